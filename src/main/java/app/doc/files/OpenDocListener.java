/*
 * Opens a document row's file in whatever app handles its MIME type, sharing it through a
 * FileProvider content URI. If that throws, it turns to an app-store search for an opener.
 */
package app.doc.files;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class OpenDocListener implements View.OnClickListener{

    public final String extension;
    public final File file;
    public final DocListAdapter adapter;

    public OpenDocListener(DocListAdapter adapter,String extension,File f){
        this.adapter = adapter;
        this.extension = extension;
        file = f;
    }

    @Override
    public void onClick(View view) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Falls back to "application/" plus the extension, so "mobi" gives "application/mobi";
            // docx, txt, epub and htmlz are mapped explicitly.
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
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, which lands in the catch.
            intent.setDataAndType(FileProvider.getUriForFile
                            (adapter.context,adapter.context.getPackageName(),file)
                    ,mime);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            adapter.context.startActivity(intent);
        }
        catch(Exception e){
            // Also reached when no installed app accepts the view intent.
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                    "market://search?q="+extension+" opener and reader"
            ));
            adapter.context.startActivity(intent);
        }

    }
}
