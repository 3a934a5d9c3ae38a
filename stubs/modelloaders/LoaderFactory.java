package modelloaders;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Stand-in for Glide's model-loader factory as app/ui/DatabaseOpenHelperFactory implements it (build only; the served interface also asks for teardown). */
public interface LoaderFactory {
    DataLoader build(MultiModelLoaderFactory factory);
}
