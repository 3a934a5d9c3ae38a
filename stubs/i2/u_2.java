package i2;

/** Stand-in for a Glide model-loader type under the shrunk build's name; only the members app/ui/DatabaseOpenHelperFactory uses. */
public interface u_2 {
    t_2 w(z_2 factory);
}
