/*
 * Describes one answer variant of a survey question as read by Gson from JSON with upper-case
 * keys. Loosely typed parts such as flow, NOT_ROTATION and UNION_COND_ID are kept as raw maps or
 * plain objects. A second constructor turns a NOANSWERVAR into a refusal variant. Two variants
 * count as the same when ID and QUESTION_ID match, whatever their text, options or condition.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class VARIANT {
    @SerializedName("CONDITION")
    private CONDITION mCONDITION;
    /**
     * Raw map of the kind Gson builds for untyped JSON objects; its contents are not interpreted
     * in this class.
     */
    @SerializedName("flow")
    private LinkedTreeMap mFlow;
    @SerializedName("ID")
    private String mID;
    @SerializedName("IMG_PATH")
    private String mIMGPATH;
    @SerializedName("IS_REFUSE")
    private String mISREFUSE;
    @SerializedName("NOT_ROTATION")
    private Object mNOTROTATION;
    @SerializedName("OPTIONS")
    private OPTIONS mOPTIONS;
    @SerializedName("QUESTION_ID")
    private String mQUESTIONID;
    @SerializedName("SORT_ORDER")
    private String mSORTORDER;
    @SerializedName("TEXT")
    private LinkedTreeMap<String, String> mTEXT;
    @SerializedName("UNION_COND_ID")
    private Object mUNIONCONDID;
    @SerializedName("VARIANT_IMAGE")
    private String mVARIANTIMAGE;
    @SerializedName("VISIBLE_ID")
    private String mVISIBLEID;

    public VARIANT() {
    }

    public VARIANT(String id, String QUESTID, LinkedTreeMap<String, String> TEXT, String SortOrder, String VisableID, String is_refuse, Object notROT, String IMG_Path, Object UNIONCONDIID, LinkedTreeMap Flow, OPTIONS OPT, String VARIANTIMAGE, CONDITION condition) {
        this.mID = id;
        this.mQUESTIONID = QUESTID;
        this.mTEXT = TEXT;
        this.mSORTORDER = SortOrder;
        this.mVISIBLEID = VisableID;
        this.mISREFUSE = is_refuse;
        this.mNOTROTATION = notROT;
        this.mIMGPATH = IMG_Path;
        this.mUNIONCONDID = UNIONCONDIID;
        this.mFlow = Flow;
        this.mOPTIONS = OPT;
        this.mVARIANTIMAGE = VARIANTIMAGE;
        this.mCONDITION = condition;
    }

    /**
     * Builds a refusal variant: ISREFUSE is forced to "1", and options, image path, variant image
     * and condition are set to null. TEXT and VISIBLE_ID are not copied and stay null.
     */
    public VARIANT(NOANSWERVAR var) {
        this.mID = var.getID();
        this.mNOTROTATION = var.getNOTROTATION();
        this.mOPTIONS = null;
        this.mQUESTIONID = var.getQUESTIONID();
        this.mSORTORDER = var.getSORTORDER();
        this.mISREFUSE = "1";
        this.mIMGPATH = null;
        this.mVARIANTIMAGE = null;
        this.mFlow = var.getFlow();
        this.mUNIONCONDID = var.getUNIONCONDID();
        this.mCONDITION = null;
    }

    /**
     * VARIANT does not implement Cloneable, so super.clone() always throws
     * CloneNotSupportedException and the catch branch makes the copy through the full constructor.
     * The copy shares the same TEXT and flow maps and the same OPTIONS and CONDITION objects with
     * the original.
     */
    @NonNull
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new VARIANT(this.getID(), this.getQUESTIONID(),
                    this.getTEXT(), this.getSORTORDER(),
                    this.getVISIBLEID(), this.getISREFUSE(),
                    this.getNOTROTATION(), this.getIMGPATH(),
                    this.getUNIONCONDID(), this.getFlow(),
                    this.getOPTIONS(), this.getVARIANTIMAGE(),
                    this.getCONDITION());
        }
    }

    /**
     * Identity is the pair ID and QUESTION_ID only; for example two variants with ID "3" and
     * QUESTION_ID "7" are equal even if their texts differ. mID and mQUESTIONID must be non-null
     * on this object or the comparison throws.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VARIANT)) {
            return false;
        }
        VARIANT variant = (VARIANT) obj;
        if (!this.mID.equals(variant.mID)) {
            return false;
        }
        if (this.mQUESTIONID.equals(variant.mQUESTIONID)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same two fields as equals; with ID "1" and QUESTION_ID "2" it gives 49 * 31 +
     * 50 = 1569.
     */
    public int hashCode() {
        return (this.mID.hashCode() * 31) + this.mQUESTIONID.hashCode();
    }

    public CONDITION getCONDITION() {
        return this.mCONDITION;
    }

    public void setCONDITION(CONDITION val) {
        this.mCONDITION = val;
    }

    public LinkedTreeMap getFlow() {
        return this.mFlow;
    }

    public void setFlow(LinkedTreeMap val) {
        this.mFlow = val;
    }

    public String getID() {
        return this.mID;
    }

    public void setID(String val) {
        this.mID = val;
    }

    public String getIMGPATH() {
        return this.mIMGPATH;
    }

    public void setIMGPATH(String val) {
        this.mIMGPATH = val;
    }

    public String getISREFUSE() {
        return this.mISREFUSE;
    }

    public void setISREFUSE(String val) {
        this.mISREFUSE = val;
    }

    public Object getNOTROTATION() {
        return this.mNOTROTATION;
    }

    public void setNOTROTATION(Object val) {
        this.mNOTROTATION = val;
    }

    /**
     * Null for refusal variants built from a NOANSWERVAR, and whenever the JSON had no OPTIONS.
     */
    @Nullable
    public OPTIONS getOPTIONS() {
        return this.mOPTIONS;
    }

    public void setOPTIONS(OPTIONS val) {
        this.mOPTIONS = val;
    }

    public String getQUESTIONID() {
        return this.mQUESTIONID;
    }

    public void setQUESTIONID(String val) {
        this.mQUESTIONID = val;
    }

    public String getSORTORDER() {
        return this.mSORTORDER;
    }

    public void setSORTORDER(String val) {
        this.mSORTORDER = val;
    }

    public LinkedTreeMap<String, String> getTEXT() {
        return this.mTEXT;
    }

    public void setTEXT(LinkedTreeMap<String, String> val) {
        this.mTEXT = val;
    }

    public Object getUNIONCONDID() {
        return this.mUNIONCONDID;
    }

    public void setUNIONCONDID(Object val) {
        this.mUNIONCONDID = val;
    }

    public String getVARIANTIMAGE() {
        return this.mVARIANTIMAGE;
    }

    public void setVARIANTIMAGE(String val) {
        this.mVARIANTIMAGE = val;
    }

    public String getVISIBLEID() {
        return this.mVISIBLEID;
    }

    public void setVISIBLEID(String val) {
        this.mVISIBLEID = val;
    }
}
