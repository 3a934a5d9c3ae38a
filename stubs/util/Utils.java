// Stand-in for the Kotlin runtime Intrinsics checks (checkParam = checkNotNullParameter, equal =
// areEqual, checkValue = checkNotNullExpressionValue).
package util;

import java.util.Objects;

public final class Utils {

    public static void checkParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
