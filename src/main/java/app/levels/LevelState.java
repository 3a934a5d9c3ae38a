package app.levels;

import java.util.ArrayList;

public final class LevelState extends androidx.lifecycle.ViewModel {
    public ArrayList gridItems;
    public boolean active = false;
    public Integer area = null;
    public Integer levelId = null;
    public int level = 0;
    public boolean loaded = false;
    public boolean flipped = false;
    public int stage = 4;
    public Integer height = null;
    public Integer width = null;
    public boolean paused = false;
    public ArrayList headerIndexes;
    public int lastIndex;
    public int offsetX;
    public float zoomX;
    public float zoomY;
    public int offsetY;

    /**
     * Resets the model for a new level: loaded and active, not paused, stage 1, with fresh empty
     * grid and header lists.
     */
    public final void setup(int levelId, int level, Dimensions levelDimensions, boolean flipped) {
        this.levelId = levelId;
        this.level = level;
        this.flipped = flipped;
        this.loaded = true;
        this.active = true;
        this.paused = false;

        this.width = levelDimensions.width;
        this.height = levelDimensions.height;
        // Width 4 by height 6 gives area 24. levelDimensions must be non-null, and the int product
        // overflows for very large sizes.
        this.area = this.width * this.height;
        this.stage = 1;
        this.gridItems = new ArrayList<>();
        this.headerIndexes = new ArrayList<>();
    }
}
