/*
 * Holds a document's path, title, format and status as public mutable strings and implements
 * Parcelable so an item can be passed between Android components inside a Parcel. writeToParcel
 * and the Parcel constructor form a pair: one writes the four strings and the other reads them
 * back, so they must always use the same field order.
 */
package app.doc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DocItem implements Parcelable {

    public String path;
    public String title;
    public String format;
    public String status;




    public DocItem(String path, String title, String format, String status) {
        this.path = path;
        this.title = title;
        this.format = format;
        // A new item always starts without a status
        this.status = null;
    }

    public DocItem(Parcel in) {
        // Reads must follow the write order (path, title, format, status), or values land in the
        // wrong fields; a null string written by writeString comes back as null.
        path = in.readString();
        title = in.readString();
        format = in.readString();
        status = in.readString();
    }

    public static final Creator<DocItem> CREATOR = new Creator<DocItem>() {
        @Override
        public DocItem createFromParcel(Parcel in) {
            return new DocItem(in);
        }

        @Override
        public DocItem[] newArray(int size) {
            return new DocItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(format);
        dest.writeString(status);

    }
}
