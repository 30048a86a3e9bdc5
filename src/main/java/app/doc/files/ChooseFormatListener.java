/*
 * Opens the format picker for one row of the chosen-documents list. The host activity shows a
 * dialog of supported formats, and the pick is written back through a DocChooseItemListener built
 * for this row's position.
 */
package app.doc.files;

import android.view.View;

import com.lanbevio.batchebooksconverter.R;
import com.lanbevio.batchebooksconverter.activites.DocChooseActivity;
import com.lanbevio.batchebooksconverter.activites.DocChooseActivity.FormatSelectListener;

import app.doc.choose.DocChooseItemListener;
import app.util.Permissions;

public class ChooseFormatListener implements View.OnClickListener{

    public final int position;
    public final ChosenDocListAdapter adapter;

    public ChooseFormatListener(ChosenDocListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Requires adapter.listener to be a FormatSelectListener, whose activity field supplies
        // the dialog and its title string.
        FormatSelectListener formatSelectListener = (FormatSelectListener)adapter.listener;
        DocChooseActivity activity = formatSelectListener.activity;
        activity.showFormatDialog(activity.getString(R.string.select_single_format), DocChooseActivity.activityContext,
                Permissions.getSupportedFormats(),new DocChooseItemListener(formatSelectListener,position));
    }
}
