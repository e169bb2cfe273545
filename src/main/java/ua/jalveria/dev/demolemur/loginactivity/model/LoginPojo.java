/*
 * Carries one login exchange with the server. Gson maps the upper-case JSON keys onto the fields,
 * and the login view model reads the returned body to decide whether the login succeeded, to tell
 * a new user from a known one, and to build the stored User. The four-argument constructor fills
 * only login, id, token and error. Every other field stays null until a setter or deserialization
 * fills it.
 */
package ua.jalveria.dev.demolemur.loginactivity.model;

import com.google.gson.annotations.SerializedName;

public  class LoginPojo {

    @SerializedName("LOGIN")
    private String login;
    @SerializedName("GOOGLE_PLAY_ACCOUNT_EMAIL")
    private String accountEmail;
    @SerializedName("ID")
    private String id;

    @SerializedName("DEVICE")
    private String device;

    @SerializedName("MANUFACTURER")
    private String manufacturer;
    @SerializedName("MODEL")
    private String model;
    @SerializedName("DEVICE_DESCRIPTION")
    private String deviceDescription;
    @SerializedName("token")
    private String token;
    /**
     * A boxed Long, so a response without LAST_LOGIN leaves it null rather than zero.
     */
    @SerializedName("LAST_LOGIN")
    private Long lastLogin;
    @SerializedName("REGISTER_DEVICE_ID")
    private String registerDeviceId;
    /**
     * The login view model treats any non-null value here as a failed login and shows its text as
     * the error message, even when id and token are also present.
     */
    @SerializedName("error")
    private String error;


    public LoginPojo(String login, String id, String token, String error) {
        this.login = login;
        this.id = id;
        this.token = token;
        this.error = error;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getError() {
        return error;
    }

    /**
     * A null or empty id makes the login view model skip both saving and updating the local user.
     */
    public String getId() {
        return id;
    }

    public Long getLastLogin() {
        return lastLogin;
    }

    public String getLogin() {
        return login;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getRegisterDeviceId() {
        return registerDeviceId;
    }

    public String getToken() {
        return token;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastLogin(Long lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegisterDeviceId(String registerDeviceId) {
        this.registerDeviceId = registerDeviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
