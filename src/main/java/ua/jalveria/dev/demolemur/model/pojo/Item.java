/*
 * Represents one node of a poll tree read by Gson: an optional CONDITION, a list of Child entries,
 * parent, poll and root ids, a sort order, a type and an optional QUESTION. It also crosses
 * Android component boundaries as a Parcelable, but only the poll id, root id, sort order, type
 * and question are written to the parcel. The condition, children and parent id come back null.
 * The nested ItemKeys reduces an Item to its condition id and question id, so items can be matched
 * on those two values alone.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class Item implements Parcelable {
	@SerializedName("CONDITION")
	private CONDITION mCONDITION;
	@SerializedName("children")
	private List<Child> mChildren;
	@SerializedName("PARENT_F_ID")
	private String mPARENTFID;
	@SerializedName("POLL_ID")
	private String mPOLLID;
	@SerializedName("ROOT_ID")
	private String mROOTID;
	@SerializedName("SORT_ORDER")
	private String mSORTORDER;
	@SerializedName("TYPE")
	private String mTYPE;
	@SerializedName("QUESTION")
	private QUESTION mQUESTION;

	/**
	 * Reads in exactly the order writeToParcel writes, four strings and then the QUESTION.
	 * Changing one side without the other shifts every later value.
	 */
	private Item(Parcel in) {
		mPOLLID = in.readString();
		mROOTID = in.readString();
		mSORTORDER = in.readString();
		mTYPE = in.readString();
		mQUESTION = in.readParcelable(QUESTION.class.getClassLoader());
	}

	/**
	 * The flags argument is ignored; CREATOR always passes 0.
	 */
	public Item(Parcel in, int flags) {
		this(in);
	}

	public Item(CONDITION CONDITION, List<Child> children, String PARENT_F_ID, String POLL_ID, String ROOT_ID, String SORT_ORDER, String TYPE, QUESTION QUESTION) {
		this.mCONDITION = CONDITION;
		this.mChildren = children;
		this.mPARENTFID = PARENT_F_ID;
		this.mPOLLID = POLL_ID;
		this.mROOTID = ROOT_ID;
		this.mSORTORDER = SORT_ORDER;
		this.mTYPE = TYPE;
		this.mQUESTION = QUESTION;
	}


	/**
	 * Android uses this to rebuild Items from a Parcel, and each rebuilt Item has null CONDITION,
	 * children and PARENT_F_ID.
	 */
	public static final Creator<Item> CREATOR = new Creator<Item>() {
		@Override
		public Item createFromParcel(Parcel in) {
			return new Item(in, 0);
		}

		@Override
		public Item[] newArray(int size) {
			return new Item[size];
		}
	};

	public CONDITION getCONDITION(){
		return mCONDITION;
	}

	public List<Child> getChildren(){
		return mChildren;
	}

	public String getPARENTFID(){
		return mPARENTFID;
	}

	public String getPOLLID(){
		return mPOLLID;
	}

	public QUESTION getQUESTION() {
		return mQUESTION;
	}

	public String getROOTID(){
		return mROOTID;
	}

	public String getSORTORDER(){
		return mSORTORDER;
	}

	public String getTYPE(){
		return mTYPE;
	}

	public void setCONDITION(CONDITION CONDITION){
		this.mCONDITION = CONDITION;
	}

	public void setChildren(List<Child> children){
		this.mChildren = children;
	}

	public void setPARENTFID(String PARENTFID){
		this.mPARENTFID = PARENTFID;
	}

	public void setPOLLID(String POLLID){
		this.mPOLLID = POLLID;
	}

	public void setQUESTION(QUESTION QUESTION) {
		this.mQUESTION = QUESTION;
	}

	public void setROOTID(String ROOTID){
		this.mROOTID = ROOTID;
	}

	public void setSORTORDER(String SORTORDER){
		this.mSORTORDER = SORTORDER;
	}

	public void setTYPE(String TYPE){
		this.mTYPE = TYPE;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Item))
			return false;
		Item item = (Item) o;
		// Compares all eight fields, including the three that are not parcelled. An Item whose
		// CONDITION, children or PARENT_F_ID is non-null is therefore never equal to its own copy
		// rebuilt from a parcel.
		return Objects.equals(mCONDITION, item.mCONDITION) &&
				Objects.equals(mChildren, item.mChildren) &&
				Objects.equals(mPARENTFID, item.mPARENTFID) &&
				Objects.equals(mPOLLID, item.mPOLLID) &&
				Objects.equals(mROOTID, item.mROOTID) &&
				Objects.equals(mSORTORDER, item.mSORTORDER) &&
				Objects.equals(mTYPE, item.mTYPE) &&
				Objects.equals(mQUESTION, item.mQUESTION);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mCONDITION, mChildren, mPARENTFID, mPOLLID, mROOTID, mSORTORDER, mTYPE, mQUESTION);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPOLLID);
		dest.writeString(mROOTID);
		dest.writeString(mSORTORDER);
		dest.writeString(mTYPE);
		// A null question is written as null and read back as null by readParcelable in the
		// constructor.
		dest.writeParcelable(mQUESTION, flags);
	}

	/**
	 * Key taken from an Item's condition id and question id once, at construction; later changes
	 * to the Item are not reflected.
	 */
	public static class ItemKeys {
		private String conditionId;
		private String questionId;

		public ItemKeys(Item item) {
			// A missing CONDITION or QUESTION gives a null id instead of throwing.
			this.conditionId = item.getCONDITION() != null ? item.getCONDITION().getId() : null;
			this.questionId = item.getQUESTION() != null ? item.getQUESTION().getID() : null;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (!(o instanceof ItemKeys))
				return false;
			ItemKeys itemKeys = (ItemKeys) o;
			// A null id matches only another null id, so two Items with no condition and the same
			// question id produce equal keys.
			if (getConditionId() != null ? !getConditionId().equals(itemKeys.getConditionId()) : itemKeys.getConditionId() != null)
				return false;
			return getQuestionId() != null ? getQuestionId().equals(itemKeys.getQuestionId()) : itemKeys.getQuestionId() == null;
		}

		@Override
		public int hashCode() {
			// Combines the two ids with the usual 31 multiplier. With conditionId null and
			// questionId "a", the result is 31*0 + 97 = 97.
			int result = getConditionId() != null ? getConditionId().hashCode() : 0;
			result = 31 * result + (getQuestionId() != null ? getQuestionId().hashCode() : 0);
			return result;
		}

		public String getConditionId() {
			return conditionId;
		}

		public String getQuestionId() {
			return questionId;
		}

		public void setConditionId(String conditionId) {
			this.conditionId = conditionId;
		}

		public void setQuestionId(String questionId) {
			this.questionId = questionId;
		}
	}
}
