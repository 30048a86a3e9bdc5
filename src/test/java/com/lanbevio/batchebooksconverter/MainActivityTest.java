/*
 * Robolectric tests of MainActivity. They list the files in ConvertedFiles.folder(app), open,
 * share and delete them, and add documents through the system picker, which end up in
 * DocChooseActivity's static documentList. output writes each file with a chosen modification
 * time, which decides the newest-first order of the rows. start then builds the activity so that
 * it reads that folder. The permissions granted on the shadow application decide whether the add
 * button opens the picker or a permission request.
 */
package com.lanbevio.batchebooksconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lanbevio.batchebooksconverter.activites.DocChooseActivity;
import com.lanbevio.batchebooksconverter.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.doc.model.DocItem;
import app.util.ConvertedFiles;
import app.util.Permissions;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * The text sets the file size, since these ASCII strings take one byte per char: "12345" is 5
     * bytes. The timestamp, in milliseconds, sets where the file sorts in the list.
     */
    File output(String name, String text, long modified) throws Exception {
        File file = new File(ConvertedFiles.folder(app), name);
        Files.writeString(file.toPath(), text);
        file.setLastModified(modified);
        return file;
    }

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void listsOutputFilesNewestFirstWithTheBanner() throws Exception {
        output("old.EPUB", "12345", 1_000_000L);
        // new.pdf is newer (2,000,000 against 1,000,000 ms), so it is row 0 and old.EPUB is row 1.
        output("new.pdf", "1", 2_000_000L);
        MainActivity activity = start();

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("new.pdf", ((TextView) row(activity.recyclerView, 0, R.id.title_list)).getText().toString());
        // The icon shows the extension in lower case, so "old.EPUB" gives "epub".
        assertEquals("epub", ((TextView) row(activity.recyclerView, 1, R.id.icon_list)).getText().toString());
        // The size text gives the byte count with a "B" unit: 5 bytes show as "5 B".
        assertEquals("5 B", ((TextView) row(activity.recyclerView, 1, R.id.size_list)).getText().toString());
        assertEquals(View.GONE, activity.noFilesView.getVisibility());
        // The banner view is expected to be attached to the window once the list is shown.
        assertTrue(activity.adManager.adView.isAttachedToWindow());
    }

    @Test
    public void showsTheNoFilesViewWhenTheFolderIsEmpty() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.noFilesView.getVisibility());
        // An empty folder hides the list and shows the no-files view in its place.
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void opensAFileByItsTypeOrSearchesTheStore() throws Exception {
        output("book.epub", "x", 1_000L);
        MainActivity activity = start();
        row(activity.recyclerView, 0, 0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/epub+zip", view.getType());
        // The file reaches the viewer as a content URI, not as a file path.
        assertEquals("content", view.getData().getScheme());

        // With no app to take it, the store search opens.
        shadowOf(app).checkActivities(true);
        // Only this store search is registered as resolvable, so the epub view intent now fails.
        // The URI must equal the one the activity builds from the file's extension.
        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=epub opener and reader"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Search";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(search, store);
        row(activity.recyclerView, 0, 0).performClick();
        // Only the data URI is compared, so the action of the started intent is not checked.
        assertEquals(search.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void sharesAFileThroughTheChooser() throws Exception {
        output("book.mobi", "x", 1_000L);
        MainActivity activity = start();
        row(activity.recyclerView, 0, R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A .mobi file is shared with the application/mobi type, and the stream URI names the
        // file.
        assertEquals("application/mobi", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("book.mobi"));
    }

    @Test
    public void deletesAFileOnYesAndKeepsItOnNo() throws Exception {
        // a.txt is newer, so it is row 0 and the first one deleted.
        File first = output("a.txt", "a", 2_000L);
        File second = output("b.txt", "b", 1_000L);
        MainActivity activity = start();

        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        // Answering no leaves both the file and its row in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        idle(600);
        assertTrue(first.exists());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        // Answering yes deletes the file from disk and drops its row. Because one file remains,
        // the no-files view stays hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        idle(600);
        assertFalse(first.exists());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.noFilesView.getVisibility());

        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        idle(600);
        // Deleting the last file brings the no-files view back.
        assertFalse(second.exists());
        assertEquals(View.VISIBLE, activity.noFilesView.getVisibility());
    }

    @Test
    public void addsPickedDocumentsAndOpensTheChosenScreen() throws Exception {
        // Granting every permission in Permissions.permissions lets the add button go straight to
        // the picker.
        shadowOf(app).grantPermissions(Permissions.permissions);
        File incoming = new File(app.getFilesDir(), "incoming");
        incoming.mkdirs();
        // An upper-case extension and a space in the name check how the title and the format are
        // derived.
        File one = new File(incoming, "First Book.TXT");
        File two = new File(incoming, "second.rtf");
        Files.writeString(one.toPath(), "one");
        Files.writeString(two.toPath(), "two");
        MainActivity activity = start();

        activity.findViewById(R.id.add_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker is asked to allow choosing several documents at once.
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // The URIs are built with the package name as the FileProvider authority, and the two
        // items arrive as ClipData, as a multi-select result would.
        ClipData clip = ClipData.newRawUri("", FileProvider.getUriForFile(app, app.getPackageName(), one));
        clip.addItem(new ClipData.Item(FileProvider.getUriForFile(app, app.getPackageName(), two)));
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the picker's result to the activity as if the user had confirmed the choice.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);

        assertEquals(2, DocChooseActivity.documentList.size());
        DocItem first = DocChooseActivity.documentList.get(0);
        assertEquals("First Book.TXT", first.title);
        // The title keeps the name as given, while the format is the extension in lower case:
        // ".TXT" gives "txt".
        assertEquals("txt", first.format);
        assertNull(first.status);
        // Each picked document is copied to a new file with the same content, outside the folder
        // it was picked from.
        assertEquals("one", Files.readString(new File(first.path).toPath()));
        assertFalse(first.path.startsWith(incoming.getPath()));
        // Once the list is filled, the activity starts DocChooseActivity.
        assertEquals(DocChooseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doesNotOpenThePickerWithAPermissionMissing() {
        // Every permission is granted except CAMERA.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = start();
        activity.findViewById(R.id.add_btn).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With a permission missing, the add button starts the permission request and not the
        // picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Only the missing permission is requested, not the ones already granted.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
