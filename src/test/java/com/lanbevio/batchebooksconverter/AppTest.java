package com.lanbevio.batchebooksconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
    public void clearFileProviderRoots() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((HashMap<?, ?>) cache.get(null)).clear();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
