/*
 * RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder on this adapter. Each
 * bound row gets new ItemOpenListener, AnimatedRemoveListener and ChooseFormatListener objects,
 * and each of them is handed this adapter. The items list is the same object the creating activity
 * holds, so its changes show after a notify call. getItemCount also pushes the current size back
 * to that activity through the cast listener.
 */
package app.doc.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchebooksconverter.R;
import com.lanbevio.batchebooksconverter.activites.DocChooseActivity;

import java.util.ArrayList;

import app.doc.model.DocItem;

/**
 * Binds DocItem rows to show_item_view. An item whose path is null shows only the loading card
 * until it is bound again with a path.
 */
public class ChosenDocListAdapter extends RecyclerView.Adapter<ChosenDocListAdapter.FileViewHolder> {


    public Context context;

    /**
     * The constructor always replaces this empty list with the caller's list.
     */
    public ArrayList<DocItem> items  = new ArrayList<>();
    public ItemListener listener;

    /**
     * The list is kept by reference, so the caller's later changes appear here once the adapter is
     * notified.
     */
    public ChosenDocListAdapter(Context context, ArrayList<DocItem> items,ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {



        // items.get throws IndexOutOfBoundsException if the list shrank and the adapter was not
        // told.
        DocItem item = items.get(position);
        String title = item.title;


        ImageView deleteButton  = holder.deleteButton;
        TextView individualSelectView = holder.individualSelectView;

        // Items without a path are still loading: only the loading card is changed, and the title,
        // status text and click listeners keep whatever a recycled holder last showed.
        if (item.path != null) {

            // With no status the row shows the convert_to prompt. Otherwise it shows the status
            // text itself, such as "MOBI".
            if (item.status == null ){
                individualSelectView.setText(R.string.convert_to);
            } else {
                individualSelectView.setText(item.status);
            }

            // Queues a redraw of the image card so its new contents are drawn on a later frame.
            holder.imageCardView.postInvalidate();

            // This listener holds the item object rather than a position, so removing rows above
            // it does not change which document it is given.
            holder.imageCardView.setOnClickListener(new ItemOpenListener(this,item));

            // The listener gets the position as it was at bind time.
            deleteButton.setOnClickListener(new AnimatedRemoveListener(this,position,holder));

            holder.titleView.setText(title);
            // Hiding is needed because a recycled holder may come from a row that was still
            // loading and so had the card visible.
            holder.loadingCardView.setVisibility(View.GONE);

        } else {
            holder.loadingCardView.setVisibility(View.VISIBLE);
        }

        // This is set for every row, including rows that are still loading.
        individualSelectView.setOnClickListener(new ChooseFormatListener(this,position));
    }

    @Override
    public ChosenDocListAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context keeps its theme. attachToRoot is false because
        // RecyclerView adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.show_item_view, parent,false);
        FileViewHolder holder = new FileViewHolder(view);
        return holder;
    }

    /**
     * The listener given to the constructor must be a DocChooseActivity.FormatSelectListener, or
     * this cast throws ClassCastException. RecyclerView calls this method often, so setItemCount
     * runs on every such call.
     */
    @Override
    public int getItemCount() {
        // Reports the current count to the activity before returning it
        ((DocChooseActivity.FormatSelectListener) listener).setItemCount(items.size());
        return items.size();
    }


    /**
     * Declares no methods. Callers rely on casting it to a concrete type.
     */
    public interface ItemListener {
    }

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView deleteButton;
        public CardView imageCardView;
        public TextView individualSelectView;
        public CardView loadingCardView;


        /**
         * If any of these ids is missing from show_item_view, the field stays null and
         * onBindViewHolder throws NullPointerException the first time it uses it.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            titleView= itemView.findViewById(R.id.title_list);
            imageCardView= itemView.findViewById(R.id.image_card);
            deleteButton= itemView.findViewById(R.id.delete_file_btn);
            individualSelectView= itemView.findViewById(R.id.individual_select);
            loadingCardView = itemView.findViewById(R.id.loading_card);
        }
    }





}
