package viewcompat;

import java.util.WeakHashMap;

/** Stand-in for a Material text-field accessibility internal under the shrunk build's name; only the members app/background/ViewAttachListener uses. */
public class ViewTagStore {
    public static final WeakHashMap tags = new WeakHashMap();
}
