// Stand-in for a library helper class (Kotlin/Play Core string building) named binding.ItemBinder:
// a parameter type of BlockingListener, and appendAll, which JigsawBoardUtils.joinWithColons calls.
package binding;

public final class ItemBinder {

    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
