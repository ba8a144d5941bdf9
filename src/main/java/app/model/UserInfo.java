/*
 * Plain data holder for one user's record: an email, an agreement flag, and subscription, date,
 * time and device values kept as strings. Fields are public and have matching getters and setters,
 * with isUserAgree for the boolean.
 */
package app.model;

public class UserInfo   {
    public String userEmail;
    public boolean userAgree;
    public String userSubscribe;
    public String userDate;
    public String userTime;
    public String userDevice;


    /**
     * Leaves every string null and the agreement flag false, for code that fills the object one
     * field at a time.
     */
    public UserInfo() {
    }

    /**
     * Takes the values in field order, with the agreement flag second.
     */
    public UserInfo(String userEmail, boolean userAgree, String userSubscribe, String userDate, String userTime, String userDevice) {
        this.userEmail = userEmail;
        this.userAgree = userAgree;
        this.userSubscribe = userSubscribe;
        this.userDate = userDate;
        this.userTime = userTime;
        this.userDevice = userDevice;

    }
    public String getUserDate() {
        return userDate;
    }
    public String getUserDevice() {
        return userDevice;
    }
    public String getUserEmail() {
        return userEmail;
    }

    public String getUserSubscribe() {
        return userSubscribe;
    }

    public String getUserTime() {
        return userTime;
    }

    public boolean isUserAgree() {
        return userAgree;
    }

    public void setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
    }

    public void setUserDate(String userDate) {
        this.userDate = userDate;
    }

    public void setUserDevice(String userDevice) {
        this.userDevice = userDevice;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserSubscribe(String userSubscribe) {
        this.userSubscribe = userSubscribe;
    }


    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

}
