/*
 * MainActivity fills the static documentList before starting this screen, and the adapter shares
 * that list. FormatSelectListener lets the adapter write the count into countText and close the
 * screen after the last removal. The convert-all button opens a format dialog, and a pick sends
 * the whole list and the chosen format string to ConversionActivity in the "DocumentList" and
 * "mimeType" extras.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchebooksconverter.R;

import app.doc.files.ChosenDocListAdapter;
import app.doc.model.DocItem;
import app.util.Permissions;

import java.util.ArrayList;

/**
 * Lists the chosen documents, each with its own target format, and starts the conversion of all of
 * them.
 */
public class DocChooseActivity extends AppCompatActivity {

    /**
     * MainActivity replaces this list wholesale. The adapter keeps the object it was given in
     * onCreate, so a later replacement only shows once the screen is created again.
     */
    public static ArrayList<DocItem> documentList = new ArrayList<>();
    /**
     * Points at the most recently created instance.
     */
    public static Context activityContext;

    /**
     * Each showFormatDialog call replaces this, and the batch pick listener dismisses whichever
     * dialog it holds.
     */
    public Dialog formatDialog;
    public RecyclerView recyclerView;
    public TextView countText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_choose);
        activityContext = this;

        // countText must be set before the adapter is attached, because the adapter's getItemCount
        // writes to it.
        countText = findViewById(R.id.count_tv);
        recyclerView = findViewById(R.id.chosen_list);
        recyclerView.setAdapter(new ChosenDocListAdapter(this, documentList, new FormatSelectListener(this)));

        findViewById(R.id.convert_all_btn).setOnClickListener(v -> showFormatDialog(
                getString(R.string.select_batch_format), this, Permissions.getSupportedFormats(),
                (parent, view, position, id) -> {
                    formatDialog.dismiss();
                    Intent intent = new Intent(this, ConversionActivity.class);
                    // The list is sent as it is at click time, including each item's status.
                    // ConversionActivityTest shows a status such as "MOBI" overriding the batch
                    // format for that document.
                    intent.putParcelableArrayListExtra("DocumentList", documentList);
                    // The picked row's string from getSupportedFormats becomes the batch format;
                    // the tests pass values such as "EPUB" or "txt".
                    intent.putExtra("mimeType", (String) parent.getItemAtPosition(position));
                    startActivity(intent);
                }));
    }

    /**
     * Shows the formats in a dialog with the given title; a pick goes to the listener.
     */
    public void showFormatDialog(String title, Context context, ArrayList<String> formats,
                                 AdapterView.OnItemClickListener listener) {
        formatDialog = new Dialog(context);
        // A transparent window background leaves only format_dialog's own background visible.
        formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This must come before setContentView, or Android throws.
        formatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        formatDialog.setContentView(R.layout.format_dialog);
        ((TextView) formatDialog.findViewById(R.id.dialog_title)).setText(title);
        ListView list = formatDialog.findViewById(R.id.format_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, formats));
        list.setOnItemClickListener(listener);
        formatDialog.show();
    }

    public static class FormatSelectListener implements ChosenDocListAdapter.ItemListener {

        public final DocChooseActivity activity;

        public FormatSelectListener(DocChooseActivity activity) {
            this.activity = activity;
        }

        /**
         * Fills documents_chosen with the count. getItemCount calls it on every call.
         */
        public void setItemCount(int count) {
            activity.countText.setText(activity.getString(R.string.documents_chosen, count));
        }

        /**
         * count is the number of documents before the removal: the screen closes with the last.
         */
        public void onDocumentCountChanged(int count) {
            // A count of 1 means the removed document was the last one.
            if (count <= 1) {
                activity.finish();
            }
        }
    }
}
