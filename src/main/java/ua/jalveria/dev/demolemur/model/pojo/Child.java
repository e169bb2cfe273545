/*
 * Represents one node of a tree that Gson deserializes. Each node carries id and ordering Strings,
 * a QUESTION and a CONDITION (either may be null when its key is absent), and a list of child
 * nodes of the same type under the "children" key, so nesting can go to any depth. clone makes a
 * shallow copy of one node. equals and hashCode cover all eight fields and therefore descend
 * through the whole subtree.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class Child {
    @SerializedName("PARENT_F_ID")
    private String mPARENTFID;

    @SerializedName("POLL_ID")
    private String mPOLLID;

    @SerializedName("QUESTION")
    private QUESTION mQUESTION;

    @SerializedName("ROOT_ID")
    private String mROOTID;

    @SerializedName("SORT_ORDER")
    private String mSORTORDER;

    @SerializedName("TYPE")
    private String mTYPE;

    @SerializedName("CONDITION")
    private CONDITION mCONDITION;

    /**
     * Gson fills this recursively; when the key is missing the field is null rather than an empty
     * list, so callers walking the tree must check for null.
     */
    @SerializedName("children")
    private List<Child> mChildrenList;

    /**
     * Gson can create nodes through this no-arg constructor; the field values then come from the
     * JSON keys.
     */
    public Child() {
    }

    /**
     * Private, and called only from the fallback branch of clone.
     */
    private Child(String mPARENTFID, String mPOLLID, QUESTION mQUESTION, String mROOTID, String mSORTORDER, String mTYPE, CONDITION mCONDITION, List<Child> mChildrenList) {
        this.mPARENTFID = mPARENTFID;
        this.mPOLLID = mPOLLID;
        this.mQUESTION = mQUESTION;
        this.mROOTID = mROOTID;
        this.mSORTORDER = mSORTORDER;
        this.mTYPE = mTYPE;
        this.mCONDITION = mCONDITION;
        this.mChildrenList = mChildrenList;
    }

    /**
     * Child does not implement Cloneable, so super.clone throws for a plain Child and the private
     * constructor builds the copy. The copy shares the same QUESTION, CONDITION and children list
     * objects, so nothing below the top node is duplicated.
     */
    @NonNull
    @Override
    public Object clone() {
        Child child;
        try {
            child =  (Child) super.clone();
        } catch (CloneNotSupportedException e) {
            child = new Child(getPARENTFID(), getPOLLID(), getQUESTION(), getROOTID(), getSORTORDER(), getTYPE(), getCONDITION(), getChildrenList());
        }
        return child;
    }

    /**
     * Compares all eight fields. Comparing mChildrenList calls equals on each child in turn, so
     * two nodes are equal only when their entire subtrees match, and the cost grows with subtree
     * size; QUESTION and CONDITION are compared through their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Child))
            return false;
        Child child = (Child) o;
        return !(!Objects.equals(mPARENTFID, child.mPARENTFID)
                || !Objects.equals(mPOLLID, child.mPOLLID)
                || !Objects.equals(mQUESTION, child.mQUESTION)
                || !Objects.equals(mROOTID, child.mROOTID)
                || !Objects.equals(mSORTORDER, child.mSORTORDER)
                || !Objects.equals(mTYPE, child.mTYPE)
                || !Objects.equals(mCONDITION, child.mCONDITION)
                || !Objects.equals(mChildrenList, child.mChildrenList));
    }

    public CONDITION getCONDITION() {
        return mCONDITION;
    }

    public List<Child> getChildrenList() {
        return mChildrenList;
    }

    public String getPARENTFID() {
        return mPARENTFID;
    }

    public String getPOLLID() {
        return mPOLLID;
    }

    public QUESTION getQUESTION() {
        return mQUESTION;
    }

    public String getROOTID() {
        return mROOTID;
    }

    public String getSORTORDER() {
        return mSORTORDER;
    }

    public String getTYPE() {
        return mTYPE;
    }

    /**
     * Hashes the same eight fields, so it also walks the whole subtree. Changing any descendant
     * changes the hash of every ancestor, so nodes should not be mutated while held in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mPARENTFID, mPOLLID, mQUESTION, mROOTID, mSORTORDER, mTYPE, mCONDITION, mChildrenList);
    }

    public void setCONDITION(CONDITION mCONDITION) {
        this.mCONDITION = mCONDITION;
    }

    public void setChildrenList(List<Child> mChildrenList) {
        this.mChildrenList = mChildrenList;
    }

    public void setPARENTFID(String mPARENTFID) {
        this.mPARENTFID = mPARENTFID;
    }

    public void setPOLLID(String mPOLLID) {
        this.mPOLLID = mPOLLID;
    }

    public void setQUESTION(QUESTION mQUESTION) {
        this.mQUESTION = mQUESTION;
    }

    public void setROOTID(String mROOTID) {
        this.mROOTID = mROOTID;
    }

    public void setSORTORDER(String mSORTORDER) {
        this.mSORTORDER = mSORTORDER;
    }

    public void setTYPE(String mTYPE) {
        this.mTYPE = mTYPE;
    }
}
