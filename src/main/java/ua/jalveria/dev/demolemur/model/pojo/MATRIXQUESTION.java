/*
 * Holds one matrix question row as Gson fills it: ids, image paths, sort order, visibility id, an
 * exclude-from-rotation flag, a question text map, its answer VARIANTs and an optional CONDITION.
 * There is no explicit constructor, so instances come from deserialisation or from the default
 * constructor followed by setters. equals and hashCode cover the same eleven fields.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Objects;

public class MATRIXQUESTION {
	@SerializedName("CONDITION")
	private CONDITION mCONDITION;
	@SerializedName("ID")
	private String mID;
	@SerializedName("IMG_PATH")
	private String mIMGPATH;
	@SerializedName("MTX_IMG")
	private String mMTXIMG;
	@SerializedName("QUESTION_ID")
	private String mQUESTIONID;
	@SerializedName("SORT_ORDER")
	private String mSORTORDER;
	/**
	 * Gson's LinkedTreeMap keeps keys in insertion order, but map equality in equals still ignores
	 * that order.
	 */
	@SerializedName("TEXT_QUESTION")
	private LinkedTreeMap<String, String> mTEXTQUESTION;
	/**
	 * Declared as Object so that any JSON value under UNION_COND_ID, whether string, number or
	 * nested object, is accepted without a type mismatch. Callers must check the runtime type
	 * before use.
	 */
	@SerializedName("UNION_COND_ID")
	private Object mUNIONCONDID;
	@SerializedName("VARIANTS")
	private List<VARIANT> mVARIANTS;
	@SerializedName("VISIBLE_ID")
	private String mVISIBLEID;
	@SerializedName("EXCLUDE_ROTATION")
	private String mEXCLUDEROTATION;

	public CONDITION getCONDITION(){
		return mCONDITION;
	}

	public String getID(){
		return mID;
	}

	public String getIMGPATH(){
		return mIMGPATH;
	}

	public String getMTXIMG(){
		return mMTXIMG;
	}

	public String getQUESTIONID(){
		return mQUESTIONID;
	}

	public String getSORTORDER(){
		return mSORTORDER;
	}

	public LinkedTreeMap<String, String> getTEXTQUESTION(){
		return mTEXTQUESTION;
	}

	public Object getUNIONCONDID(){
		return mUNIONCONDID;
	}

	public List<VARIANT> getVARIANTS(){
		return mVARIANTS;
	}

	public String getVISIBLEID(){
		return mVISIBLEID;
	}

	public void setCONDITION(CONDITION CONDITION){
		this.mCONDITION = CONDITION;
	}

	public void setID(String ID){
		this.mID = ID;
	}

	public void setIMGPATH(String IMGPATH){
		this.mIMGPATH = IMGPATH;
	}

	public void setMTXIMG(String MTXIMG){
		this.mMTXIMG = MTXIMG;
	}

	public void setQUESTIONID(String QUESTIONID){
		this.mQUESTIONID = QUESTIONID;
	}

	public void setSORTORDER(String SORTORDER){
		this.mSORTORDER = SORTORDER;
	}

	public void setTEXTQUESTION(LinkedTreeMap<String, String> TEXTQUESTION){
		this.mTEXTQUESTION = TEXTQUESTION;
	}

	public void setUNIONCONDID(Object UNIONCONDID){
		this.mUNIONCONDID = UNIONCONDID;
	}

	public void setVARIANTS(List<VARIANT> VARIANTS){
		this.mVARIANTS = VARIANTS;
	}

	public void setVISIBLEID(String VISIBLEID){
		this.mVISIBLEID = VISIBLEID;
	}

	/**
	 * Unlike the other accessors, these two keep the m prefix in their names. Gson binds the field
	 * itself by reflection, not through these methods.
	 */
	public void setmEXCLUDEROTATION(String rotation) {
		this.mEXCLUDEROTATION = rotation;
	}

	public String getmEXCLUDEROTATION() {
		return mEXCLUDEROTATION;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof MATRIXQUESTION))
			return false;
		MATRIXQUESTION that = (MATRIXQUESTION) o;
		// EXCLUDE_ROTATION is read through its getter, which returns the field unchanged, so the
		// comparison matches a field comparison. VARIANTS are compared element by element in list
		// order.
		return Objects.equals(mID, that.mID) &&
				Objects.equals(mQUESTIONID, that.mQUESTIONID) &&
				Objects.equals(mTEXTQUESTION, that.mTEXTQUESTION) &&
				Objects.equals(mSORTORDER, that.mSORTORDER) &&
				Objects.equals(mVISIBLEID, that.mVISIBLEID) &&
				Objects.equals(mIMGPATH, that.mIMGPATH) &&
				Objects.equals(mMTXIMG, that.mMTXIMG) &&
				Objects.equals(getmEXCLUDEROTATION(), that.getmEXCLUDEROTATION()) &&
				Objects.equals(mUNIONCONDID, that.mUNIONCONDID) &&
				Objects.equals(mVARIANTS, that.mVARIANTS) &&
				Objects.equals(mCONDITION, that.mCONDITION);
	}

	@Override
	public int hashCode() {
		// Covers exactly the fields that equals compares, so equal rows hash equally. Two rows
		// whose VARIANTS differ only in order are unequal.
		return Objects.hash(mID, mQUESTIONID, mTEXTQUESTION, mSORTORDER, mVISIBLEID, mIMGPATH, mMTXIMG, getmEXCLUDEROTATION(), mUNIONCONDID, mVARIANTS, mCONDITION);
	}
}
