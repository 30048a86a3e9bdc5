/*
 * Asks for confirmation before deleting a document row. The click builds a custom dialog.
 * Confirming dismisses it and, 500 ms later on the main thread, removes the entry at the bound
 * position from the adapter list, notifies the RecyclerView, deletes the file and asks the media
 * scanner to rescan its path. Declining only closes the dialog.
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

import java.io.File;

public class DeleteDocDialogListener implements View.OnClickListener{

    public final int position;
    public final File file;
    public final DocListAdapter adapter;

    public DeleteDocDialogListener(DocListAdapter adapter,int position,File file){
        this.adapter = adapter;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.context);
        // A transparent window background lets the delete_dialog layout's own shape show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog);
        // The dialog is not cancelable, so back presses and outside taps do nothing; only the two
        // buttons close it.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ImageView imageView = dialog.findViewById(R.id.dialog_image);
        imageView.setImageDrawable(adapter.context.getResources()
                .getDrawable(R.drawable.ic_folder));

        View yesBtn = dialog.findViewById(R.id.yes_btn);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by the position captured at bind time, not by looking the item
                        // up in the list.
                        adapter.items.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.items.size());
                        try{
                            file.delete();
                            // The scan broadcast for the now-missing path lets the media index
                            // drop the file.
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
        // Applied after show() so that the copied attributes, with wrap-content width and height,
        // take effect on the displayed window.
        dialog.getWindow().setAttributes(lp);
    }
}
