/*
 * Holds one answer-variant record keyed by ID and QUESTION_ID, filled either by Gson from JSON or
 * copied from a VARIANT, and it can be passed through an Android Parcel. The parcel carries only
 * seven strings, so the flow and TEXT maps are null in any copy that CREATOR rebuilds. The VARIANT
 * constructor takes NOT_ROTATION and NO_ANSWER_OPT from the variant's OPTIONS only when OPTIONS is
 * present.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class NOANSWERVAR implements Parcelable {
	@SerializedName("flow")
	private LinkedTreeMap mFlow;
	@SerializedName("ID")
	private String mID;
	@SerializedName("NO_ANSWER_OPT")
	private String mNOANSWEROPT;
	@SerializedName("NOT_ROTATION")
	private String mNOTROTATION;
	@SerializedName("QUESTION_ID")
	private String mQUESTIONID;
	@SerializedName("SORT_ORDER")
	private String mSORTORDER;
	@SerializedName("TEXT")
	private LinkedTreeMap mTEXT;
	@SerializedName("UNION_COND_ID")
	private String mUNIONCONDID;
	@SerializedName("VISIBLE_ID")
	private String mVISIBLEID;

	/**
	 * Leaves every field null, for filling through setters or by Gson.
	 */
	public NOANSWERVAR() {
	}

	/**
	 * Read order must match writeToParcel exactly: ID, VISIBLE_ID, QUESTION_ID, SORT_ORDER,
	 * NOT_ROTATION, UNION_COND_ID, NO_ANSWER_OPT.
	 */
	public NOANSWERVAR(Parcel in) {
		mID = in.readString();
		mVISIBLEID = in.readString();
		mQUESTIONID = in.readString();
		mSORTORDER = in.readString();
		mNOTROTATION = in.readString();
		mUNIONCONDID = in.readString();
		mNOANSWEROPT = in.readString();
	}

	public static final Creator<NOANSWERVAR> CREATOR = new Creator<NOANSWERVAR>() {
		@Override
		public NOANSWERVAR createFromParcel(Parcel in) {
			return new NOANSWERVAR(in);
		}

		@Override
		public NOANSWERVAR[] newArray(int size) {
			return new NOANSWERVAR[size];
		}
	};

	public LinkedTreeMap getFlow(){
		return mFlow;
	}

	public String getID(){
		return mID;
	}

	public String getNOANSWEROPT(){
		return mNOANSWEROPT;
	}

	public String getNOTROTATION(){
		return mNOTROTATION;
	}

	public String getQUESTIONID(){
		return mQUESTIONID;
	}

	public String getSORTORDER(){
		return mSORTORDER;
	}

	public LinkedTreeMap getTEXT(){
		return mTEXT;
	}

	public String getUNIONCONDID(){
		return mUNIONCONDID;
	}

	public String getVISIBLEID(){
		return mVISIBLEID;
	}

	public void setFlow(LinkedTreeMap flow){
		this.mFlow = flow;
	}

	public void setID(String ID){
		this.mID = ID;
	}

	public void setNOANSWEROPT(String NOANSWEROPT){
		this.mNOANSWEROPT = NOANSWEROPT;
	}

	public void setNOTROTATION(String NOTROTATION){
		this.mNOTROTATION = NOTROTATION;
	}

	public void setQUESTIONID(String QUESTIONID){
		this.mQUESTIONID = QUESTIONID;
	}

	public void setSORTORDER(String SORTORDER){
		this.mSORTORDER = SORTORDER;
	}

	public void setTEXT(LinkedTreeMap TEXT){
		this.mTEXT = TEXT;
	}

	public void setUNIONCONDID(String UNIONCONDID){
		this.mUNIONCONDID = UNIONCONDID;
	}

	public void setVISIBLEID(String VISIBLEID){
		this.mVISIBLEID = VISIBLEID;
	}

	public NOANSWERVAR(VARIANT variant) {
		this.mID = variant.getID();
		this.mVISIBLEID = variant.getVISIBLEID();
		this.mQUESTIONID = variant.getQUESTIONID();
		this.mTEXT = variant.getTEXT();
		this.mSORTORDER = variant.getSORTORDER();
		// Without OPTIONS, NOT_ROTATION stays null, and so does NO_ANSWER_OPT below.
		if (variant.getOPTIONS() != null) {
			this.mNOTROTATION = variant.getOPTIONS().getNOTROTATION();
		}
		// The cast accepts a String or null. Any other runtime type from getUNIONCONDID throws
		// ClassCastException here and aborts construction.
		this.mUNIONCONDID = (String) variant.getUNIONCONDID();
		this.mFlow = variant.getFlow();
		if (variant.getOPTIONS() != null) {
			this.mNOANSWEROPT = variant.getOPTIONS().getNOANSWEROPT();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flow and TEXT are not written, so they do not survive a parcel round trip.
		dest.writeString(mID);
		dest.writeString(mVISIBLEID);
		dest.writeString(mQUESTIONID);
		dest.writeString(mSORTORDER);
		dest.writeString(mNOTROTATION);
		dest.writeString(mUNIONCONDID);
		dest.writeString(mNOANSWEROPT);
	}
}
