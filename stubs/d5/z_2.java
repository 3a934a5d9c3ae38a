// Stand-in for Play Core's AssetPackLocation: c is the folder that holds the pack's files.
package d5;

public final class z_2 {
    /** Location of a pack delivered inside the APK as a split; it has no folder of its own. */
    public static final z_2 d = new z_2(null);

    public final String c;

    public z_2(String assetsPath) {
        this.c = assetsPath;
    }
}
