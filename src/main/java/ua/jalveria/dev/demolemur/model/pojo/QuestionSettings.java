/*
 * Carries per-question settings from the SETTINGS JSON object: answer bounds and a label as
 * strings, and photo bounds plus an ALLOW_GALLERY value as ints. Gson fills the fields through
 * their @SerializedName keys. writeToParcel and the Parcel constructor move all eight fields
 * through a Parcel in one fixed order, so QUESTION can nest it with writeParcelable.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class QuestionSettings implements Parcelable {

	@SerializedName("Q_SETTING_ID") private String mQSETTINGID;
	@SerializedName("QUESTION_ID") private String mQUESTIONID
	;
	/**
	 * The answer bounds stay as the Strings sent in JSON, so callers must parse them and handle
	 * null when a key is absent.
	 */
	@SerializedName("MAX_ANSWER") private String mMAXANSWER;
	@SerializedName("MIN_ANSWER") private String mMINANSWER;
	@SerializedName("PARAM_LABEL") private String mPARAM_LABEL;
	/**
	 * These are primitive ints, so a missing MIN_PHOTO, MAX_PHOTO or ALLOW_GALLERY key reads as 0
	 * rather than null.
	 */
	@SerializedName("MIN_PHOTO") private int mMIN_PHOTO;
	@SerializedName("MAX_PHOTO") private int mMAX_PHOTO;
	@SerializedName("ALLOW_GALLERY") private int mALLOW_GALLERY;

	/**
	 * Used by Gson; all strings start null and all ints start at 0.
	 */
	public QuestionSettings() {
	}

	//region <--- Simple setters & getters --->

	public int getALLOW_GALLERY() {
		return mALLOW_GALLERY;
	}

	public void setALLOW_GALLERY(int ALLOW_GALLERY) {
		mALLOW_GALLERY = ALLOW_GALLERY;
	}

	public String getMAXANSWER() {
		return mMAXANSWER;
	}

	public void setMAXANSWER(String MAXANSWER) {
		mMAXANSWER = MAXANSWER;
	}

	public int getMAX_PHOTO() {
		return mMAX_PHOTO;
	}

	public void setMAX_PHOTO(int MAX_PHOTO) {
		mMAX_PHOTO = MAX_PHOTO;
	}

	public String getMINANSWER() {
		return mMINANSWER;
	}

	public void setMINANSWER(String MINANSWER) {
		mMINANSWER = MINANSWER;
	}

	public int getMIN_PHOTO() {
		return mMIN_PHOTO;
	}

	public void setMIN_PHOTO(int MIN_PHOTO) {
		mMIN_PHOTO = MIN_PHOTO;
	}

	public String getPARAM_LABEL() {
		return mPARAM_LABEL;
	}

	public void setPARAM_LABEL(String PARAM_LABEL) {
		mPARAM_LABEL = PARAM_LABEL;
	}

	public String getQSETTINGID() {
		return mQSETTINGID;
	}

	public void setQSETTINGID(String QSETTINGID) {
		mQSETTINGID = QSETTINGID;
	}

	public String getQUESTIONID() {
		return mQUESTIONID;
	}

	public void setQUESTIONID(String QUESTIONID) {
		mQUESTIONID = QUESTIONID;
	}

	//endregion

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Strings go first and then the three ints; the Parcel constructor must read in this same
		// order, because Parcel values carry no keys.
		parcel.writeString(mQSETTINGID);
		parcel.writeString(mQUESTIONID);
		parcel.writeString(mMAXANSWER);
		parcel.writeString(mMINANSWER);
		parcel.writeString(mPARAM_LABEL);
		parcel.writeInt(mMIN_PHOTO);
		parcel.writeInt(mMAX_PHOTO);
		parcel.writeInt(mALLOW_GALLERY);
	}

	public static final Creator<QuestionSettings> CREATOR = new Creator<QuestionSettings>() {
		@Override
		public QuestionSettings createFromParcel(Parcel parcel) {
			return new QuestionSettings(parcel);
		}

		@Override
		public QuestionSettings[] newArray(int size) {
			return new QuestionSettings[size];
		}
	};

	/**
	 * Mirrors the writeToParcel order exactly; reordering either side would shift every later
	 * value.
	 */
	public QuestionSettings(Parcel parcel){
		this.mQSETTINGID = parcel.readString();
		this.mQUESTIONID = parcel.readString();
		this.mMAXANSWER = parcel.readString();
		this.mMINANSWER = parcel.readString();
		this.mPARAM_LABEL = parcel.readString();
		this.mMIN_PHOTO = parcel.readInt();
		this.mMAX_PHOTO = parcel.readInt();
		this.mALLOW_GALLERY = parcel.readInt();
	}
}
