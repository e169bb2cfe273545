/*
 * Models a project record that Gson fills from JSON and that Android passes between components as
 * a Parcelable. Gson sets every annotated field, while the Parcel constructor and writeToParcel
 * carry only a subset, in one fixed order that both must keep in step. A project can hold a nested
 * Project under the "project" key, and parcelling recurses into it. Items and screens travel as
 * typed lists through the CREATOR fields of Item and Screen.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * A POJO Project that models project meta data such as version, creation timestamp, pin, owner ID etc.
 */
public class Project implements Parcelable {
    @SerializedName("ACTIVE")
    private String active;
    @SerializedName("AUTH_VIEW")
    private String authview;
    @SerializedName("CREATED")
    private String created;
    @SerializedName("ID")
    private String id;
    /**
     * Serialized names mix upper-case keys with lower-case ones such as items, langs,
     * default_lang, screens and quotas. Each must match the JSON key exactly, case included.
     */
    @SerializedName("items")
    private List<Item> items;
    /**
     * A Gson LinkedTreeMap, so iteration follows the order of keys in the JSON. It is not written
     * to the parcel, so a parcelled copy has null here.
     */
    @SerializedName("langs")
    private LinkedTreeMap<String, String> langs;
    @SerializedName("default_lang")
    private String defaultLang;
    @SerializedName("NAME")
    private String name;
    @SerializedName("OWNER_ID")
    private String ownerid;
    @SerializedName("AUDIO_RECORD")
    private String audioRecord;
    @SerializedName("PIN")
    private String pin;
    @SerializedName("USE_PIN")
    private String usePin;
    @SerializedName("VERSION")
    private String version;
    /**
     * Holds a second Project of the same type. It is null when the key is absent, and may itself
     * hold further nested projects.
     */
    @SerializedName("project")
    private Project project;
    @SerializedName("screens")
    private List<Screen> screens;
    /**
     * A primitive, so a missing total_questions key leaves it at 0 rather than null.
     */
    @SerializedName("total_questions")
    private int totalQuestions;
    @SerializedName("TITLE")
    private String title;
    /**
     * Not written to the parcel, so a Project rebuilt from a Parcel has null quotas.
     */
    @SerializedName("quotas")
    private List<Quotas> quotas;

    /**
     * Fields are read in exactly the order writeToParcel writes them: active, authview, ownerid,
     * audioRecord, pin, usePin, version, created, id, items, defaultLang, name, project, screens,
     * totalQuestions, title. Any field added, removed or moved in one method must be mirrored in
     * the other, or every later read takes the wrong value.
     */
    public Project(Parcel in) {
        active = in.readString();
        authview = in.readString();
        ownerid = in.readString();
        audioRecord = in.readString();
        pin = in.readString();
        usePin = in.readString();
        version = in.readString();
        created = in.readString();
        id = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // items list stays null after the round trip.
        items = in.createTypedArrayList(Item.CREATOR);
        defaultLang = in.readString();
        name = in.readString();
        // The nested value is a Project, so Project's own class loader can resolve it. A null
        // written by writeParcelable comes back as null.
        project = in.readParcelable(Project.class.getClassLoader());
        screens = in.createTypedArrayList(Screen.CREATOR);
        totalQuestions = in.readInt();
        title = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding a Project from a
     * Parcel. newArray supplies the typed array used when arrays of projects are unparcelled.
     */
    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    public Project getProject() {
        return project;
    }

    public List<Screen> getScreens() {
        return screens;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public String getTitle() {
        return title;
    }

    public String getACTIVE() {
        return active;
    }

    public String getAUTHVIEW() {
        return authview;
    }

    public String getCREATED() {
        return created;
    }

    public String getID() {
        return id;
    }

    /**
     * Returns the held list itself, so changes made through it alter this project.
     */
    public List<Item> getItems() {
        return items;
    }

    public LinkedTreeMap<String, String> getLangs() {
        return langs;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public String getNAME() {
        return name;
    }

    public String getOWNERID() {
        return ownerid;
    }

    public String getAUDIORECORD() {
        return audioRecord;
    }

    public String getPin() {
        return pin;
    }

    public String getUsePin() {
        return usePin;
    }

    public String getVERSION() {
        return version;
    }

    public List<Quotas> getQuotas() {
        return quotas;
    }

    public void setACTIVE(String active) {
        this.active = active;
    }

    public void setAUTHVIEW(String authview) {
        this.authview = authview;
    }

    public void setCREATED(String created) {
        this.created = created;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLangs(LinkedTreeMap<String, String> langs) {
        this.langs = langs;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public void setNAME(String name) {
        this.name = name;
    }

    public void setOWNERID(String ownerid) {
        this.ownerid = ownerid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAUDIORECORD(String audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setUsePin(String usePin) {
        this.usePin = usePin;
    }

    public void setVERSION(String version) {
        this.version = version;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setScreens(List<Screen> screens) {
        this.screens = screens;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuotas(List<Quotas> quotas) {
        this.quotas = quotas;
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(active);
        dest.writeString(authview);
        dest.writeString(ownerid);
        dest.writeString(audioRecord);
        dest.writeString(pin);
        dest.writeString(usePin);
        dest.writeString(version);
        dest.writeString(created);
        dest.writeString(id);
        dest.writeTypedList(items);
        dest.writeString(defaultLang);
        dest.writeString(name);
        // writeParcelable records the class and then calls the nested project's own writeToParcel
        // with the same flags, so a chain of nested projects is written depth-first.
        dest.writeParcelable(project, flags);
        dest.writeTypedList(screens);
        dest.writeInt(totalQuestions);
        dest.writeString(title);

    }
}
