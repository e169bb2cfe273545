/*
 * Rewrites a downloaded questionnaire (Anketa) by passing every question through
 * QuestionController.replacementQuestionInJson with the host and project id, including questions
 * nested anywhere in a condition item's child tree. bruteForceAnketa drives the walk item by item.
 * After each item it reports the percent done both as a broadcast intent and through an optional
 * ProgressInterface held by the lazily created singleton. An error carried by the download goes to
 * that interface instead.
 */
package ua.jalveria.dev.demolemur.controller.jsoncontroller;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.pojo.Anketa;
import ua.jalveria.dev.demolemur.model.pojo.Child;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.Project;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;

public class RequestJsonController {
    /**
     * Created on the first getInstance call; the ProgressInterface set on it is shared by every
     * caller.
     */
    public static RequestJsonController instance = null;
    @NonNull
    public static final String NEW_PERCENT_DOWNLOAD = "ua.demolemur.action.NEW_PERCENT_DOWNLOAD";
    private ProgressInterface progressInterface;

    private RequestJsonController() {}

    public static RequestJsonController getInstance() {
        if (instance == null) {
            instance = new RequestJsonController();
        }
        return instance;
    }

    @NonNull
    private static List<Child> replacementChild(@NonNull final String host, @NonNull final String projectId, @NonNull final List<Child> inc) {
        List<Child> outc = new ArrayList<>();
        try {
            for (Child c : inc) {
                if ("question".equals(c.getTYPE())) {
                    QUESTION q = c.getQUESTION();
                    if (null != q) {
                        c.setQUESTION(QuestionController.replacementQuestionInJson(host, projectId, q));
                    }
                } else if (c.getChildrenList() != null) {
                    List<Child> newChildList = replacementChild(host, projectId, c.getChildrenList());
                    c.setChildrenList(newChildList);
                }
                outc.add(c);
            }
        } catch (NullPointerException e) {
        }
        return outc;
    }

    @NonNull
    private static Item replacementItem(@NonNull final String host, @NonNull final String projectId, @NonNull final Item item) {
        // Only "condition" and "question" items are changed; items of other types pass through as
        // they are.
        switch (item.getTYPE()) {
            case "condition":
                List<Child> childrenList = replacementChild(host, projectId, item.getChildren());
                item.setChildren(childrenList);
                break;
            case "question":
                QUESTION question = item.getQUESTION();
                if (null != question)
                    item.setQUESTION(QuestionController.replacementQuestionInJson(host, projectId, question));
                break;
        }
        return item;
    }

    /**
     * A download error is reported and the original is returned before any resources are deleted.
     * Otherwise the project's resources are deleted first, then every item is rewritten.
     * anketaOrig itself is modified and returned.
     */
    @NonNull
    public synchronized Anketa bruteForceAnketa(@NonNull final String host, @NonNull final Anketa anketaOrig, @NonNull String projectId) {
            String errorDownload = anketaOrig.getmError();
            if (errorDownload != null && !errorDownload.isEmpty()) {
                sendError(errorDownload);
                return anketaOrig;
            }
            Project po = anketaOrig.getProject();
            FileController.deleteResourcesByProject(projectId);

            List<Item> inc = po.getItems();
            List<Item> outc = new ArrayList<>();
            int c = 0;
            for (Item item : inc) {
                c++;
                outc.add(replacementItem(host, projectId, item));
                // Integer percent of items done: with three items the steps are 33, 66 and 100.
                int percent = c * 100 / inc.size();
                Intent progressIntent = new Intent(NEW_PERCENT_DOWNLOAD);
                progressIntent.putExtra("PERCENT_DOWNLOAD", percent);
                LemurApp.getContext().sendBroadcast(progressIntent);
                sendProgress(percent+"%");
            }
            po.setItems(outc);
            anketaOrig.setProject(po);
        return anketaOrig;
    }

    private void sendProgress(String info) {
        // Progress and errors are dropped when no ProgressInterface has been set.
        if (progressInterface != null) {
            progressInterface.progressBruteForceJson(info);
        }
    }

    private void sendError(String info) {
        if (progressInterface != null) {
            progressInterface.downloadError(info);
        }
    }

    public void setProgressInterface(ProgressInterface progressInterface) {
        this.progressInterface = progressInterface;
    }

    public interface ProgressInterface {
        void downloadError(String errorInfo);
        void progressBruteForceJson(String info);
        void progressDownloadFromURL(String info);
    }
}
