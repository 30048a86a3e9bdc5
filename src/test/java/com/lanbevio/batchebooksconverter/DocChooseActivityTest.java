/*
 * Robolectric tests of DocChooseActivity's screen of chosen documents. Each test seeds the static
 * DocChooseActivity.documentList through start, builds the activity, then clicks views in its rows
 * or in its format dialog and checks the list, the shown texts and the intents the activity
 * starts. Because documentList is static and shared by every test, start replaces it with a new
 * list before building the activity. pick works only after a click has opened formatDialog, and it
 * selects a format by its label in the dialog's list.
 */
package com.lanbevio.batchebooksconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevio.batchebooksconverter.activites.ConversionActivity;
import com.lanbevio.batchebooksconverter.activites.DocChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.doc.model.DocItem;
import app.effects.ParticleView;

@RunWith(RobolectricTestRunner.class)
public class DocChooseActivityTest extends AppTest {

    /**
     * Creates one real file per name under filesDir/Documents, holding the name itself as its
     * text, and one DocItem with a null status for it. The list is filled before the activity is
     * built, because the first assertions expect the rows to be there as soon as start returns.
     */
    DocChooseActivity start(String... names) throws Exception {
        File folder = new File(app.getFilesDir(), "Documents");
        folder.mkdirs();
        // A fresh list on every call keeps documents left over from an earlier test out of this
        // one.
        DocChooseActivity.documentList = new ArrayList<>();
        for (String name : names) {
            File file = new File(folder, name);
            Files.writeString(file.toPath(), name);
            // The format is the text after the last dot: "b.epub" gives "epub". A name with no dot
            // gives the whole name, since lastIndexOf returns -1 and substring(0) keeps
            // everything.
            String format = name.substring(name.lastIndexOf('.') + 1);
            DocChooseActivity.documentList.add(new DocItem(file.getPath(), name, format, null));
        }
        // setup() takes the activity through create, start and resume, so its views are laid out
        // when the test reads them.
        DocChooseActivity activity = Robolectric.buildActivity(DocChooseActivity.class).setup().get();
        idle(100);
        return activity;
    }

    /**
     * Scans every entry of the dialog's list and clicks the one whose item equals the label,
     * passing null as the view and i as both position and id. If no entry matches, nothing is
     * clicked and the caller's later assertions fail.
     */
    void pick(DocChooseActivity activity, String format) {
        ListView list = activity.formatDialog.findViewById(R.id.format_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(format)) {
                list.performItemClick(null, i, i);
            }
        }
        idle(100);
    }

    @Test
    public void listsTheChosenDocumentsWithTheirCount() throws Exception {
        DocChooseActivity activity = start("a.txt", "b.epub");
        // getChildCount counts laid-out row views, so it matches the document count here only
        // because both rows fit on screen.
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("b.epub", ((TextView) row(activity.recyclerView, 1, R.id.title_list)).getText().toString());
        assertEquals("2 documents chosen", activity.countText.getText().toString());
    }

    @Test
    public void aFormatPickedForOneRowShowsOnItAndIsKept() throws Exception {
        DocChooseActivity activity = start("a.txt", "b.epub");
        row(activity.recyclerView, 1, R.id.individual_select).performClick();
        assertTrue(activity.formatDialog.isShowing());
        // The dialog offers 17 format entries for a single row.
        assertEquals(17, ((ListView) activity.formatDialog.findViewById(R.id.format_list)).getCount());

        pick(activity, "MOBI");
        assertFalse(activity.formatDialog.isShowing());
        // The picked format is stored in the status of the tapped document only, and the other
        // document keeps its null status.
        assertEquals("MOBI", DocChooseActivity.documentList.get(1).status);
        assertEquals(null, DocChooseActivity.documentList.get(0).status);
        assertEquals("MOBI", ((TextView) row(activity.recyclerView, 1, R.id.individual_select)).getText().toString());
        // A row with no format picked shows "Convert to" in place of a format.
        assertEquals("Convert to", ((TextView) row(activity.recyclerView, 0, R.id.individual_select)).getText().toString());
    }

    @Test
    public void removingARowBurstsItThenDropsIt() throws Exception {
        DocChooseActivity activity = start("a.txt", "b.epub", "c.rtf");
        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // The burst is expected to be the last child added to the content frame, which is why the
        // test takes the last index.
        ParticleView particles = (ParticleView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, particles.animators.size());
        // Right after the tap all three documents are still listed, so the removal waits for the
        // burst.
        assertEquals(3, DocChooseActivity.documentList.size());

        // After 600 ms the tapped first document is gone, the count text is updated, and the
        // screen stays open because two documents remain.
        idle(600);
        assertEquals(2, DocChooseActivity.documentList.size());
        assertEquals("b.epub", DocChooseActivity.documentList.get(0).title);
        assertEquals("2 documents chosen", activity.countText.getText().toString());
        assertFalse(activity.isFinishing());

        idle(1000);
        // After a further 1000 ms the particle view has taken itself out of the view tree.
        assertEquals(null, particles.getParent());
    }

    @Test
    public void twoQuickRemovalsDropTheTappedRows() throws Exception {
        DocChooseActivity activity = start("a.txt", "b.epub", "c.rtf");
        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        // The second tap lands on index 1 while a.txt is still listed, so it targets b.epub. Only
        // c.rtf remaining shows that each removal drops the row that was tapped, not whatever sits
        // at that index later.
        row(activity.recyclerView, 1, R.id.delete_file_btn).performClick();
        idle(600);
        assertEquals(1, DocChooseActivity.documentList.size());
        assertEquals("c.rtf", DocChooseActivity.documentList.get(0).title);
    }

    @Test
    public void removingTheLastDocumentClosesTheScreen() throws Exception {
        DocChooseActivity activity = start("a.txt");
        row(activity.recyclerView, 0, R.id.delete_file_btn).performClick();
        // With one document, the activity finishes at once on the tap, without waiting for a
        // burst.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensADocumentByItsFormat() throws Exception {
        DocChooseActivity activity = start("a.txt");
        row(activity.recyclerView, 0, R.id.image_card).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The "txt" format is opened with the text/plain MIME type.
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void convertAllStartsTheConversionWithTheBatchFormat() throws Exception {
        DocChooseActivity activity = start("a.txt", "b.epub");
        activity.findViewById(R.id.convert_all_btn).performClick();
        pick(activity, "EPUB");
        Intent conversion = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), conversion.getComponent().getClassName());
        // The "mimeType" extra carries the picked format label ("EPUB") rather than a MIME type.
        assertEquals("EPUB", conversion.getStringExtra("mimeType"));
        ArrayList<DocItem> documents = conversion.getParcelableArrayListExtra("DocumentList");
        assertEquals(2, documents.size());
        // Every listed document is passed in list order, regardless of any per-row status.
        assertEquals("a.txt", documents.get(0).title);
    }
}
