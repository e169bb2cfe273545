/*
 * Holds one condition record that Gson fills from JSON keys such as ACTION_ID, SIGN and
 * SIGN_VALUE; every field is a String that may be null. Three getters give an empty-string
 * default. getSIGN and getANSWERVARIANTID write that default back into the field, but getNOANSWER
 * only returns it. Because equals and hashCode read the raw fields, calling one of the two
 * write-back getters on an instance that holds a null changes its hash code and whether it equals
 * other instances.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ITEMCONDITION {
    @SerializedName("ACTION_ID")
    private String mACTIONID;
    @SerializedName("ANSWER_VARIANT_ID")
    private String mANSWERVARIANTID;
    @SerializedName("ID")
    private String mID;
    @SerializedName("INION_ID")
    private String mINIONID;
    @SerializedName("LOGIC_OPERATOR")
    private String mLOGICOPERATOR;
    @SerializedName("MTX_QUEST_ID")
    private String mMTXQUESTID;
    @SerializedName("QUESTION_ID")
    private String mQUESTIONID;
    @SerializedName("RELATED_COND_ID")
    private String mRELATEDCONDID;
    @SerializedName("SIGN")
    private String mSIGN;
    @SerializedName("SIGN_VALUE")
    private String mSIGNVALUE;
    @SerializedName("NO_ANSWER")
    private String mNOANSWER;

    /**
     * Stores all eleven values exactly as given, nulls included. No defaults are applied here;
     * only the getters substitute "" for null.
     */
    public ITEMCONDITION(String mACTIONID, String mANSWERVARIANTID, String mID, String mINIONID, String mLOGICOPERATOR, String mMTXQUESTID, String mQUESTIONID, String mRELATEDCONDID, String mSIGN, String mSIGNVALUE, String mNOANSWER) {
        this.mACTIONID = mACTIONID;
        this.mANSWERVARIANTID = mANSWERVARIANTID;
        this.mID = mID;
        this.mINIONID = mINIONID;
        this.mLOGICOPERATOR = mLOGICOPERATOR;
        this.mMTXQUESTID = mMTXQUESTID;
        this.mQUESTIONID = mQUESTIONID;
        this.mRELATEDCONDID = mRELATEDCONDID;
        this.mSIGN = mSIGN;
        this.mSIGNVALUE = mSIGNVALUE;
        this.mNOANSWER = mNOANSWER;
    }

    @Override
    public final Object clone() {
        // The raw fields are copied, not read through the getters, so this object keeps its nulls
        // and its hash code, and the copy is equal to it.
        try {
            // ITEMCONDITION does not implement Cloneable, so Object.clone throws here on every
            // call and the result always comes from the constructor call in the catch block.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not Cloneable: fall back to a field-by-field copy
            return new ITEMCONDITION(
                    mACTIONID,
                    mANSWERVARIANTID,
                    mID,
                    mINIONID,
                    mLOGICOPERATOR,
                    mMTXQUESTID,
                    mQUESTIONID,
                    mRELATEDCONDID,
                    mSIGN,
                    mSIGNVALUE,
                    mNOANSWER
            );
        }
    }

    public String getACTIONID() {
        return mACTIONID;
    }

    public String getANSWERVARIANTID() {
        // A null is replaced by "" and stored, so after the first call equals and hashCode see "".
        // Example: an instance built with null and one built with "" compare unequal until this
        // getter runs on the first one.
        if (mANSWERVARIANTID == null) {
            mANSWERVARIANTID = "";
        }
        return mANSWERVARIANTID;
    }

    public String getID() {
        return mID;
    }

    public String getINIONID() {
        return mINIONID;
    }

    public String getLOGICOPERATOR() {
        return mLOGICOPERATOR;
    }

    public String getMTXQUESTID() {
        return mMTXQUESTID;
    }

    public String getNOANSWER() {
        // The "" default is returned but not stored, so the field stays null and equality and
        // hashing are unaffected.
        if (mNOANSWER == null) {
            return "";
        }
        return mNOANSWER;
    }

    public String getQUESTIONID() {
        return mQUESTIONID;
    }

    public String getRELATEDCONDID() {
        return mRELATEDCONDID;
    }

    public String getSIGN() {
        // Uses the same write-back default as getANSWERVARIANTID: a null sign becomes "" for good
        // on the first read.
        if (mSIGN == null) {
            mSIGN = "";
        }
        return mSIGN;
    }

    /**
     * This getter passes null through unchanged, so callers must check for null before comparing
     * or parsing the value.
     */
    @Nullable
    public String getSIGNVALUE() {
        return mSIGNVALUE;
    }

    public void setACTIONID(String mACTIONID) {
        this.mACTIONID = mACTIONID;
    }

    public void setANSWERVARIANTID(String mANSWERVARIANTID) {
        this.mANSWERVARIANTID = mANSWERVARIANTID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public void setINIONID(String mINIONID) {
        this.mINIONID = mINIONID;
    }

    public void setLOGICOPERATOR(String mLOGICOPERATOR) {
        this.mLOGICOPERATOR = mLOGICOPERATOR;
    }

    public void setMTXQUESTID(String mMTXQUESTID) {
        this.mMTXQUESTID = mMTXQUESTID;
    }

    public void setNOANSWER(String mNOANSWER) {
        this.mNOANSWER = mNOANSWER;
    }

    public void setQUESTIONID(String mQUESTIONID) {
        this.mQUESTIONID = mQUESTIONID;
    }

    public void setRELATEDCONDID(String mRELATEDCONDID) {
        this.mRELATEDCONDID = mRELATEDCONDID;
    }

    public void setSIGN(String mSIGN) {
        this.mSIGN = mSIGN;
    }

    public void setSIGNVALUE(String mSIGNVALUE) {
        this.mSIGNVALUE = mSIGNVALUE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ITEMCONDITION))
            return false;
        ITEMCONDITION that = (ITEMCONDITION) o;
        // Compares all eleven raw fields with Objects.equals, so a null field and "" count as
        // different. Because the check is instanceof, a subclass instance with the same fields
        // also compares equal.
        return Objects.equals(mACTIONID, that.mACTIONID) &&
                Objects.equals(mANSWERVARIANTID, that.mANSWERVARIANTID) &&
                Objects.equals(mID, that.mID) &&
                Objects.equals(mINIONID, that.mINIONID) &&
                Objects.equals(mLOGICOPERATOR, that.mLOGICOPERATOR) &&
                Objects.equals(mMTXQUESTID, that.mMTXQUESTID) &&
                Objects.equals(mQUESTIONID, that.mQUESTIONID) &&
                Objects.equals(mRELATEDCONDID, that.mRELATEDCONDID) &&
                Objects.equals(mSIGN, that.mSIGN) &&
                Objects.equals(mSIGNVALUE, that.mSIGNVALUE) &&
                Objects.equals(mNOANSWER, that.mNOANSWER);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal instances hash equally. Any
        // setter call, or a default written back by getSIGN or getANSWERVARIANTID, changes the
        // result while the object sits in a hash-based collection.
        return Objects.hash(mACTIONID, mANSWERVARIANTID, mID, mINIONID, mLOGICOPERATOR, mMTXQUESTID, mQUESTIONID, mRELATEDCONDID, mSIGN, mSIGNVALUE, mNOANSWER);
    }

}
