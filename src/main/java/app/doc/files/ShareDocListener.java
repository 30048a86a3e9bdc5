/*
 * Shares a document row's file through the system chooser. It sends a FileProvider content URI as
 * the stream, typed as "application/" plus the extension, such as "application/pdf" for "pdf".
 */
package app.doc.files;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lanbevio.batchebooksconverter.R;

import java.io.File;

public class ShareDocListener implements View.OnClickListener{
    public final File file;
    public final String extension;
    public final DocListAdapter adapter;

    public ShareDocListener(DocListAdapter adapter,File file,String extension){
        this.adapter = adapter;
        this.file = file;
        this.extension = extension;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                adapter.context,adapter.context.getPackageName(), file));
        shareIntent.setType("application/" + extension);
        // The chooser title comes from R.string.share_via, and the provider authority is the
        // package name.
        adapter.context.startActivity(Intent.createChooser
                (shareIntent, adapter.context.getString(R.string.share_via)));
    }
}
