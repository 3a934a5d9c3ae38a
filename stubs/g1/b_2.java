package g1;

import c1.r_2;

/** Stand-in for an androidx.sqlite open-helper type under the shrunk build's name; only the members app/ui/DatabaseOpenHelperFactory uses. */
public class b_2 {
    public String b;
    public r_2 c;
}
