// Stand-in for a library string helper (Kotlin's string-plus): concat(text, value) returns text
// followed by value, as PriorityMapping's message needs.
package util;

public final class StringConcat {

    public static String concat(String text, int value) {
        return text + value;
    }
}
