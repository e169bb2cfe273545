package ua.jalveria.dev.demolemur.queryactivity.viewmodel;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;

/**
 * State of a file question. The attached file lives in the question's folder of the session
 * (the folder FileController.readAllAttachFilesBySession lists) under the name
 * "<question id>-<original name>"; the answer carries that name as its sign value.
 */
public class FileFragmentViewModel extends ViewModel {

    private final MutableLiveData<Boolean> hasNoAnswerVar = new MutableLiveData<>();
    private final MutableLiveData<Boolean> checkNoAnswerButton = new MutableLiveData<>();
    private final MutableLiveData<String> namesLiveDate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> copyFileProgress = new MutableLiveData<>();
    private final MutableLiveData<String> error = new MutableLiveData<>();

    private QUESTION question;
    private String sessionId;
    private NOANSWERVAR noAnswerVar;
    private boolean isCheckNoAnswer;
    /**
     * Name of the attached file, "" when there is none.
     */
    private volatile String fileName = "";

    private File getFileDir() {
        return new File(FileController.getPhotoDirBySession(question.getPOLLID(), sessionId), question.getID());
    }

    /**
     * The display name the provider gives, otherwise the last segment of the Uri.
     */
    private String getDisplayName(Uri uri) {
        String name = null;
        try (Cursor cursor = LemurApp.getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    public void checkOldAnswer(ContainerForOldAnswer containerForOldAnswer) {
        // The file itself is still in the folder, so only the no-answer choice is restored here.
        if (containerForOldAnswer != null && !containerForOldAnswer.getAnswerWithNoAnswerList().isEmpty()) {
            isCheckNoAnswer = true;
            checkNoAnswerButton.postValue(true);
        }
    }

    public void clearFile() {
        FileController.deleteDir(getFileDir());
        fileName = "";
        namesLiveDate.postValue(fileName);
    }

    /**
     * Copies on a worker thread; the progress is shown until the copy ends either way.
     */
    public void copySelectFiles(Uri uri) {
        copyFileProgress.postValue(true);
        new Thread(() -> {
            try {
                File dir = getFileDir();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, question.getID() + "-" + getDisplayName(uri));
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
                fileName = file.getName();
                namesLiveDate.postValue(fileName);
            } catch (IOException e) {
                error.postValue(e.getMessage());
            } finally {
                copyFileProgress.postValue(false);
            }
        }).start();
    }

    /**
     * The attached file's name as the sign value, or the no-answer variant; null when neither.
     */
    public Answer getAnswer() {
        return AnswerController.returnSignValueOrNoAnswer(question, noAnswerVar, isCheckNoAnswer, fileName);
    }

    public LiveData<Boolean> getCheckNoAnswerButton() {
        return checkNoAnswerButton;
    }

    public LiveData<Boolean> getCopyFileProgress() {
        return copyFileProgress;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<Boolean> getHasNoAnswerVar() {
        return hasNoAnswerVar;
    }

    public LiveData<String> getNamesLiveDate() {
        return namesLiveDate;
    }

    public Uri getUriFromResult(Intent data) {
        return data.getData();
    }

    public void init(String sessionId, QUESTION question) {
        this.sessionId = sessionId;
        this.question = question;
    }

    public boolean isCheckNoAnswer() {
        return isCheckNoAnswer;
    }

    public void noAnswerButtonOnClick() {
        isCheckNoAnswer = !isCheckNoAnswer;
        checkNoAnswerButton.postValue(isCheckNoAnswer);
    }

    public void setError(@StringRes int errorRes) {
        error.postValue(LemurApp.getContext().getString(errorRes));
    }

    public void setNoAnswerVar(NOANSWERVAR noAnswerVar) {
        this.noAnswerVar = noAnswerVar;
        hasNoAnswerVar.postValue(noAnswerVar != null);
    }

    /**
     * Reads the attached file back from the folder, e.g. after returning from the picker.
     */
    public void update() {
        fileName = "";
        if (question != null) {
            File[] files = getFileDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        fileName = file.getName();
                        break;
                    }
                }
            }
        }
        namesLiveDate.postValue(fileName);
    }
}
