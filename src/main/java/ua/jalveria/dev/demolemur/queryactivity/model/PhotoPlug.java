/*
 * Parcelable holding only a progress flag, written as one byte. Photo writes its own data after
 * this byte, so this byte comes first in every Photo parcel.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoPlug implements Parcelable {

    private boolean progress;

    public PhotoPlug(boolean progress) {
        this.progress = progress;
    }

    public PhotoPlug(Parcel in) {
        // Any non-zero byte reads back as true; writeToParcel only writes 1 or 0.
        progress = in.readByte() != 0;
    }

    public static final Creator<PhotoPlug> CREATOR = new Creator<PhotoPlug>() {
        @Override
        public PhotoPlug createFromParcel(Parcel in) {
            return new PhotoPlug(in);
        }

        @Override
        public PhotoPlug[] newArray(int size) {
            return new PhotoPlug[size];
        }
    };

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (progress ? 1 : 0));
    }
}
