/*
 * Shows a list of files as rows of file_row_item. Each row has an extension badge coloured by
 * ExtensionColors, the file name, the modified time and the size, plus open, share and delete
 * listeners. The files list is held by reference, so deletions done by the delete listener change
 * the caller's list.
 */
package app.doc.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbevio.batchebooksconverter.R;

import app.color.ExtensionColors;
import app.text.SizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileListAdapter extends RecyclerView.Adapter {

    /**
     * An empty marker interface; the delete listener casts the host to its concrete type.
     */
    public interface FileAdapterCallback{
    }

    public ArrayList<File> files = new ArrayList<>();
    public Context context;
    public FileAdapterCallback listener;

    public FileListAdapter(Context context, ArrayList<File> files,
                           FileAdapterCallback listener){
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        File file = files.get(position);
        String fileName = file.getName();
        String extension = "";
        // A dot at index 0, or no dot at all, gives an empty extension. "Report.PDF" gives "PDF",
        // which is lowercased below to "pdf" so that colour lookup and MIME building see one case.
        int i = fileName.lastIndexOf('.');
        if (i > 0) {
            extension = fileName.substring(i + 1);
        }
        extension = extension.toLowerCase();
        fileViewHolder.iconView.setBackgroundColor(ExtensionColors.colorFor(extension));
        fileViewHolder.iconView.setText(extension);
        fileViewHolder.titleView.setText(fileName);
        // Formatted in the default locale. A missing file yields lastModified 0 and length 0.
        fileViewHolder.dateView.setText(new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(
                new Date(file.lastModified())));
        fileViewHolder.sizeView.setText(
                SizeFormatter.readableSize(file.length()));
        // New listeners are made on each bind, since a recycled holder may show a different file
        // and position.
        fileViewHolder.itemView.setOnClickListener(new OpenFileListener(
                this,extension,file));
        fileViewHolder.shareButton.setOnClickListener(new ShareFileListener(
                this,file,extension
        ));
        // Captures the position at bind time; the delete path's range notification rebinds later
        // rows to refresh it.
        fileViewHolder.deleteButton.setOnClickListener(
                new DeleteFileDialogListener(this,extension,position,file));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.file_row_item,parent,false);
        return new FileViewHolder(view);
    }

    /**
     * The row's views, looked up once per holder from file_row_item.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView iconView;
        public TextView titleView;
        public TextView dateView;
        public TextView sizeView;
        public ImageView deleteButton;
        public ImageView shareButton;

        public FileViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_list);
            titleView = itemView.findViewById(R.id.title_list);
            dateView = itemView.findViewById(R.id.date_list);
            sizeView = itemView.findViewById(R.id.size_list);
            deleteButton = itemView.findViewById(R.id.delete_file_btn);
            shareButton = itemView.findViewById(R.id.share_btn);
        }
    }
}
