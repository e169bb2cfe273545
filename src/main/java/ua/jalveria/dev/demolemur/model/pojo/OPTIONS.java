/*
 * Holds one options block read from JSON by Gson, as plain fields keyed by upper-case names, with
 * a getter and setter for each and no logic of its own. Every value is kept as a String except six
 * map fields. LIST is a map of string keys to string-to-string maps, and the two RANGE_TEXT, two
 * RATING_TEXT and SUFFIX_TEXT fields are string-to-string maps. Any key absent from the parsed
 * JSON leaves its field null until the matching setter is called, so callers must be ready for
 * null from every getter.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

/**
 * Gson builds instances through the implicit no-argument constructor and then fills the private
 * fields directly by reflection, so the setters are not involved in parsing.
 */
public class OPTIONS {
    @SerializedName("CNT_ZERO")
    private String mCNTZERO;
    @SerializedName("DEFAULT_DATE")
    private String mDEFAULTDATE;
    @SerializedName("DEFAULT_NUMBER")
    private String mDEFAULTNUMBER;
    @SerializedName("DEFAULT_TEXT")
    private String mDEFAULTTEXT;
    @SerializedName("DEFAULT_TIME")
    private String mDEFAULTTIME;
    @SerializedName("EXCLUDE")
    private String mEXCLUDE;
    @SerializedName("ID")
    private String mID;
    @SerializedName("LIST")
    private LinkedTreeMap<String, LinkedTreeMap<String, String>> mLIST;
    /**
     * The MIN_ and MAX_ pairs for symbol counts, dates, numbers and times are held as raw text.
     * Nothing in this class parses them or checks that a minimum does not exceed its maximum, so
     * that work falls to whoever reads them.
     */
    @SerializedName("MAX_CNT_SYMB")
    private String mMAXCNTSYMB;
    @SerializedName("MAX_DATE")
    private String mMAXDATE;
    @SerializedName("MAX_NUMBER")
    private String mMAXNUMBER;
    @SerializedName("MAX_TIME")
    private String mMAXTIME;
    @SerializedName("MIN_CNT_SYMB")
    private String mMINCNTSYMB;
    @SerializedName("MIN_DATE")
    private String mMINDATE;
    @SerializedName("MIN_NUMBER")
    private String mMINNUMBER;
    @SerializedName("MIN_TIME")
    private String mMINTIME;
    @SerializedName("MTX_Q_ID")
    private String mMTXQID;
    @SerializedName("NO_ANSWER_OPT")
    private String mNOANSWEROPT;
    @SerializedName("NOT_ROTATION")
    private String mNOTROTATION;
    @SerializedName("NUMBER_TYPE")
    private String mNUMBERTYPE;
    @SerializedName("RANGE_FROM")
    private String mRANGEFROM;
    @SerializedName("RANGE_TEXT_LEFT")
    private LinkedTreeMap<String, String> mRANGETEXTLEFT;
    @SerializedName("RANGE_TEXT_RIGHT")
    private LinkedTreeMap<String, String> mRANGETEXTRIGHT;
    @SerializedName("RANGE_TO")
    private String mRANGETO;
    @SerializedName("RATING_FROM")
    private String mRATINGFROM;
    @SerializedName("RATING_ICONS_NUMBER")
    private String mRATINGICONSNUMBER;
    @SerializedName("RATING_TEXT_LEFT")
    private LinkedTreeMap<String, String> mRATINGTEXTLEFT;
    @SerializedName("RATING_TEXT_RIGHT")
    private LinkedTreeMap<String, String> mRATINGTEXTRIGHT;
    @SerializedName("RATING_TO")
    private String mRATINGTO;
    @SerializedName("RATING_TYPE")
    private String mRATINGTYPE;
    @SerializedName("SUFFIX_TEXT")
    private LinkedTreeMap<String, String> mSUFFIXTEXT;
    @SerializedName("TEXT_LONG")
    private String mTEXTLONG;
    @SerializedName("TEXT_SHORT")
    private String mTEXTSHORT;
    @SerializedName("TEXT_TYPE")
    private String mTEXTTYPE;
    @SerializedName("TYPE")
    private String mTYPE;
    @SerializedName("VARIANT_ID")
    private String mVARIANTID;

    public String getCNTZERO() {
        return mCNTZERO;
    }
    public String getDEFAULTDATE() {
        return mDEFAULTDATE;
    }
    public String getDEFAULTNUMBER() {
        return mDEFAULTNUMBER;
    }
    public String getDEFAULTTEXT() {
        return mDEFAULTTEXT;
    }
    public String getDEFAULTTIME() {
        return mDEFAULTTIME;
    }
    public String getEXCLUDE() {
        return mEXCLUDE;
    }
    public String getID() {
        return mID;
    }
    /**
     * Returns the stored map itself rather than a copy, so entries a caller adds or removes change
     * this object's state.
     */
    public LinkedTreeMap<String, LinkedTreeMap<String, String>> getLIST() {
        return mLIST;
    }
    public String getMAXCNTSYMB() {
        return mMAXCNTSYMB;
    }
    public String getMAXDATE() {
        return mMAXDATE;
    }
    public String getMAXNUMBER() {
        return mMAXNUMBER;
    }
    public String getMAXTIME() {
        return mMAXTIME;
    }
    public String getMINCNTSYMB() {
        return mMINCNTSYMB;
    }
    public String getMINDATE() {
        return mMINDATE;
    }
    public String getMINNUMBER() {
        return mMINNUMBER;
    }
    public String getMINTIME() {
        return mMINTIME;
    }
    public String getMTXQID() {
        return mMTXQID;
    }
    public String getNOANSWEROPT() {
        return mNOANSWEROPT;
    }
    public String getNOTROTATION() {
        return mNOTROTATION;
    }
    public String getNUMBERTYPE() {
        return mNUMBERTYPE;
    }
    public String getRANGEFROM() {
        return mRANGEFROM;
    }
    /**
     * Like the other map getters, this hands out the live map held by this object.
     */
    public LinkedTreeMap<String, String> getRANGETEXTLEFT() {
        return mRANGETEXTLEFT;
    }
    public LinkedTreeMap<String, String> getRANGETEXTRIGHT() {
        return mRANGETEXTRIGHT;
    }
    public String getRANGETO() {
        return mRANGETO;
    }
    public String getRATINGFROM() {
        return mRATINGFROM;
    }
    public String getRATINGICONSNUMBER() {
        return mRATINGICONSNUMBER;
    }
    public LinkedTreeMap<String, String> getRATINGTEXTLEFT() {
        return mRATINGTEXTLEFT;
    }
    public LinkedTreeMap<String, String> getRATINGTEXTRIGHT() {
        return mRATINGTEXTRIGHT;
    }
    public String getRATINGTO() {
        return mRATINGTO;
    }
    public String getRATINGTYPE() {
        return mRATINGTYPE;
    }
    public LinkedTreeMap<String, String> getSUFFIXTEXT() {
        return mSUFFIXTEXT;
    }
    public String getTEXTLONG() {
        return mTEXTLONG;
    }
    public String getTEXTSHORT() {
        return mTEXTSHORT;
    }
    public String getTEXTTYPE() {
        return mTEXTTYPE;
    }
    public String getTYPE() {
        return mTYPE;
    }
    public String getVARIANTID() {
        return mVARIANTID;
    }
    public void setCNTZERO(String cntzero) {
        this.mCNTZERO = cntzero;
    }
    public void setDEFAULTDATE(String defaultdate) {
        this.mDEFAULTDATE = defaultdate;
    }
    public void setDEFAULTNUMBER(String defaultnumber) {
        this.mDEFAULTNUMBER = defaultnumber;
    }
    public void setDEFAULTTEXT(String defaulttext) {
        this.mDEFAULTTEXT = defaulttext;
    }
    public void setDEFAULTTIME(String defaulttime) {
        this.mDEFAULTTIME = defaulttime;
    }
    public void setEXCLUDE(String exclude) {
        this.mEXCLUDE = exclude;
    }
    public void setID(String id) {
        this.mID = id;
    }
    /**
     * Stores the caller's map reference as is, so later changes the caller makes to that map show
     * through getLIST.
     */
    public void setLIST(LinkedTreeMap<String, LinkedTreeMap<String, String>> list) {
        this.mLIST = list;
    }
    public void setMAXCNTSYMB(String maxcntsymb) {
        this.mMAXCNTSYMB = maxcntsymb;
    }
    public void setMAXDATE(String maxdate) {
        this.mMAXDATE = maxdate;
    }
    public void setMAXNUMBER(String maxnumber) {
        this.mMAXNUMBER = maxnumber;
    }
    public void setMAXTIME(String maxtime) {
        this.mMAXTIME = maxtime;
    }
    public void setMINCNTSYMB(String mincntsymb) {
        this.mMINCNTSYMB = mincntsymb;
    }
    public void setMINDATE(String mindate) {
        this.mMINDATE = mindate;
    }
    public void setMINNUMBER(String minnumber) {
        this.mMINNUMBER = minnumber;
    }
    public void setMINTIME(String mintime) {
        this.mMINTIME = mintime;
    }
    public void setMTXQID(String mtxqid) {
        this.mMTXQID = mtxqid;
    }
    public void setNOANSWEROPT(String noansweropt) {
        this.mNOANSWEROPT = noansweropt;
    }
    public void setNOTROTATION(String notrotation) {
        this.mNOTROTATION = notrotation;
    }
    public void setNUMBERTYPE(String numbertype) {
        this.mNUMBERTYPE = numbertype;
    }
    public void setRANGEFROM(String rangefrom) {
        this.mRANGEFROM = rangefrom;
    }
    /**
     * Keeps the passed map by reference, and null is accepted and stored as null.
     */
    public void setRANGETEXTLEFT(LinkedTreeMap<String, String> rangetextleft) {
        this.mRANGETEXTLEFT = rangetextleft;
    }
    public void setRANGETEXTRIGHT(LinkedTreeMap<String, String> rangetextright) {
        this.mRANGETEXTRIGHT = rangetextright;
    }
    public void setRANGETO(String rangeto) {
        this.mRANGETO = rangeto;
    }
    public void setRATINGFROM(String ratingfrom) {
        this.mRATINGFROM = ratingfrom;
    }
    public void setRATINGICONSNUMBER(String ratingiconsnumber) {
        this.mRATINGICONSNUMBER = ratingiconsnumber;
    }
    public void setRATINGTEXTLEFT(LinkedTreeMap<String, String> ratingtextleft) {
        this.mRATINGTEXTLEFT = ratingtextleft;
    }
    public void setRATINGTEXTRIGHT(LinkedTreeMap<String, String> ratingtextright) {
        this.mRATINGTEXTRIGHT = ratingtextright;
    }
    public void setRATINGTO(String ratingto) {
        this.mRATINGTO = ratingto;
    }
    public void setRATINGTYPE(String ratingtype) {
        this.mRATINGTYPE = ratingtype;
    }
    public void setSUFFIXTEXT(LinkedTreeMap<String, String> suffixtext) {
        this.mSUFFIXTEXT = suffixtext;
    }
    public void setTEXTLONG(String textlong) {
        this.mTEXTLONG = textlong;
    }
    public void setTEXTSHORT(String textshort) {
        this.mTEXTSHORT = textshort;
    }
    public void setTEXTTYPE(String texttype) {
        this.mTEXTTYPE = texttype;
    }
    public void setTYPE(String type) {
        this.mTYPE = type;
    }
    /**
     * Setters do no validation or trimming; any string, including null or empty, is stored
     * verbatim.
     */
    public void setVARIANTID(String variantid) {
        this.mVARIANTID = variantid;
    }
}
