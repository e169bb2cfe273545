/*
 * Photo entry holding the captured File beside the inherited progress flag; when parceled, the
 * File is rebuilt from its path string on read.
 */
package ua.jalveria.dev.demolemur.queryactivity.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * The progress flag is parceled by PhotoPlug and the file's path after it, so the own CREATOR
 * reads a Photo back.
 */
public class Photo extends PhotoPlug implements Parcelable {

    private File photoFile;

    public Photo(File photoFile, boolean progress) {
        super(progress);
        this.photoFile = photoFile;
    }

    public Photo(Parcel in) {
        super(in);
        // Must read in the same order writeToParcel writes: the flag byte through super, then the
        // path.
        photoFile = new File(in.readString());
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // photoFile must be non-null here, since getPath is called on it.
        dest.writeString(photoFile.getPath());
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }
}
