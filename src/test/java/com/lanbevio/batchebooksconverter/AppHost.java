/*
 * start creates the ConverterServer on port 443 before anything else. It then finds the launcher
 * activity class from the package manager's launch intent and runs that activity to the resumed
 * state. It lets the main looper run 100 ms of posted work, prints the visible view tree under
 * android.R.id.content, and stops the server.
 */
package com.lanbevio.batchebooksconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import converter.ConverterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host's part in starting the app (see README), not a test: with the conversion stand-in
 * running, it launches the manifest's launcher activity in Robolectric and prints what its screen
 * shows. Run it with: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ConverterServer converter = new ConverterServer(443);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity, before
        // anything is built.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Runs work posted with delays of up to 100 ms, so views changed by it appear in the
        // printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        print(activity.findViewById(android.R.id.content), "");
        converter.stop();
    }

    static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry 0x7f in their top byte and have entry names. Other ids, such as
        // generated ones, are printed without a name because looking them up could throw.
        String id = view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // One line per view: indent, simple class name, optional #id and quoted text, for example
        // RecyclerView #files_list.
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
