/*
 * Before every test, the Application is read, FileProvider's static sCache map is cleared by
 * reflection, and ParticleUtils.canvas gets the native handle of a fresh Canvas. idle and row help
 * subclasses advance the main looper and reach views inside list rows.
 */
package com.lanbevio.batchebooksconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.effects.ParticleUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

/**
 * What the app's tests share. Robolectric gives every test a new data folder, while FileProvider
 * keeps the roots it read first in a static cache: each test clears it.
 */
public abstract class AppTest {

    public Application app;

    @Before
    public void resetSharedStatics() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // sCache is a private static field, so setAccessible is needed, and get(null) reads the
        // static value.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((HashMap<?, ?>) cache.get(null)).clear();
        // ParticleUtils' shared canvas outlives the test whose native canvas it holds: each test
        // hands it a new one.
        Field canvas = Canvas.class.getSuperclass().getDeclaredField("mNativeCanvasWrapper");
        // getSuperclass is used because mNativeCanvasWrapper is declared in Canvas's superclass;
        // the handle of a new Canvas is copied into the shared one.
        canvas.setAccessible(true);
        canvas.setLong(ParticleUtils.canvas, canvas.getLong(new Canvas()));
    }

    public static void idle(long millis) {
        // Runs the tasks due within millis on the main looper's clock and advances that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The view with the id in a list's row, or the row itself for id 0.
     */
    public static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws NullPointerException for such a position.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }
}
