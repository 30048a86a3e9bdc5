/*
 * Binds a list of DocItem entries to rows of file_row_item. An entry with no path is shown as a
 * loading card. Once it has a path, the row shows the file's extension badge, title, modified time
 * and size, and wires open, share and delete listeners that carry the row's file and position. The
 * item list is held by reference, so removals made by the delete listener change the caller's list
 * as well.
 */
package app.doc.files;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchebooksconverter.R;
import com.lanbevio.batchebooksconverter.activites.ConversionActivity.ConversionListener;
import com.lanbevio.batchebooksconverter.activites.MainActivity;

import app.color.ExtensionColors;
import app.doc.model.DocItem;
import app.text.SizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DocListAdapter extends RecyclerView.Adapter {

    /**
     * An empty marker type; code that needs the host casts it to a concrete listener class.
     */
    public interface DocAdapterCallback{

    }
    /**
     * Replaced in the constructor by the caller's list itself, not a copy of it.
     */
    public ArrayList<DocItem> items = new ArrayList<>();
    public DocAdapterCallback listener;
    public Context context;

    public DocListAdapter(Context context, ArrayList<DocItem> list,
                          DocAdapterCallback listener){
        this.context = context;
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // The cast runs on every call, so listener must be a ConversionListener, or counting items
        // throws ClassCastException.
        ConversionListener conversionListener = (ConversionListener) listener;
        if (size < 0) {
            conversionListener.activity.startActivity(
                    new Intent(conversionListener.activity, MainActivity.class));
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocViewHolder viewHolder = (DocViewHolder) holder;
        DocItem docItem = items.get(position);
        String title = docItem.title;
        // A null path selects the loading state, in which the loading card shows and the main
        // layout is hidden.
        if (docItem.path != null) {
            File file = new File(docItem.path);
            String fileName = file.getName();
            String extension = "";
            int i = fileName.lastIndexOf('.');
            // The check i > 0 leaves the extension empty for names that start with a dot or have
            // no dot. "book.tar.epub" gives "epub", and case is kept as it appears in the name.
            if (i > 0) {
                extension = fileName.substring(i + 1);
            }
            int color = ExtensionColors.colorFor(extension);
            viewHolder.iconView.setBackgroundColor(color);
            viewHolder.iconView.setText(extension);
            // Uses the default locale, with day, short month, year and 12-hour time. For a missing
            // file, lastModified and length both return 0, so the row shows the epoch time and
            // zero size.
            viewHolder.dateView.setText(
                    new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(
                            new Date(file.lastModified())));
            viewHolder.sizeView.setText(
                    SizeFormatter.readableSize(file.length()));
            // Listeners are created on every bind, because recycled holders move between positions
            // and files.
            viewHolder.itemView.setOnClickListener(new OpenDocListener(
                    this,extension,file));
            viewHolder.shareButton.setOnClickListener(new ShareDocListener(
                    this,file,extension));
            viewHolder.deleteButton.setOnClickListener(new DeleteDocDialogListener(
                    this,position,file));
            viewHolder.titleView.setText(title);
            viewHolder.loadingCard.setVisibility(View.GONE);
            viewHolder.mainLayout.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.loadingCard.setVisibility(View.VISIBLE);
            viewHolder.mainLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.file_row_item,parent,false);
        return new DocViewHolder(view);
    }


    /**
     * Views of one row; loading_card and main_layout are toggled during bind.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder {
        public TextView iconView;
        public TextView titleView;
        public TextView sizeView;
        public TextView dateView;
        public ImageView deleteButton;
        public ImageView shareButton;
        public CardView loadingCard;
        public LinearLayout mainLayout;

        public DocViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_list);
            titleView = itemView.findViewById(R.id.title_list);
            deleteButton = itemView.findViewById(R.id.delete_file_btn);
            loadingCard = itemView.findViewById(R.id.loading_card);
            mainLayout = itemView.findViewById(R.id.main_layout);
            sizeView = itemView.findViewById(R.id.size_list);
            dateView = itemView.findViewById(R.id.date_list);
            shareButton = itemView.findViewById(R.id.share_btn);
        }
    }
}
