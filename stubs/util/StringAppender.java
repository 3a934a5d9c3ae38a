// Stand-in for a library string helper (Kotlin/Play Core string building): a parameter type of
// BlockingListener, and appendAll, which JigsawBoardUtils.joinWithColons calls.
package util;

public final class StringAppender {

    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
