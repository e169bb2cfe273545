/*
 * Holds one app user's login credentials, server token and id together with details of the current
 * device. It serves both as the Room row of table t_user and as a Gson-mapped JSON object whose
 * keys come from the @SerializedName values. The convenience constructors copy credentials in and
 * then call fillDeviceInfo, so every user built through them is stamped with this device's details
 * at creation time. Room uses only the no-argument constructor plus setters. Equality and hashing
 * cover every field except androidVer.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.loginactivity.model.LoginPojo;

@Entity(tableName = "t_user")
public class User {

    @SerializedName("user_login")
    private String userLogin;
    @SerializedName("password")
    private String password;
    @SerializedName("device")
    private String device;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("account_email")
    private String accountEmail;
    @SerializedName("manufakturer")
    private String manufakturer;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("android_ver")
    private String androidVer;
    private String token;

    @PrimaryKey
    @NonNull
    private String id;

    public User() {
    }

    /**
     * Leaves token and id unset, so id has to be assigned with setId before this user is saved.
     */
    @Ignore
    public User(String userLogin, String password) {
        this.userLogin = userLogin;
        this.password = password;
        fillDeviceInfo();
    }

    @Ignore
    public User(String userLogin, String password, String token, @NonNull String id){
        this.userLogin = userLogin;
        this.password = password;
        this.token = token;
        this.id = id;
        fillDeviceInfo();
    }

    /**
     * Takes login, token and id from the login response object, while the password comes from the
     * caller as a separate argument.
     */
    @Ignore
    public User(LoginPojo loginPojo, String password) {
        this.userLogin = loginPojo.getLogin();
        this.password = password;
        this.token = loginPojo.getToken();
        this.id = loginPojo.getId();
        fillDeviceInfo();
    }

    @Override
    @NonNull
    public String toString() {
        return "User{" +
                " userLogin='" + userLogin + '\'' +
                ", password='" + password + '\'' +
                ", device='" + device + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", accountEmail='" + accountEmail + '\'' +
                ", manufakturer='" + manufakturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", android_ver='" + androidVer + '\'' +
                ", token='" + token + '\'' +
                ", idFromServer='" + id + '\'' +
                '}';
    }

    /**
     * Copies device name, manufacturer, model and OS release from Build, and the device id and app
     * version string from LemurApp, so LemurApp's context must already be available when a
     * constructor runs; accountEmail is never filled here.
     */
    private void fillDeviceInfo(){
        this.device = Build.DEVICE;
        this.deviceId = LemurApp.getThisDeviceId();
        this.manufakturer = Build.MANUFACTURER;
        this.deviceModel = Build.MODEL;
        this.appVersion = LemurApp.getContext().getString(R.string.version);
        this.androidVer = Build.VERSION.RELEASE;
    }


    /**
     * Compares every field null-safely except androidVer, so two users that differ only in OS
     * release are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;

        User user = (User) o;

        if (getUserLogin() != null ? !getUserLogin().equals(user.getUserLogin()) : user.getUserLogin() != null)
            return false;
        if (getPassword() != null ? !getPassword().equals(user.getPassword()) : user.getPassword() != null)
            return false;
        if (getDevice() != null ? !getDevice().equals(user.getDevice()) : user.getDevice() != null)
            return false;
        if (getDeviceId() != null ? !getDeviceId().equals(user.getDeviceId()) : user.getDeviceId() != null)
            return false;
        if (getAccountEmail() != null ? !getAccountEmail().equals(user.getAccountEmail()) : user.getAccountEmail() != null)
            return false;
        if (getManufakturer() != null ? !getManufakturer().equals(user.getManufakturer()) : user.getManufakturer() != null)
            return false;
        if (getDeviceModel() != null ? !getDeviceModel().equals(user.getDeviceModel()) : user.getDeviceModel() != null)
            return false;
        if (getAppVersion() != null ? !getAppVersion().equals(user.getAppVersion()) : user.getAppVersion() != null)
            return false;
        if (getToken() != null ? !getToken().equals(user.getToken()) : user.getToken() != null)
            return false;
        return getId() != null ? getId().equals(user.getId()) : user.getId() == null;
    }

    /**
     * Folds the same fields as equals in the same order, multiplying by 31 at each step and using
     * 0 for null, which keeps equal users hashing alike; androidVer is left out to match equals.
     */
    @Override
    public int hashCode() {
        int result = getUserLogin() != null ? getUserLogin().hashCode() : 0;
        result = 31 * result + (getPassword() != null ? getPassword().hashCode() : 0);
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        result = 31 * result + (getDeviceId() != null ? getDeviceId().hashCode() : 0);
        result = 31 * result + (getAccountEmail() != null ? getAccountEmail().hashCode() : 0);
        result = 31 * result + (getManufakturer() != null ? getManufakturer().hashCode() : 0);
        result = 31 * result + (getDeviceModel() != null ? getDeviceModel().hashCode() : 0);
        result = 31 * result + (getAppVersion() != null ? getAppVersion().hashCode() : 0);
        result = 31 * result + (getToken() != null ? getToken().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    //region Getters & Setters
    public String getAccountEmail() {
        return accountEmail;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getManufakturer() {
        return manufakturer;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * The value must not be null, since it becomes the Room primary key.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setManufakturer(String manufakturer) {
        this.manufakturer = manufakturer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }
    //endregion
}
