// Stand-in for a library string helper (Kotlin's string-plus outline, e7.d_2): k(text, value)
// returns text followed by value, as PriorityMapping's message needs.
package e7;

public final class d_2 {

    public static String k(String text, int value) {
        return text + value;
    }
}
