/*
 * Immutable row value that ScreenUpdateTask builds off the main thread and the stats list reads.
 * Header rows pass a null number and image 0.
 */
package app.levels;

/**
 * One row of the stats list: type 1 is a header (title only), type 2 a stat with its number and
 * image. The type is also the row's view type in StatsAdapter.
 */
public final class StatItem {
    public final int type;
    public final String title;
    public final String number;
    public final int image;

    public StatItem(int type, String title, String number, int image) {
        this.type = type;
        this.title = title;
        this.number = number;
        this.image = image;
    }
}
