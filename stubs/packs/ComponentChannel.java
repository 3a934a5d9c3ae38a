// Stand-in for the Play Core asset-pack extractor service, told that pack states were updated.
package packs;

public interface ComponentChannel {

    void notifyUpdated();
}
