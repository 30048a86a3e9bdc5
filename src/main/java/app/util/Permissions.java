package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {
    /**
     * The missing entries are requested in this order.
     */
    public static String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Returns true only when every listed permission is already granted. Otherwise it requests
     * just the missing ones and returns false. The answer arrives later through the activity's
     * result callback. The context must be an Activity or the cast throws.
     */
    public static boolean checkAndRequestPermissions(Context context) {

        //collection is used to hold all of your
        // permissions that you have pending, that is needed for the user to grant
        ArrayList<String> listPermissionsNeeded = new ArrayList<>();

        //loop through each permissions you require and if
        // the permission isn't granted, then add it the needPermissions list
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // request the needed permissions
            String[] params = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            // Request code 100 identifies this request in the result callback.
            ActivityCompat.requestPermissions(((Activity) context), params,
                    100);
            return false;
        }
        return true;
    }



    /**
     * Builds a new list on each call, so callers may change it without affecting others.
     */
    public static ArrayList<String> getSupportedFormats(){
        ArrayList<String> formats = new ArrayList<>();
        formats.add("AZW3");
        formats.add("DOCX");
        formats.add("EPUB");
        formats.add("FB2");
        formats.add("HTMLZ");
        formats.add("LIT");
        formats.add("LRF");
        formats.add("MOBI");
        formats.add("PDF");
        formats.add("PDB");
        formats.add("PMLZ");
        formats.add("RB");
        formats.add("RTF");
        formats.add("SNB");
        formats.add("TCR");
        formats.add("TXT");
        formats.add("TXTZ");
        return formats;
    }
}
