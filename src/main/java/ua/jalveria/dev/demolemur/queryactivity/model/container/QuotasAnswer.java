/*
 * Holds one quota's state and can be passed through an Android Parcel: the quota id, its question
 * id, the remaining and completed counts, and the item conditions it applies to. Only the two ids
 * and the two counts cross a parcel. The condition list stays in memory, so an object rebuilt from
 * a parcel has no condition list until setItemConditionList is called.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.container;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;

public class QuotasAnswer implements Parcelable {

    private String mQuotaID;
    private String mQuestionId;
    private int mRemainQuotas;
    private int mThisCompletedQuotas;
    private List<ITEMCONDITION> mItemConditionList;

    /**
     * The fields are read in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every later value.
     */
    private QuotasAnswer(Parcel parcel) {
        mQuotaID = parcel.readString();
        mQuestionId = parcel.readString();
        mRemainQuotas = parcel.readInt();
        mThisCompletedQuotas = parcel.readInt();
    }

    public QuotasAnswer(String mQuotaID,
                        String mQuestionId,
                        int mRemainQuotas,
                        int mThisCompletedQuotas,
                        List<ITEMCONDITION> mItemConditionList) {
        this.mQuotaID = mQuotaID;
        this.mQuestionId = mQuestionId;
        this.mRemainQuotas = mRemainQuotas;
        this.mThisCompletedQuotas = mThisCompletedQuotas;
        this.mItemConditionList = mItemConditionList;
    }

    public int describeContents() {
        return 0;
    }

    public List<ITEMCONDITION> getItemConditionList() {
        return mItemConditionList;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public String getQuotaID() {
        return mQuotaID;
    }

    public int getRemainQuotas() {
        return mRemainQuotas;
    }

    public int getThisCompletedQuotas() {
        return mThisCompletedQuotas;
    }

    public void setItemConditionList(List<ITEMCONDITION> itemConditionList) {
        mItemConditionList = itemConditionList;
    }

    public void setQuestionId(String questionId) {
        mQuestionId = questionId;
    }

    public void setQuotaID(String quotaID) {
        mQuotaID = quotaID;
    }

    public void setRemainQuotas(int remainQuotas) {
        mRemainQuotas = remainQuotas;
    }

    public void setThisCompletedQuotas(int thisCompletedQuotas) {
        mThisCompletedQuotas = thisCompletedQuotas;
    }

    /**
     * The write order is quota id, question id, remaining count, then completed count. The flags
     * argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mQuotaID);
        dest.writeString(mQuestionId);
        dest.writeInt(mRemainQuotas);
        dest.writeInt(mThisCompletedQuotas);
    }

    /**
     * Android builds instances from a parcel through this static field, which must be named
     * CREATOR.
     */
    public static final Creator<QuotasAnswer> CREATOR = new Creator<QuotasAnswer>() {

        public QuotasAnswer createFromParcel(Parcel source) {
            return new QuotasAnswer(source);
        }

        public QuotasAnswer[] newArray(int size) {
            return new QuotasAnswer[size];
        }
    };
}
