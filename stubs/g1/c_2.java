package g1;

/** Stand-in for an androidx.sqlite open-helper type under the shrunk build's name; only the members app/ui/DatabaseOpenHelperFactory uses. */
public interface c_2 {
    d_2 h(b_2 configuration);
}
