/*
 * Holds one CONDITION that Gson maps from the CONDITION key, with a plain getter and setter.
 * Parceling stores no data, and CREATOR hands back a fresh instance with a null condition.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Screen implements Parcelable {

	@SerializedName("CONDITION") private CONDITION mCONDITION;

	//region <--- Simple setters & getters --->
	public CONDITION getCONDITION() {
		return mCONDITION;
	}

	public void setCONDITION(CONDITION CONDITION) {
		mCONDITION = CONDITION;
	}
	//endregion

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

	}

	public static final Creator<Screen> CREATOR = new Creator<Screen>() {
		@Override
		public Screen createFromParcel(Parcel parcel) {
			return new Screen();
		}

		@Override
		public Screen[] newArray(int size) {
			return new Screen[size];
		}
	};
}
