// Stand-in for Play Core's asset-pack storage: the packs copied into app storage, one folder each
// under <files dir>/assetpacks (getPackPath = folder of an installed pack or null, getPackLocation =
// its location, getInstalledVersions = the installed packs with their versions).
package packs;

import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackLocation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class AssetPackStorage {
    private static final String TEMP_SUFFIX = ".tmp";
    private final File root;

    public AssetPackStorage(Context context) {
        this.root = new File(context.getFilesDir(), "assetpacks");
    }

    public String getPackPath(String packName) throws IOException {
        File folder = packFolder(packName);
        return folder.isDirectory() ? folder.getCanonicalPath() : null;
    }

    public AssetPackLocation getPackLocation(String packName) throws IOException {
        String path = getPackPath(packName);
        return path == null ? null : new AssetPackLocation(path);
    }

    /** Installed pack name to version (the time the pack was installed). */
    public HashMap getInstalledVersions() {
        HashMap versions = new HashMap();
        File[] folders = root.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory() && !folder.getName().endsWith(TEMP_SUFFIX)) {
                    versions.put(folder.getName(), folder.lastModified());
                }
            }
        }
        return versions;
    }

    public File packFolder(String packName) {
        return new File(root, packName);
    }

    /** Where a pack is copied before it is moved into place, so a half copy never counts as installed. */
    public File tempFolder(String packName) {
        return new File(root, packName + TEMP_SUFFIX);
    }

    /** Removes the copies that an interrupted fetch left behind. */
    public void removeTempFolders() throws IOException {
        File[] folders = root.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.getName().endsWith(TEMP_SUFFIX)) {
                    delete(folder);
                }
            }
        }
    }

    public static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete " + file);
        }
    }
}
