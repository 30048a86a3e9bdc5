/*
 * Divides by 1024 until the value is below 1024 or the largest unit is reached, then prints one
 * decimal in US format.
 */
package app.text;

import java.util.Locale;

/**
 * Turns a byte count into text such as "512 B", "1.5 KB" or "2.3 MB".
 */
public class SizeFormatter {

    public static final String[] units = {"KB", "MB", "GB", "TB"};

    public static String readableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        // Stops at TB, so 5000 TB prints "5000.0 TB". 1536 bytes stops at once and gives "1.5 KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
