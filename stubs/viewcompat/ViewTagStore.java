package viewcompat;

import java.util.WeakHashMap;

/** Stand-in for androidx.core ViewCompat's static per-view map (private in the served class); app/background/ViewAttachListener only reads it. */
public class ViewTagStore {
    public static final WeakHashMap tags = new WeakHashMap();
}
