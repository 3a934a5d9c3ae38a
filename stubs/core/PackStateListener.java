// Stand-in for the Play Core asset-pack state listener type held by the listener registry.
package core;

public interface PackStateListener {
}
