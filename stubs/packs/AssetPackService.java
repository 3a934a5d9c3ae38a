// Stand-in for Play Core's asset-pack service. It serves packs from a folder on this machine instead
// of the Play Store: the system property jigsaw.packs.dir, or else the first line of the file
// <files dir>/jigsaw.packs.dir, names the folder, and pack apackN is its subfolder apackN.
// getPackStates answers from that folder; fetch copies the pack's files into app storage while
// DOWNLOADING and then COMPLETED states go to the registered listeners.
package packs;

import android.content.Context;
import android.os.Bundle;

import com.google.android.play.core.tasks.Task;

import common.PlayCoreLogger;

import registry.AssetPackListenerRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public final class AssetPackService {
    public static final String FOLDER_SETTING = "jigsaw.packs.dir";

    private final Context context;
    private final AssetPackStorage storage;
    private final AssetPackListenerRegistry listeners;
    private final Executor executor;
    private final PackStateBuilder states;
    private final PlayCoreLogger logger;

    public AssetPackService(Context context, AssetPackManagerImpl manager, Executor executor) {
        this.context = context;
        this.storage = manager.storage;
        this.listeners = manager.listenerRegistry;
        this.executor = executor;
        this.states = new PackStateBuilder(manager);
        this.logger = manager.logger;
    }

    /** getPackStates: installed packs are COMPLETED, packs in the folder NOT_INSTALLED, others unavailable. */
    public Task getPackStates(final List packs, final PackStateBuilder builder, final HashMap versions) {
        final Task task = new Task(0);
        executor.execute(() -> {
            try {
                Bundle bundle = new Bundle();
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> unavailable = new ArrayList<>();
                for (Object item : packs) {
                    String name = (String) item;
                    boolean installed = versions.containsKey(name);
                    File source = sourceFolder(name);
                    if (!installed && source == null) {
                        unavailable.add(name);
                        continue;
                    }
                    long size = sizeOf(installed ? storage.packFolder(name) : source);
                    names.add(name);
                    bundle.putInt("status:" + name, installed ? 4 : 8);
                    bundle.putInt("error_code:" + name, !installed && size > freeSpace() ? -10 : 0);
                    bundle.putLong("bytes_downloaded:" + name, installed ? size : 0L);
                    bundle.putLong("total_bytes_to_download:" + name, size);
                }
                bundle.putStringArrayList("pack_names", names);
                task.setResult(builder.fromBundle(bundle, unavailable));
            } catch (RuntimeException e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** fetch: copies each pack of toFetch; the installed ones are left as they are. */
    public void fetch(List installed, List toFetch, HashMap versions) {
        logger.info("fetch %s, already installed %s", toFetch, installed);
        for (Object name : toFetch) {
            executor.execute(() -> copy((String) name));
        }
    }

    private void copy(String name) {
        File source = sourceFolder(name);
        if (source == null) {
            listeners.post(states.state(name, 5, -2, 0L, 0L));
            return;
        }
        // Only plain files lying directly in the pack folder are copied here, so any subfolders of
        // a pack never reach app storage, whereas Play Asset Delivery installs a pack's whole
        // assets tree.
        File[] files = source.listFiles(File::isFile);
        Arrays.sort(files);
        long total = 0L;
        for (File file : files) {
            total += file.length();
        }
        if (total > freeSpace()) {
            listeners.post(states.state(name, 5, -10, 0L, total));
            return;
        }
        File temp = storage.tempFolder(name);
        long done = 0L;
        try {
            AssetPackStorage.delete(temp);
            if (!temp.mkdirs()) {
                throw new IOException("Could not create " + temp);
            }
            listeners.post(states.state(name, 2, 0, 0L, total));
            for (File file : files) {
                copyFile(file, new File(temp, file.getName()));
                done += file.length();
                // Progress here moves one whole file at a time, so a large file shows no change
                // until it is fully copied; a Play Store download reports bytes as they arrive.
                listeners.post(states.state(name, 2, 0, done, total));
            }
            listeners.post(states.state(name, 3, 0, total, total));
            File folder = storage.packFolder(name);
            AssetPackStorage.delete(folder);
            if (!temp.renameTo(folder)) {
                throw new IOException("Could not move " + temp + " to " + folder);
            }
            listeners.post(states.state(name, 4, 0, total, total));
        } catch (IOException e) {
            logger.warn("Could not copy pack %s: %s", name, e);
            try {
                AssetPackStorage.delete(temp);
            } catch (IOException ignored) {
                // the next sync removes it
            }
            listeners.post(states.state(name, 5, -100, done, total));
        }
    }

    /** The pack's folder in the configured folder, or null when there is none. */
    private File sourceFolder(String name) {
        String setting = System.getProperty(FOLDER_SETTING);
        File settingFile = new File(context.getFilesDir(), FOLDER_SETTING);
        if (setting == null && settingFile.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(settingFile))) {
                setting = reader.readLine();
            } catch (IOException e) {
                logger.warn("Could not read %s: %s", settingFile, e);
            }
        }
        if (setting == null || setting.trim().isEmpty()) {
            logger.warn("No asset-pack folder is set (%s)", FOLDER_SETTING);
            return null;
        }
        File folder = new File(setting.trim(), name);
        return folder.isDirectory() ? folder : null;
    }

    private long freeSpace() {
        return context.getFilesDir().getUsableSpace();
    }

    private static long sizeOf(File folder) {
        long size = 0L;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
