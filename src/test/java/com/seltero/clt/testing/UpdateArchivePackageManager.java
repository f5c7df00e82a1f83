package com.seltero.clt.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Host shadow: a device's package manager reads the package name and the signing certificates out of an APK file;
 * Robolectric cannot parse one. Here a file whose bytes are those of a build declared with
 * {@link #signedLikeThisApp} reads as this app's package, signed with the same key as the installed app.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class UpdateArchivePackageManager extends ShadowApplicationPackageManager {

    /**
     * The installed app and every declared build get this same signature, so comparing their
     * signatures finds a match.
     */
    private static final Signature APP_KEY = new Signature("3082019a30820103a003020102");
    /**
     * Static, so it outlives a single test. forgetBuilds empties it, and every access holds its
     * lock.
     */
    private static final List<byte[]> builds = new ArrayList<byte[]>();

    /** These bytes are a build of this app signed with its key (the installed app gets that key too). */
    public static void signedLikeThisApp(byte[] build) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Calling this again sets the same key, so declaring several builds is harmless.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .signatures = new Signature[] {APP_KEY};
        synchronized (builds) {
            builds.add(build);
        }
    }

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        // A build is matched by its bytes, not by its path, so a copy saved under any name still
        // counts.
        if (isDeclaredBuild(new File(archiveFilePath))) {
            try {
                // The installed app's info is returned with the caller's flags, so asking for
                // signatures yields APP_KEY.
                return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                        RuntimeEnvironment.getApplication().getPackageName(), flags);
            } catch (PackageManager.NameNotFoundException e) {
                // If the app is not installed, the answer is null, as for a file that cannot be
                // parsed.
                return null;
            }
        }
        // Files that are not declared builds get Robolectric's own answer.
        return super.getPackageArchiveInfo(archiveFilePath, flags);
    }

    private static boolean isDeclaredBuild(File file) {
        // A missing path or a directory is never read.
        if (!file.isFile()) {
            return false;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            synchronized (builds) {
                for (byte[] build : builds) {
                    // Byte-for-byte comparison, so a file that differs by one byte is not a
                    // declared build.
                    if (Arrays.equals(build, bytes)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // An unreadable file counts as not a declared build.
            return false;
        }
        return false;
    }

    /**
     * Robolectric calls this between tests, so a build declared in one test does not match in the
     * next.
     */
    @Resetter
    public static void forgetBuilds() {
        synchronized (builds) {
            builds.clear();
        }
    }
}
