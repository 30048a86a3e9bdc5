/*
 * Static helpers shared by the particle classes: the display density used to turn dp into pixels,
 * one shared Canvas, and a bitmap allocator that retries after an OutOfMemoryError.
 */
package app.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ParticleUtils {

    /**
     * Pixels per density-independent pixel.
     */
    public static final float scaleFactor = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Shared by every drawer; lock it while its bitmap is set.
     */
    public static final Canvas canvas = new Canvas();

    /**
     * Tries again, up to retries more times, after running out of memory; null when it still can't.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retries) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Each retry first asks for garbage collection. With retries 1 there are two attempts
            // in all, and callers must handle the null that follows.
            if (retries > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retries - 1);
            }
            return null;
        }
    }
}
