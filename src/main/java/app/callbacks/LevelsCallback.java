/*
 * Lets download code ask a levels screen to refresh its list.
 */
package app.callbacks;

/**
 * The screen a level-pack download reports back to: once a pack is in, the level list is loaded
 * again so the new levels show.
 */
public interface LevelsCallback {
    void reloadLevels();
}
