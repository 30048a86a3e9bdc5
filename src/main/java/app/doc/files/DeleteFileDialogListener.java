/*
 * Confirms and deletes one file from the saved-files list. Confirming closes the dialog and, after
 * 500 ms on the main thread, removes the file at the bound position from the adapter and deletes
 * it on disk. If the host's file list is then empty, the screen switches to its empty state, and a
 * media scan is broadcast for the path. The dialog shows the PDF icon whatever the file type.
 */
package app.doc.files;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanbevio.batchebooksconverter.R;
import com.lanbevio.batchebooksconverter.activites.MainActivity.MainEmptyStateListener;

import java.io.File;

public class DeleteFileDialogListener implements View.OnClickListener{

    public final String extension;
    public final int position;
    public final File file;
    public final FileListAdapter adapter;

    public DeleteFileDialogListener(FileListAdapter adapter,String extension,int position,File file){
        this.adapter = adapter;
        this.extension = extension;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.context);
        // The transparent background lets the delete_dialog layout draw its own frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // The feature request has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog);
        // Not cancelable, so only yes or no closes it.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ImageView imageView = dialog.findViewById(R.id.dialog_image);
        imageView.setImageDrawable(adapter.context.getResources()
                .getDrawable(R.drawable.icon_pdf));

        View yesBtn = dialog.findViewById(R.id.yes_btn);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The range notification after removal rebinds the later rows, so their
                        // delete listeners capture the shifted positions.
                        adapter.files.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.files.size());
                        try{
                            file.delete();
                            // adapter.listener must be a MainEmptyStateListener. Its files list
                            // decides whether to hide the list and show noFilesView.
                            MainEmptyStateListener listener = (MainEmptyStateListener) adapter.listener;
                            if(listener.files.size() <= 0) {
                                listener.activity.recyclerView.setVisibility(View.GONE);
                                listener.activity.noFilesView.setVisibility(View.VISIBLE);
                            }
                            // Requests a rescan of the deleted path so the media index drops the
                            // file.
                            adapter.context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(file)));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 500);
                dialog.dismiss();
            }
        });

        View noBtn = dialog.findViewById(R.id.no_btn);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The wrap-content size is set after show() so it applies to the shown window.
        dialog.getWindow().setAttributes(lp);
    }
}
