/*
 * Holds the current level's settings and board geometry in a ViewModel, so they survive
 * configuration changes of the screen that owns it. Before setup runs, loaded is false and stage
 * is 4.
 */
package app.levels;

import java.util.ArrayList;

public final class LevelState extends androidx.lifecycle.ViewModel {
    public ArrayList pieceModels;
    public boolean grid = false;
    public Integer area = null;
    public Integer levelId = null;
    public int size = 0;
    public boolean loaded = false;
    public boolean rotation = false;
    public int stage = 4;
    public Integer height = null;
    public Integer width = null;
    public boolean imageBackground = false;
    public ArrayList borderModels;
    public int orientation;
    /**
     * The board and cell sizes and orientation are not touched by setup and keep their earlier
     * values.
     */
    public int boardWidth;
    public float cellWidth;
    public float cellHeight;
    public int boardHeight;

    /**
     * Resets the model for a new level: loaded with grid, without imageBackground, stage 1, with fresh empty
     * piece and border lists.
     */
    public final void setup(int levelId, int size, Dimensions levelDimensions, boolean rotation) {
        this.levelId = levelId;
        this.size = size;
        this.rotation = rotation;
        this.loaded = true;
        this.grid = true;
        this.imageBackground = false;

        this.width = levelDimensions.width;
        this.height = levelDimensions.height;
        // E.g. width 4 and height 5 give area 20.
        this.area = this.width * this.height;
        this.stage = 1;
        this.pieceModels = new ArrayList<>();
        this.borderModels = new ArrayList<>();
    }
}
