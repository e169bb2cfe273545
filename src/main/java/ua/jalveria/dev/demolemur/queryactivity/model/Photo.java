package ua.jalveria.dev.demolemur.queryactivity.model;

import android.os.Parcelable;

import java.io.File;

/**
 * Parceling is inherited from PhotoPlug, so only the progress flag is written; photoFile is not.
 */
public class Photo extends PhotoPlug implements Parcelable {

    private File photoFile;

    public Photo(File photoFile, boolean progress) {
        super(progress);
        this.photoFile = photoFile;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }
}
