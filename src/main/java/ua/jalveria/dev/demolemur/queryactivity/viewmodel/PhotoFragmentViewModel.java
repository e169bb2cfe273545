package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QuestionSettings;
import ua.jalveria.dev.demolemur.queryactivity.adapters.PhotoAdapter;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;

/**
 * State of a photo question. The photos live in the question's folder of the session, where the
 * camera screen and gallery picks put them; the answer carries their file names, comma-separated,
 * as its sign value.
 */
public class PhotoFragmentViewModel extends ViewModel {

    private final MutableLiveData<Boolean> hasNoAnswerVar = new MutableLiveData<>();
    private final MutableLiveData<Boolean> checkNoAnswerButton = new MutableLiveData<>();
    /**
     * Follows the adapter's image count once init has created the adapter.
     */
    private final MediatorLiveData<Integer> photoCounter = new MediatorLiveData<>();

    private QUESTION question;
    private String sessionId;
    private NOANSWERVAR noAnswerVar;
    private boolean isCheckNoAnswer;
    private PhotoAdapter imageAdapter;

    private File getPhotoDir() {
        return new File(FileController.getPhotoDirBySession(question.getPOLLID(), sessionId), question.getID());
    }

    /**
     * Copies one picked image into the photo folder, named "<question visible id>_<time>_<n>"
     * with the extension of its type.
     */
    private void copyImage(Uri uri, int number) throws IOException {
        File dir = getPhotoDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(LemurApp.getContext().getContentResolver().getType(uri));
        if (extension == null) {
            extension = "jpg";
        }
        File file = new File(dir, question.getVISIBLEID() + "_" + System.currentTimeMillis() + "_" + number + "." + extension);
        try (InputStream in = LemurApp.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buff = new byte[8192];
            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    public void checkOldAnswer(ContainerForOldAnswer containerForOldAnswer) {
        // The photos are still in the folder, so only the no-answer choice is restored here.
        if (containerForOldAnswer != null && !containerForOldAnswer.getAnswerWithNoAnswerList().isEmpty()) {
            isCheckNoAnswer = true;
            checkNoAnswerButton.postValue(true);
        }
    }

    /**
     * The photo names, sorted and joined with ",", as the sign value, or the no-answer variant;
     * null when neither.
     */
    public Answer getAnswer() {
        List<String> names = new ArrayList<>(imageAdapter.getNames());
        Collections.sort(names);
        return AnswerController.returnSignValueOrNoAnswer(question, noAnswerVar, isCheckNoAnswer, String.join(",", names));
    }

    /**
     * Above zero the gallery may be used.
     */
    public int getAllowGallery() {
        QuestionSettings settings = question.getSETTINGS();
        return settings != null ? settings.getALLOW_GALLERY() : 0;
    }

    public LiveData<Boolean> getCheckNoAnswerButton() {
        return checkNoAnswerButton;
    }

    public LiveData<Boolean> getHasNoAnswerVar() {
        return hasNoAnswerVar;
    }

    public PhotoAdapter getImageAdapter() {
        return imageAdapter;
    }

    /**
     * 0 means no limit.
     */
    public int getMaxImage() {
        QuestionSettings settings = question.getSETTINGS();
        return settings != null ? settings.getMAX_PHOTO() : 0;
    }

    public int getMinImage() {
        QuestionSettings settings = question.getSETTINGS();
        return settings != null ? settings.getMIN_PHOTO() : 0;
    }

    public LiveData<Integer> getPhotoCounter() {
        return photoCounter;
    }

    public String getProjectId() {
        return question.getPOLLID();
    }

    public String getQuestionId() {
        return question.getID();
    }

    public String getQuestionVisId() {
        return question.getVISIBLEID();
    }

    /**
     * Must run on the main thread, as it re-wires the photo counter to the new adapter.
     */
    public void init(String sessionId, QUESTION question) {
        this.sessionId = sessionId;
        this.question = question;
        if (imageAdapter != null) {
            photoCounter.removeSource(imageAdapter.getImagesSizeLiveDate());
        }
        imageAdapter = new PhotoAdapter(question.getPOLLID(), sessionId, question.getID(), PhotoAdapter.ImageSize.MIDlE);
        photoCounter.addSource(imageAdapter.getImagesSizeLiveDate(), photoCounter::setValue);
    }

    public boolean isCheckNoAnswer() {
        return isCheckNoAnswer;
    }

    public void noAnswerButtonOnClick() {
        isCheckNoAnswer = !isCheckNoAnswer;
        checkNoAnswerButton.postValue(isCheckNoAnswer);
    }

    /**
     * Copies the picked images (one in the data Uri or several in the ClipData) on a worker thread,
     * then refreshes the adapter on the main thread.
     */
    public void onSelectFromGalleryResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PhotoAdapter adapter = imageAdapter;
        adapter.setProgress();
        new Thread(() -> {
            for (int i = 0; i < uris.size(); i++) {
                try {
                    copyImage(uris.get(i), i);
                } catch (IOException e) {
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "copy image - " + e.getMessage());
                }
            }
            new Handler(Looper.getMainLooper()).post(adapter::update);
        }).start();
    }

    public void setNoAnswerVar(NOANSWERVAR noAnswerVar) {
        this.noAnswerVar = noAnswerVar;
        hasNoAnswerVar.postValue(noAnswerVar != null);
    }
}
