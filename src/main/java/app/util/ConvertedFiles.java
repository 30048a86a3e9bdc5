package c.v;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's storage that converted files are written to and the main screen lists.
 */
public class a {

    public static File u(Context context) {
        File folder = new File(context.getFilesDir(), "Converted");
        folder.mkdirs();
        return folder;
    }
}
