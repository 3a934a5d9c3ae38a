// Stand-in for the Google datatransport Priority enum, as app/priority/PriorityMapping uses it.
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
