/*
 * Holds one answer record, keyed by a question id. Its optional fields are a variant id, an
 * mtxQuestId, a sign value with its SignValueType, no-answer text, a repeat number and a
 * timestamp. Instances come from AnswerBuilder, which takes the time when the builder is created,
 * or from a Parcel read in the order writeToParcel writes it. Equality and hashing cover every
 * field except the timestamp, so the same answer entered later compares equal. Public setters let
 * callers change fields after building, and setMtxQuestId stores "0" as null.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

import ua.jalveria.dev.demolemur.controller.DateController;

public class Answer implements Parcelable
{
    /**
     * Must be non-null before equals runs on this instance, because equals calls a method on it
     * directly.
     */
    private String idQuestion;
    private String visibleIdQuestion;
    @Nullable
    private String variantId;
    /**
     * May hold an underscore suffix when set through the instance setter. getVisibleVariantId,
     * equals and hashCode only see the text before the first underscore.
     */
    private String visibleVariantId;
    @Nullable
    private String mtxQuestId;
    @Nullable
    private String signValue;
    @Nullable
    private String noAnswer;
    /**
     * Fixed from DateController when the builder is created. It is left out of equals and
     * hashCode.
     */
    private Date dateAnswer;
    private SignValueType signValueType;
    @Nullable
    private String repeatN;

    /**
     * Used only by AnswerBuilder, which then fills the fields directly.
     */
    private Answer()
    {
    }

    /**
     * Kind of value held in signValue. It is parceled by its name.
     */
    public enum SignValueType
    {
        TEXT, NUM, DATE, TIME
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them; changing either
     * side alone scrambles the fields.
     */
    public Answer(Parcel in)
    {
        idQuestion = in.readString();
        visibleIdQuestion = in.readString();
        variantId = in.readString();
        visibleVariantId = in.readString();
        mtxQuestId = in.readString();
        signValue = in.readString();
        noAnswer = in.readString();
        repeatN = in.readString();
        // The enum travels as its name, with null meaning no type. A name not found in
        // SignValueType makes valueOf throw IllegalArgumentException.
        String type = in.readString();
        signValueType = type != null ? SignValueType.valueOf(type) : null;
        // The date was written with writeSerializable, so it comes back as a Serializable and is
        // cast.
        dateAnswer = (Date) in.readSerializable();
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>()
    {
        @Override
        public Answer createFromParcel(Parcel in)
        {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size)
        {
            return new Answer[size];
        }
    };

    public String getIdQuestion()
    {
        return idQuestion;
    }

    @Nullable
    public String getVariantId()
    {
        return variantId;
    }

    public String getNoAnswer()
    {
        return noAnswer;
    }

    @Nullable
    public String getSignValue()
    {
        return signValue;
    }

    public String getVisibleIdQuestion()
    {
        return visibleIdQuestion;
    }

    public String getVisibleVariantId()
    {
        // Keeps only the text before the first underscore; the limit of 2 stops further splitting.
        // For example, "12_3_4" becomes "12", "7" stays "7", and "_5" becomes an empty string.
        return visibleVariantId != null ? visibleVariantId.split("_", 2)[0] : null;
    }

    public SignValueType getSignValueType()
    {
        return signValueType;
    }

    public String getRepeatN()
    {
        return repeatN;
    }

    @Nullable
    public Date getDateAnswer()
    {
        return dateAnswer;
    }

    @Nullable
    public String getMtxQuestId()
    {
        return mtxQuestId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // instanceof also fails for null, so equals(null) returns false.
        if (!(o instanceof Answer))
        {
            return false;
        }
        Answer answer = (Answer) o;
        // Compares every field except dateAnswer. Visible variant ids are compared in their
        // stripped form through the getter.
        if (getIdQuestion().equals(answer.getIdQuestion())
                && Objects.equals(getVisibleIdQuestion(), answer.getVisibleIdQuestion())
                && Objects.equals(getVariantId(), answer.getVariantId())
                && Objects.equals(getVisibleVariantId(), answer.getVisibleVariantId())
                && Objects.equals(getMtxQuestId(), answer.getMtxQuestId())
                && Objects.equals(getSignValue(), answer.getSignValue())
                && Objects.equals(getRepeatN(), answer.getRepeatN())
                && Objects.equals(getNoAnswer(), answer.getNoAnswer())
                && getSignValueType() == answer.getSignValueType())
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals and also leaves out dateAnswer, so equal answers get the
        // same hash.
        return Objects.hash(getIdQuestion(), getVisibleIdQuestion(), getVariantId(), getVisibleVariantId(),
                getMtxQuestId(), getSignValue(), getNoAnswer(), getSignValueType(), getRepeatN());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(idQuestion);
        parcel.writeString(visibleIdQuestion);
        parcel.writeString(variantId);
        parcel.writeString(visibleVariantId);
        parcel.writeString(mtxQuestId);
        parcel.writeString(signValue);
        parcel.writeString(noAnswer);
        parcel.writeString(repeatN);
        // Written as the enum name so the Parcel constructor can restore it with valueOf.
        parcel.writeString(signValueType != null ? signValueType.name() : null);
        parcel.writeSerializable(dateAnswer);
    }

    @Override
    @NonNull
    public String toString()
    {
        // Prints the raw visibleVariantId field, not the stripped value the getter returns.
        final StringBuilder sb = new StringBuilder("Answer{");
        sb.append("idQuestion='").append(idQuestion).append('\'');
        sb.append(", visibleIdQuestion='").append(visibleIdQuestion).append('\'');
        sb.append(", variantId='").append(variantId).append('\'');
        sb.append(", visibleVariantId='").append(visibleVariantId).append('\'');
        sb.append(", mMtxQuestId='").append(mtxQuestId).append('\'');
        sb.append(", signValue='").append(signValue).append('\'');
        sb.append(", noAnswer='").append(noAnswer).append('\'');
        sb.append(", dateAnswer=").append(dateAnswer);
        sb.append(", signValueType='").append(signValueType).append('\'');
        sb.append(", repeatN='").append(repeatN).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Builds an Answer in one step. Only idQuestion is required; every other field stays null
     * unless its setter is called.
     */
    public static class AnswerBuilder
    {
        private final String idQuestion;
        private final Date dateAnswer;
        private String visibleIdQuestion;
        private String variantId;
        private String visibleVariantId;
        private String mtxQuestId;
        private String signValue;
        private String noAnswer;
        private SignValueType signValueType;
        private String repeatN;

        public AnswerBuilder(String idQuestion)
        {
            this.idQuestion = idQuestion;
            // The timestamp is taken here, not in build. So every Answer built from this builder
            // shares it, however late build runs.
            this.dateAnswer = DateController.getThisDate();
        }

        public Answer build()
        {
            // Copies the current builder values into a new Answer. The builder can still be
            // changed and built again.
            Answer answer = new Answer();
            answer.idQuestion = idQuestion;
            answer.visibleIdQuestion = visibleIdQuestion;
            answer.variantId = variantId;
            answer.visibleVariantId = visibleVariantId;
            answer.mtxQuestId = mtxQuestId;
            answer.signValue = signValue;
            answer.noAnswer = noAnswer;
            answer.dateAnswer = dateAnswer;
            answer.signValueType = signValueType;
            answer.repeatN = repeatN;
            return answer;
        }

        public AnswerBuilder setMtxQuestId(String mtxQuestId)
        {
            this.mtxQuestId = mtxQuestId;
            return this;
        }

        public AnswerBuilder setNoAnswer(String noAnswer)
        {
            this.noAnswer = noAnswer;
            return this;
        }

        public AnswerBuilder setRepeatN(String repeatN)
        {
            this.repeatN = repeatN;
            return this;
        }

        public AnswerBuilder setSignValue(String signValue)
        {
            this.signValue = signValue;
            return this;
        }

        public AnswerBuilder setSignValueType(SignValueType signValueType)
        {
            this.signValueType = signValueType;
            return this;
        }

        public AnswerBuilder setVariantId(String variantId)
        {
            this.variantId = variantId;
            return this;
        }

        public AnswerBuilder setVisibleIdQuestion(String visibleIdQuestion)
        {
            this.visibleIdQuestion = visibleIdQuestion;
            return this;
        }

        public AnswerBuilder setVisibleVariantId(String visibleVariantId)
        {
            // Strips at the first underscore before storing, so "4_b" is kept as "4", and null
            // stays null.
            this.visibleVariantId = visibleVariantId != null ? visibleVariantId.split("_", 2)[0] : null;
            return this;
        }

    }

    public void setMtxQuestId(String mtxQuestId)
    {
        // "0" is stored as null, so after this call "0" and null compare equal. The builder's
        // setter keeps "0" as given.
        this.mtxQuestId = "0".equals(mtxQuestId) ? null : mtxQuestId;
    }

    public void setNoAnswer(String noAnswer)
    {
        this.noAnswer = noAnswer;
    }

    public void setRepeatN(String repeatN)
    {
        this.repeatN = repeatN;
    }

    public void setSignValue(String signValue)
    {
        this.signValue = signValue;
    }

    public void setSignValueType(SignValueType signValueType)
    {
        this.signValueType = signValueType;
    }

    public void setVisibleIdQuestion(String visibleIdQuestion)
    {
        this.visibleIdQuestion = visibleIdQuestion;
    }

    public void setVisibleVariantId(String visibleVariantId)
    {
        // Stores the value unstripped, but getVisibleVariantId still cuts it at the first
        // underscore when read.
        this.visibleVariantId = visibleVariantId;
    }
}
