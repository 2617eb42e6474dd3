/*
 * Wraps one file path so it can be written to a Parcel and rebuilt from one; the path is the only
 * state, and CREATOR rebuilds it through the Parcel constructor.
 */
package lib.frame.view.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的文件
 */
public class NormalFile implements Parcelable {

    private String path;

    public NormalFile(String path) {
        this.path = path;
    }

    /**
     * Reads the single string that writeToParcel writes, in the same order; a null path comes back
     * as null.
     */
    protected NormalFile(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) {
            return new NormalFile(in);
        }

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }
    };
}
