/*
 * Keeps the PhotoAdapter in a ViewModel so it survives view recreation; getPhotoAdapter returns
 * null until init builds a mini-size adapter for the given enquiry, session and question.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera;

import androidx.lifecycle.ViewModel;

import ua.jalveria.dev.demolemur.queryactivity.adapters.PhotoAdapter;

public class PhotoCameraViewModel extends ViewModel {
    private PhotoAdapter photoAdapter;

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    public void init(String enquiryId, String questionId, String sessionId) {
        photoAdapter = new PhotoAdapter(enquiryId, sessionId, questionId, PhotoAdapter.ImageSize.MINI);
    }

}
