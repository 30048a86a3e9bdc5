/*
 * Returns the Converted folder under getFilesDir. mkdirs creates it on first use and does nothing
 * later, so every caller can call this freely.
 */
package app.util;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's storage that converted files are written to and the main screen lists.
 */
public class ConvertedFiles {

    public static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "Converted");
        folder.mkdirs();
        return folder;
    }
}
