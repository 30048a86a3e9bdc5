/*
 * Tests ConversionActivity end to end against one ConverterServer on port 443 that lives for the
 * whole class. Each test writes documents into app storage and starts the screen with the same
 * extras DocChooseActivity sends. The tests then check the converted files, the result rows, the
 * timed status texts and toast, sharing, opening, deleting and the leave dialog.
 */
package com.lanbevio.batchebooksconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lanbevio.batchebooksconverter.activites.ConversionActivity;

import converter.ConverterServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.doc.model.DocItem;
import app.util.ConvertedFiles;

@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest extends AppTest {

    /**
     * Started before the first test of the class and stopped after the last.
     */
    static ConverterServer converter;

    @BeforeClass
    public static void startConverter() throws Exception {
        converter = new ConverterServer(443);
    }

    @AfterClass
    public static void stopConverter() {
        converter.stop();
    }

    DocItem document(String name, String text, String status) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.writeString(file.toPath(), text);
        // The format here is everything after the first dot, so "a.tar.gz" would give "tar.gz";
        // MainActivity uses the last dot. A non-null status is stored on the item as given.
        DocItem item = new DocItem(file.getPath(), name, name.substring(name.indexOf('.') + 1), null);
        item.status = status;
        return item;
    }

    /**
     * Starts the screen as the chosen documents screen does, waits until every upload is back,
     * then until the last status step has run.
     */
    ConversionActivity convert(String batchFormat, DocItem... documents) throws Exception {
        Intent intent = new Intent(app, ConversionActivity.class)
                .putParcelableArrayListExtra("DocumentList", new ArrayList<>(Arrays.asList(documents)))
                .putExtra("mimeType", batchFormat);
        ConversionActivity activity = Robolectric.buildActivity(ConversionActivity.class, intent).setup().get();
        // With no documents nothing comes back to wait for, so only 100 ms is idled and the test
        // drives the status texts itself.
        if (documents.length > 0) {
            idle(1000);
            // Polls up to 1200 times, sleeping 100 ms of real time each, about two minutes. Work
            // on other threads can finish between polls, and each idle runs what it posted.
            for (int i = 0; i < 1200 && !activity.doneFlags[0]; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 12 s of looper time lets the remaining delayed status steps run after the batch is
            // done.
            idle(12000);
        }
        idle(100);
        return activity;
    }

    @Test
    public void convertsEachDocumentThroughTheServiceAndListsTheResults() throws Exception {
        // a.txt carries status "MOBI" and so must become a.mobi despite the EPUB batch. b.rtf has
        // no status, follows the batch and becomes b.epub.
        ConversionActivity activity = convert("EPUB",
                document("a.txt", "Plain text book.", "MOBI"), document("b.rtf", "{\\rtf1\\ansi Rich text}", null));

        assertTrue(activity.doneFlags[0]);
        File mobi = new File(ConvertedFiles.folder(app), "a.mobi");
        File epub = new File(ConvertedFiles.folder(app), "b.epub");
        // A MOBI file holds "BOOKMOBI" as the type and creator at bytes 60 to 67 of its header.
        assertEquals("BOOKMOBI", new String(Arrays.copyOfRange(Files.readAllBytes(mobi.toPath()), 60, 68)));
        // EPUB is a zip archive, so it must start with "PK".
        assertEquals("PK", new String(Arrays.copyOf(Files.readAllBytes(epub.toPath()), 2)));
        assertEquals(2, activity.items.size());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(activity.recyclerView, 1, R.id.main_layout).getVisibility());
        assertEquals(activity.getString(R.string.done), activity.topStatusText.getText().toString());
        assertEquals(View.VISIBLE, activity.subText.getVisibility());
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
    }

    @Test
    public void aFailedUploadLeavesTheOthersToFinishTheBatch() throws Exception {
        // b.epub is plain text, not a zip, so its conversion fails. The batch still finishes and
        // lists only a.txt.
        ConversionActivity activity = convert("txt", document("a.rtf", "{\\rtf1 A}", null),
                document("b.epub", "Not a zip.", null));
        assertTrue(activity.doneFlags[0]);
        assertEquals(1, activity.items.size());
        assertEquals("a.txt", activity.items.get(0).title);
    }

    @Test
    public void theStatusTextsFollowEveryTwoSecondsThenTheToast() throws Exception {
        ConversionActivity activity = convert("epub");
        int[] texts = {R.string.automatic_detecting, R.string.subone, R.string.subtwo, R.string.be_patient,
                R.string.it_might_take_some_time, R.string.we_are_working};
        // Each text must appear after another 2 s, in exactly this order.
        for (int text : texts) {
            idle(2000);
            assertEquals(activity.getString(text), activity.topStatusText.getText().toString());
        }
        // Even with no documents the list has a row 0, and its loading card is still shown.
        assertEquals(View.VISIBLE, row(activity.recyclerView, 0, R.id.loading_card).getVisibility());
        // The toast comes 3 s after the last status text.
        idle(3000);
        assertEquals(activity.getString(R.string.it_might_take_some_more_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesEveryResultAtOnce() throws Exception {
        ConversionActivity activity = convert("txt", document("a.rtf", "{\\rtf1 A}", null),
                document("b.rtf", "{\\rtf1 B}", null));
        // One tap must send every result in a single ACTION_SEND_MULTIPLE intent.
        activity.nextButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The order of the URIs is not asserted, so the names are sorted first.
        String[] names = {uris.get(0).getLastPathSegment(), uris.get(1).getLastPathSegment()};
        Arrays.sort(names);
        assertArrayEquals(new String[]{"a.txt", "b.txt"}, names);
    }

    @Test
    public void opensSharesAndDeletesAResult() throws Exception {
        ConversionActivity activity = convert("epub", document("a.txt", "Plain text book.", null));
        // Id 0 gives the row itself; tapping it opens the result with "application/epub+zip".
        row(activity.recyclerView, 0, 0).performClick();
        assertEquals("application/epub+zip", shadowOf(activity).getNextStartedActivity().getType());

        row(activity.recyclerView, 0, R.id.share_btn).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, and that intent's type is
        // "application/epub", unlike the open intent's type.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/epub", send.getType());

        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        // Deleting asks for confirmation first, and yes_btn confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        // 600 ms lets the removal finish before the file and the row count are checked.
        idle(600);
        assertFalse(new File(ConvertedFiles.folder(app), "a.epub").exists());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        ConversionActivity activity = convert("epub");
        // The back button asks first, and no_btn keeps the screen open.
        activity.backButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        assertFalse(activity.isFinishing());

        // The system back press asks the same question, and yes_btn finishes the screen.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
