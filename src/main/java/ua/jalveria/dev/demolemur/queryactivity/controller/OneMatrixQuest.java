/*
 * Wraps one row of a matrix question as a standalone question with its own card group of variants:
 * checkboxes when many is set, radio buttons otherwise. buildOneMatrixQuest is called on an
 * instance that carries only the many flag, and it returns a new, filled instance, or null when
 * the row has no variants to show. Only the id, text, image path and flag travel through a Parcel.
 * The two groups are views and are not written, so an instance read back from a Parcel has neither
 * group.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QuestionSettings;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantCardCheckBoxGroup;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantCardRadioGroup;

public class OneMatrixQuest implements Parcelable {

    /**
     * CREATOR rebuilds instances through the Parcel constructor, which reads fields in the same
     * order writeToParcel writes them.
     */
    public final static Creator<OneMatrixQuest> CREATOR = new Creator<OneMatrixQuest>() {
        @Override
        public OneMatrixQuest createFromParcel(Parcel in) {
            return new OneMatrixQuest(in);
        }

        @Override
        public OneMatrixQuest[] newArray(int size) {
            return new OneMatrixQuest[size];
        }
    };
    /**
     * Fixed for each instance, this flag decides which of answersCheck or answersRadio is filled;
     * the other stays null.
     */
    private final boolean many;
    private VariantCardCheckBoxGroup answersCheck;
    private VariantCardRadioGroup answersRadio;
    private String mtxQueId;
    private String questionText;
    private String imgPath;

    public OneMatrixQuest(boolean many) {
        this.many = many;
    }

    /**
     * Reads mtxQueId, questionText, imgPath and then the flag byte. This order must match
     * writeToParcel or the fields are read into the wrong places.
     */
    public OneMatrixQuest(Parcel in) {
        mtxQueId = in.readString();
        questionText = in.readString();
        imgPath = in.readString();
        many = in.readByte() != 0;
    }

    private OneMatrixQuest(@NonNull String mtxQueId,
                           @NonNull String questionText,
                           String imgPath,
                           boolean many,
                           @Nullable VariantCardCheckBoxGroup answersCheck,
                           @Nullable VariantCardRadioGroup answersRadio) {
        this.mtxQueId = mtxQueId;
        this.questionText = questionText;
        this.imgPath = imgPath;
        this.many = many;
        this.answersCheck = answersCheck;
        this.answersRadio = answersRadio;
    }

    @Nullable
    public OneMatrixQuest buildOneMatrixQuest(QUESTION question,
                                              MATRIXQUESTION matrixQuestion,
                                              FragmentActivity activity,
                                              List<Answer> answerList,
                                              ContainerForOldAnswer containerForOldAnswer) {
        QuestionSettings settings = question.getSETTINGS();
        String autoresponse = question.getAUTORESPONSE();
        String autosubmit = question.getAUTOSUBMIT();
        String rotation = question.getROTATION();
        // The row becomes a QUESTION of its own, taking its settings, visible id, autoresponse,
        // autosubmit and rotation from the parent question.
        QUESTION intQuestion = QuestionController.getQuestionFromMatrix(
                matrixQuestion,
                settings,
                question.getVISIBLEID(),
                autoresponse,
                autosubmit,
                rotation);

        // The row's MTXIMG takes priority, and IMGPATH is used only when MTXIMG is null or empty.
        String imgPath = matrixQuestion.getMTXIMG();
        if (imgPath == null || imgPath.isEmpty()) {
            imgPath = matrixQuestion.getIMGPATH();
        }

        if (many) {
            // Variants are filtered by getVariantsWithCondition against the answers given so far.
            // The old-answer container is attached before the group is checked for variants.
            VariantCardCheckBoxGroup group = new VariantCardCheckBoxGroup(activity,
                    intQuestion,
                    intQuestion.getVariantsWithCondition(false, answerList));
            group.setContainerForOldAnswer(containerForOldAnswer);
            // When filtering leaves no variants, the row is dropped and null is returned.
            // Otherwise the inner question's POLLID becomes mtxQueId and the group's answer text
            // becomes questionText.
            if (group.getVariants() != null && !group.getVariants().isEmpty()) {
                return new OneMatrixQuest(
                        intQuestion.getPOLLID(),
                        group.getAnswerText(),
                        imgPath,
                        many,
                        group, null);
            }
        } else {
            VariantCardRadioGroup group = new VariantCardRadioGroup(activity,
                    intQuestion,
                    intQuestion.getVariantsWithCondition(false, answerList));
            group.setContainerForOldAnswer(containerForOldAnswer);
            if (group.getVariants() != null && !group.getVariants().isEmpty()) {
                return new OneMatrixQuest(
                        intQuestion.getPOLLID(),
                        group.getAnswerText(),
                        imgPath,
                        many,
                        null,
                        group);
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public VariantCardCheckBoxGroup getAnswersCheck() {
        return answersCheck;
    }

    @Nullable
    public VariantCardRadioGroup getAnswersRadio() {
        return answersRadio;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMtxQueId() {
        return mtxQueId;
    }

    public @NonNull String getQuestionText() {
        return questionText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mtxQueId);
        dest.writeString(questionText);
        dest.writeString(imgPath);
        // The boolean is stored as a single byte, 1 for true and 0 for false, which matches the !=
        // 0 test on reading.
        dest.writeByte((byte) (many ? 1 : 0));
    }
}
