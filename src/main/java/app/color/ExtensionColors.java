/*
 * Keeps a fixed table from lowercase file extension to colour, filled once when the class loads.
 * colorFor looks up that table without regard to case and falls back to OTHER.
 */
package app.color;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One badge colour per ebook format, dark enough for the badge's white text.
 */
public class ExtensionColors {

    /**
     * colorFor returns this for any extension with no entry in colors, for example "cbz".
     */
    public static final int OTHER = Color.parseColor("#757575");

    /**
     * All keys here are lowercase, and colorFor relies on that. The map is public and mutable, so
     * entries put elsewhere are also found.
     */
    public static final Map<String, Integer> colors = new HashMap<>();

    static {
        colors.put("azw3", Color.parseColor("#E65100"));
        colors.put("docx", Color.parseColor("#1565C0"));
        colors.put("epub", Color.parseColor("#2E7D32"));
        colors.put("fb2", Color.parseColor("#6A1B9A"));
        colors.put("htmlz", Color.parseColor("#AD1457"));
        colors.put("lit", Color.parseColor("#4E342E"));
        colors.put("lrf", Color.parseColor("#00695C"));
        colors.put("mobi", Color.parseColor("#283593"));
        colors.put("pdf", Color.parseColor("#C62828"));
        colors.put("pdb", Color.parseColor("#558B2F"));
        colors.put("pmlz", Color.parseColor("#37474F"));
        colors.put("rb", Color.parseColor("#BF360C"));
        colors.put("rtf", Color.parseColor("#0277BD"));
        colors.put("snb", Color.parseColor("#4527A0"));
        colors.put("tcr", Color.parseColor("#00838F"));
        colors.put("txt", Color.parseColor("#424242"));
        colors.put("txtz", Color.parseColor("#827717"));
    }

    public static int colorFor(String extension) {
        // Locale.ROOT gives the same lowercase on every device language, so "PDF" and "pdf" reach
        // one entry. A null extension throws NullPointerException here.
        Integer color = colors.get(extension.toLowerCase(Locale.ROOT));
        return color != null ? color : OTHER;
    }
}
