/*
 * Carries a validation rule's CONDITION and its error text map, filled by Gson and passable
 * between Android components as a Parcelable.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class ValidationError implements Parcelable {
    @SerializedName("CONDITION")
    private CONDITION condition;

    @SerializedName("error_text")
    private LinkedTreeMap<String, String> errorText;
    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the condition; errorText is not written, so a copy rebuilt from a parcel has it
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(condition, flags);
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<ValidationError> CREATOR = new Parcelable.Creator<ValidationError>() {
        @Override
        public ValidationError createFromParcel(Parcel parcel) {
            return new ValidationError(parcel);
        }

        @Override
        public ValidationError[] newArray(int size) {
            return new ValidationError[size];
        }
    };

    /**
     * Reads back the single value written by writeToParcel, using CONDITION's class loader so the
     * nested Parcelable can be instantiated.
     */
    public ValidationError(Parcel parcel) {
        condition = parcel.readParcelable(CONDITION.class.getClassLoader());
    }

    //endregion
    //region Getters & Setters
    public CONDITION getCondition() {
        return condition;
    }

    public void setCondition(CONDITION condition) {
        this.condition = condition;
    }

    public LinkedTreeMap<String, String> getErrorText() {
        return errorText;
    }

    public void setErrorText(LinkedTreeMap<String, String> errorText) {
        this.errorText = errorText;
    }
    //endregion
}
