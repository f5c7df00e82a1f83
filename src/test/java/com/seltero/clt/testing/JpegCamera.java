package com.seltero.clt.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Host shadow: a device's camera hands the JPEG callback the picture it took; Robolectric's camera hands it no bytes.
 * This one takes a small picture (a grey frame with a dark square) and hands over its JPEG bytes, as a device would.
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {

    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Callbacks run in a device's order: shutter, raw, then JPEG. A null callback is skipped.
        // The raw callback gets no bytes.
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture(), camera);
        }
    }

    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        // The float divisions give the square (80, 60) to (240, 180) on the 320 x 240 frame.
        new Canvas(bitmap).drawRect(WIDTH / 4f, HEIGHT / 4f, WIDTH * 3 / 4f, HEIGHT * 3 / 4f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is on the 0 to 100 scale. The picture is made again on every takePicture call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
