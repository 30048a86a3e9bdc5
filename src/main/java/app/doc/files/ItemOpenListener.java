/*
 * Opens a chosen document in an external viewer. It builds a MIME type from the item's format and
 * gets a content URI through FileProvider. Any failure falls back to an app-store search for a
 * reader of that format.
 */
package app.doc.files;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.doc.model.DocItem;

import java.io.File;

public class ItemOpenListener implements View.OnClickListener{

    public final DocItem item;
    public final ChosenDocListAdapter chooser;

    public ItemOpenListener(ChosenDocListAdapter chooser, DocItem item){
        this.chooser = chooser;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String extension = item.format;
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The default is "application/" plus the format, so "pdf" becomes "application/pdf";
            // four formats get fixed types below.
            String mime = "application/" + extension;
            if (extension.contentEquals("docx")) {
                mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else if (extension.contentEquals("txt")) {
                mime = "text/plain";
            } else if (extension.contentEquals("epub")) {
                mime = "application/epub+zip";
            }
            else if (extension.contentEquals("htmlz")){
                mime = "text/html";
            }
            // The authority is the package name, which must match the manifest's FileProvider;
            // files outside its configured paths throw.
            intent.setDataAndType(FileProvider.getUriForFile
                            (chooser.context,chooser.context.getPackageName(),new File(item.path))
                    ,mime);
            // Lets the viewer read the content URI without holding a storage permission.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooser.context.startActivity(intent);
        }
        catch(Exception e){
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                    "market://search?q="+extension+" opener and reader"
            ));
            chooser.context.startActivity(intent);
        }

    }
}
