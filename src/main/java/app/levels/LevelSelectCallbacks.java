/*
 * Single-method contract through which taps on level list rows reach whoever owns that list.
 */
package app.levels;

/**
 * Receives taps on the rows of the level list, by adapter position.
 */
public interface LevelSelectCallbacks {
    void onLevelClicked(int position);
}
