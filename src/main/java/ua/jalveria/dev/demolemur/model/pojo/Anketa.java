/*
 * A Parcelable model filled from JSON by Gson through the SerializedName keys: a Project plus
 * time_exec, error, hash and host strings. Only the project can be replaced after construction,
 * because every string field is final. writeToParcel and the Parcel constructor handle the fields
 * in the same order, so an Anketa can be passed between Android components.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Anketa implements Parcelable
{

    @SerializedName("project")
    private Project mProject;

    @SerializedName("time_exec")
    private final String mTimeExec;

    @SerializedName("error")
    private final String mError;

    @SerializedName("hash")
    private final String mHash;

    @SerializedName("host")
    private final String mHost;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Project is rebuilt using
     * its own class loader.
     */
    public Anketa(Parcel in) {
        mProject = in.readParcelable(Project.class.getClassLoader());
        mTimeExec = in.readString();
        mError = in.readString();
        mHash = in.readString();
        mHost = in.readString();
    }

    public static final Creator<Anketa> CREATOR = new Creator<Anketa>() {
        @Override
        public Anketa createFromParcel(Parcel in) {
            return new Anketa(in);
        }

        @Override
        public Anketa[] newArray(int size) {
            return new Anketa[size];
        }
    };

    public String getHash()
    {
        return mHash;
    }

    public String getHost()
    {
        return mHost;
    }

    public Project getProject()
    {
        return mProject;
    }

    public String getmError() {
        return mError;
    }

    public void setProject(Project project)
    {
        mProject = project;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mProject, flags);
        parcel.writeString(mTimeExec);
        parcel.writeString(mError);
        parcel.writeString(mHash);
        parcel.writeString(mHost);
    }
}
