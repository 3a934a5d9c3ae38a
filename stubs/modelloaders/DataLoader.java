package modelloaders;

/** Stand-in for Glide's model loader as the type that app/ui/DatabaseOpenHelperFactory builds. */
public interface DataLoader {
}
