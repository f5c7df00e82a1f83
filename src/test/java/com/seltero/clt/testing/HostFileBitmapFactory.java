package com.seltero.clt.testing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Host shadow for native graphics: Android 15's BitmapFactory.decodeFile opens and closes the file through libcore's
 * IoBridge, whose close Robolectric can intercept only when the JVM opens java.io to it (--add-opens, which the
 * build's test arguments do not give). Here the file is read through a plain file stream and decoded by the same
 * native decoder, so the picture is the one a device would decode; a file that cannot be read gives null, as there.
 */
@Implements(value = BitmapFactory.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class HostFileBitmapFactory extends ShadowNativeBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        InputStream in = null;
        try {
            in = new FileInputStream(pathName);
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing was written
                }
            }
        }
    }
}
