// Stand-in for the Google datatransport Priority enum (x2.b_2), as app/priority/PriorityMapping
// uses it.
package x2;

public enum b_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
