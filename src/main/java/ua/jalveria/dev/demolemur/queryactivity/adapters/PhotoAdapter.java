/*
 * Shows the image files of one project, session and question as a grid of thumbnails, with
 * placeholder items standing for captures still in progress. The images list mixes Photo items,
 * built from files read by FileController, with PhotoPlug(true) placeholders. update rebuilds the
 * list from disk and keeps one placeholder fewer than before, so each call is taken to mean one
 * capture has finished. Alongside the list, a set of file names and a running count are published
 * through LiveData. The view holders read the adapter's list and settings directly, and they call
 * back into update when a photo is deleted.
 */
package ua.jalveria.dev.demolemur.queryactivity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.queryactivity.model.Photo;
import ua.jalveria.dev.demolemur.queryactivity.model.PhotoPlug;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.BaseImageViewHolder> {

    private final String projectId;
    private final String sessionId;
    private final String questionId;
    private final MutableLiveData<Integer> imagesSizeLiveDate = new MutableLiveData<>();
    /**
     * A single Set instance is reused and posted again each time. LiveData dispatches on every
     * post even when the reference is unchanged, so observers are notified each time and always
     * receive the same mutable set.
     */
    private final Set<String> names = new HashSet<>();
    private final MutableLiveData<Set<String>> namesLiveDate = new MutableLiveData<>();

    private List<PhotoPlug> images = new ArrayList<>();
    /**
     * Last count posted to imagesSizeLiveDate. It rises to images.size() on a "plus" call, drops by
     * one on each other call, and is reset by clear.
     */
    private int sentSize;
    private final ImageSize imageSize;
    /**
     * setValue makes the names set the LiveData value at once, but it requires the adapter to be
     * built on the main thread.
     */
    public PhotoAdapter(String projectId, String sessionId, String questionId,
                        ImageSize imageSize) {
        this.projectId = projectId;
        this.sessionId = sessionId;
        this.questionId = questionId;
        this.imageSize = imageSize;
        namesLiveDate.setValue(names);
    }

    private int countInProgress() {
        int count = 0;
        for (PhotoPlug photoPlug : images) {
            if (photoPlug.isProgress()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Besides returning one Photo per file, this adds each file name to names and posts the set.
     * Callers that clear names first therefore get a set that matches the directory.
     */
    public List<PhotoPlug> buildImages() {
        List<PhotoPlug> result = new ArrayList<>();
        for (File file : FileController.readAllImageFileFromDir(projectId, sessionId, questionId)) {
            setName(file.getName());
            result.add(new Photo(file, false));
        }
        namesLiveDate.postValue(names);
        return result;
    }

    /**
     * Deletes every image file of the question, empties names and resets the count to zero before
     * update rebuilds the list. The size that update then posts starts from the new list length
     * rather than from an earlier, higher count.
     */
    public void clear() {
        for (File file : FileController.readAllImageFileFromDir(projectId, sessionId, questionId)) {
            file.delete();
        }
        names.clear();
        namesLiveDate.postValue(names);
        sentSize = 0;
        update();
    }

    public LiveData<Integer> getImagesSizeLiveDate() {
        return imagesSizeLiveDate;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * View type 1 marks a Photo and 0 a placeholder. onCreateViewHolder uses it to pick
     * PhotoViewHolder or BaseImageViewHolder, and both use the same item_photo layout.
     */
    @Override
    public int getItemViewType(int position) {
        return images.get(position) instanceof Photo ? 1 : 0;
    }

    public Set<String> getNames() {
        return names;
    }

    public LiveData<Set<String>> getNamesLiveDate() {
        return namesLiveDate;
    }

    public void removeName(String name) {
        names.remove(name);
        namesLiveDate.postValue(names);
    }

    /**
     * With plus, the count only rises: if sentSize is 5 and images holds 3 items it stays 5, and
     * with 7 items it becomes 7. Without plus it drops by one whatever the list size. Placeholders
     * count as items.
     */
    public void setImagesSizeLiveDate(boolean plus) {
        if (plus) {
            if (sentSize < images.size()) {
                sentSize = images.size();
            }
        } else {
            sentSize--;
        }
        imagesSizeLiveDate.postValue(sentSize);
    }

    public void setName(String name) {
        names.add(name);
    }

    public void setProgress() {
        images.add(0, new PhotoPlug(true));
        setImagesSizeLiveDate(true);
        notifyDataSetChanged();
    }

    /**
     * Placeholders are counted before buildImages replaces the list. For example, 3 placeholders
     * and 4 files on disk give 2 placeholders followed by 4 photos; with 0 or 1 placeholders, none
     * remain.
     */
    public void update() {
        names.clear();
        int countProgress = countInProgress();
        images = buildImages();
        if (countProgress > 1) {
            for (int i = 1; i < countProgress; i++) {
                images.add(0, new PhotoPlug(true));
            }
        }
        setImagesSizeLiveDate(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseImageViewHolder holder, int position) {
        holder.build(position);
    }

    @NonNull
    @Override
    public BaseImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        if (viewType == 1) {
            return new PhotoViewHolder(view);
        }
        return new BaseImageViewHolder(view);
    }

    public enum ImageSize {
        MAX,
        MIDlE,
        MINI
    }

    public class BaseImageViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout deleteBtn;
        private final int height;
        private final RelativeLayout photoProgress;
        private final ImageView photoView;
        private final int width;
        private int coefficient;
        private PhotoPlug photoPlug;

        public BaseImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // MAX divides the display size by 2, MIDlE by 4 and MINI by 6. For a 1080 by 1920
            // display, MIDlE gives a minimum image size of 270 by 480.
            switch (imageSize) {
                case MAX:
                    coefficient = 2;
                    break;
                case MIDlE:
                    coefficient = 4;
                    break;
                case MINI:
                    coefficient = 6;
                    break;
            }
            width = LemurApp.getDisplayWidth() / coefficient;
            height = LemurApp.getDisplayHeight() / coefficient;

            photoProgress = itemView.findViewById(R.id.photo_progress);
            // The progress overlay starts visible, and build then shows or hides it according to
            // isProgress.
            photoProgress.setVisibility(View.VISIBLE);

            photoView = itemView.findViewById(R.id.image_view);
            photoView.setMinimumWidth(width);
            photoView.setMinimumHeight(height);

            deleteBtn = itemView.findViewById(R.id.delete_btn);
        }

        public void build(int position) {
            photoPlug = images.get(position);
            if (photoPlug.isProgress()) {
                photoProgress.setVisibility(View.VISIBLE);
            } else {
                photoProgress.setVisibility(View.GONE);
            }
        }

        public LinearLayout getDeleteBtn() {
            return deleteBtn;
        }

        public int getHeight() {
            return height;
        }

        public PhotoPlug getImagePlug() {
            return photoPlug;
        }

        public RelativeLayout getPhotoProgress() {
            return photoProgress;
        }

        public ImageView getPhotoView() {
            return photoView;
        }

        public int getWidth() {
            return width;
        }
    }

    public class PhotoViewHolder extends BaseImageViewHolder {
        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            // A photo holder starts with the overlay hidden, but build still sets it from the
            // bound item's isProgress.
            getPhotoProgress().setVisibility(View.GONE);
        }

        @Override
        public void build(int position) {
            super.build(position);

            Photo photo = (Photo) getImagePlug();
            // Picasso decodes the file at the holder's width and height and crops the center to
            // fill it, so thumbnails of different shapes take the same cell size.
            Picasso.get()
                    .load(photo.getPhotoFile())
                    .resize(getWidth(), getHeight())
                    .centerCrop()
                    .into(getPhotoView());

            // The listener is replaced on every bind so that it refers to the photo this holder
            // currently shows. If the file cannot be deleted, the names, count and list are left
            // unchanged.
            getDeleteBtn().setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    File file = photo.getPhotoFile();
                    String name = file.getName();
                    boolean deleted = file.delete();
                    if (deleted) {
                        removeName(name);
                        setImagesSizeLiveDate(false);
                        // update drops one placeholder, so one is added to keep pending captures.
                        images.add(0, new PhotoPlug(true));
                        update();
                    }
                }
            });
        }
    }
}
