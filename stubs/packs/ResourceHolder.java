// Stand-in for the Play Core local-testing service dependency passed to BackgroundTask kind 10.
package packs;

public interface ResourceHolder {
}
