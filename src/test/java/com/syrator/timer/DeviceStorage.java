/*
 * Carries the app's preference XML files between the project folder target/device/shared_prefs and
 * the data folder Robolectric makes for a run. restore() has to run before the application is
 * first loaded so the copied files are in place when it reads them. save() copies a context's
 * files back over the saved ones. Both go through copy(), which copies one folder level and does
 * nothing when the source folder is absent.
 */
package com.syrator.timer;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's storage for the README's start: Robolectric gives each run a new data folder, so the
 * app's preference files are copied from target/device into it before TimerApplication starts
 * (the start loads the application lazily), and back after the run. -Dclean=true starts afresh.
 */
final class DeviceStorage {
    /**
     * Relative path, resolved against the JVM's working directory.
     */
    private static final File SAVED = new File("target/device/shared_prefs");

    private DeviceStorage() {
    }

    static void restore() {
        // With -Dclean=true the saved files are deleted first, so the copy below finds nothing. A
        // missing folder gives null from listFiles and the loop is skipped.
        if (Boolean.getBoolean("clean")) {
            File[] old = SAVED.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
        // The target is the app's data folder inside Robolectric's temp directory, created if
        // needed, with shared_prefs under it.
        copy(SAVED, RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.syrator.timer-dataDir").resolve("shared_prefs").toFile());
    }

    static void save(Context context) {
        copy(new File(context.getDataDir(), "shared_prefs"), SAVED);
    }

    private static void copy(File from, File to) {
        // listFiles returns null when the folder is missing or not a directory; then nothing is
        // copied and no target folder is made.
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        try {
            for (File file : files) {
                // REPLACE_EXISTING overwrites files of the same name, and files only in the target
                // are left in place. An IOException stops the copy part-way and is rethrown
                // unchecked.
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
