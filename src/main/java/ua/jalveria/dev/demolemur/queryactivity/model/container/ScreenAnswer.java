/*
 * Records which item conditions belong to one question and passes the question id through an
 * Android Parcel. Instances come from the Builder, which sets both fields, or from a parcel, which
 * restores only the question id. In the parcel case itemConditions is null, which the Nullable
 * getter allows.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.container;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;

public class ScreenAnswer implements Parcelable {

    private String questionId;
    private List<ITEMCONDITION> itemConditions;

    private ScreenAnswer() {}

    public ScreenAnswer(Parcel parcel) {
        questionId = parcel.readString();
    }

    @Nullable
    public List<ITEMCONDITION> getItemConditions() {
        return itemConditions;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setItemConditions(List<ITEMCONDITION> itemConditions) {
        this.itemConditions = itemConditions;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * The question id is fixed when the Builder is constructed, and the conditions are optional.
     * builder() copies both into a new ScreenAnswer, and each call gives a separate object.
     */
    public static class Builder {
        private final String questionId;
        private List<ITEMCONDITION> itemConditions;

        public Builder(String questionId) {
            this.questionId = questionId;
        }

        public ScreenAnswer builder() {
            ScreenAnswer screenAnswer = new ScreenAnswer();
            screenAnswer.questionId = questionId;
            screenAnswer.itemConditions = itemConditions;
            return screenAnswer;
        }

        public Builder setItemConditions(List<ITEMCONDITION> itemConditions) {
            this.itemConditions = itemConditions;
            return this;
        }
    }


    public static final Creator<ScreenAnswer> CREATOR = new Creator<ScreenAnswer>() {

        public ScreenAnswer createFromParcel(Parcel source) {
            return new ScreenAnswer(source);
        }

        public ScreenAnswer[] newArray(int size) {
            return new ScreenAnswer[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, which reads this single string back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
    }
}
