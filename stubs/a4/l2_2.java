// Stand-in for a Firebase measurement internal flag list holder (a4.l2_2.a).
package a4;

import java.util.Collections;
import java.util.List;

public final class l2_2 {
    public static final List a = Collections.emptyList();
}
