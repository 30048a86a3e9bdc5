/*
 * onCreate adds the ad banner and wires the add button, which opens the system picker only when
 * checkAndRequestPermissions returns true. onResume rebuilds the list from the converted folder
 * every time the screen returns. onActivityResult copies each picked document into the Documents
 * folder of app storage and builds DocItems from the copies. It then hands them to
 * DocChooseActivity through its static list before starting it.
 */
package com.lanbevio.batchebooksconverter.activites;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchebooksconverter.R;

import app.doc.files.FileListAdapter;
import app.doc.model.DocItem;
import app.util.AdManager;
import app.util.ConvertedFiles;
import app.util.Permissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: lists the converted files of the output folder, newest first, and lets the user
 * pick documents to convert.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult checks this code and ignores results of other requests.
     */
    public static final int PICK_DOCUMENTS = 1;

    public RecyclerView recyclerView;
    public View noFilesView;
    public AdManager adManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.files_list);
        noFilesView = findViewById(R.id.no_files_view);

        adManager = new AdManager(this);
        ((ViewGroup) findViewById(R.id.ad_container)).addView(adManager.adView);

        findViewById(R.id.add_btn).setOnClickListener(v -> {
            if (Permissions.checkAndRequestPermissions(this)) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_DOCUMENTS);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists the folder again, since a conversion or a deletion may have changed it.
        File[] found = ConvertedFiles.folder(this).listFiles();
        ArrayList<File> files = new ArrayList<>(Arrays.asList(found));
        // The arguments are swapped, so a file modified later sorts ahead of an older one.
        files.sort((one, other) -> Long.compare(other.lastModified(), one.lastModified()));
        // A new adapter is built on every resume and replaces the previous one.
        recyclerView.setAdapter(new FileListAdapter(this, files, new MainEmptyStateListener(this, files)));
        // The list and the no-files view are always shown opposite each other.
        recyclerView.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        noFilesView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_DOCUMENTS || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // ClipData is present when several documents were picked. A single pick may arrive only
        // through getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            picked.add(data.getData());
        }

        // The picked documents are copied into the app's storage under their display names.
        File folder = new File(getFilesDir(), "Documents");
        folder.mkdirs();
        ArrayList<DocItem> documents = new ArrayList<>();
        for (Uri uri : picked) {
            String name;
            // The provider's display name becomes both the copy's file name and the title. Two
            // picks with the same name write to one file, the later one overwriting the earlier,
            // and both items get that path.
            try (Cursor cursor = getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                cursor.moveToFirst();
                name = cursor.getString(0);
            }
            File copy = new File(folder, name);
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy drops only that document; the others still go on to the next
                // screen.
                continue;
            }
            // Takes the text after the last dot and lowercases it, so "Book.EPUB" gives "epub". A
            // name with no dot yields the whole name, because lastIndexOf returns -1.
            String format = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            // Status starts as null, so each row first shows the convert_to prompt.
            documents.add(new DocItem(copy.getAbsolutePath(), name, format, null));
        }
        // DocChooseActivity reads this static list in onCreate, so it must be set before
        // startActivity. An empty list still opens the screen.
        DocChooseActivity.documentList = documents;
        startActivity(new Intent(this, DocChooseActivity.class));
    }

    /**
     * Shows the no-files view once the last listed file is deleted. files is the adapter's own
     * list.
     */
    public static class MainEmptyStateListener implements FileListAdapter.FileAdapterCallback {

        public final MainActivity activity;
        public final ArrayList<File> files;

        public MainEmptyStateListener(MainActivity activity, ArrayList<File> files) {
            this.activity = activity;
            this.files = files;
        }
    }
}
