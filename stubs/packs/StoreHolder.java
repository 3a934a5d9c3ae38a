// Stand-in for the Play Core local-testing holder of the pack file store (BackgroundTask kind 10).
package packs;

public final class StoreHolder implements ResourceHolder {
    public final Store store = new Store();

    public static final class Store {
        public FileStore files;
    }
}
