/*
 * Handles a pick in the format list dialog. The picked string becomes the status of the document
 * at the row position captured when this listener was built. The dialog is then closed and the
 * whole list is redrawn.
 */
package app.doc.choose;

import android.view.View;
import android.widget.AdapterView;

import com.lanbevio.batchebooksconverter.activites.DocChooseActivity;
import com.lanbevio.batchebooksconverter.activites.DocChooseActivity.FormatSelectListener;

public class DocChooseItemListener implements AdapterView.OnItemClickListener{
    public final FormatSelectListener host;
    public final int position;

    public DocChooseItemListener(FormatSelectListener host,int position){
        this.host = host;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The dialog's entries are cast to String, so its adapter must hold strings.
        String item = (String) parent.getItemAtPosition(pos);
        DocChooseActivity.documentList.get(position).status = item;
        host.activity.formatDialog.dismiss();
        host.activity.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
