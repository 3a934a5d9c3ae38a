// Stand-in for Play Core's AssetPackManager type (Play Asset Delivery), as the shrunk build named it.
// The app only passes it around; the implementation is com.google.android.play.core.assetpacks.a_2.
package d5;

public interface b_2 {
}
