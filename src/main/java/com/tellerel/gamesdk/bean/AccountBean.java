/*
 * Mutable holder of the logged-in player's fields, set one by one through setters and read back
 * through getters.
 */
package com.tellerel.gamesdk.bean;

/**
 * The logged-in player handed to the game.
 */
public class AccountBean {
    private String userID;
    private String userName;
    private String userToken;
    private String pi;
    private String idcard;
    /**
     * Defaults to false. After the test login's positive button it is true, as LoginManagerTest
     * asserts.
     */
    private boolean loginState;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    @Override
    public String toString() {
        // Prints every field, token and ID card included; this is what the example's printer shows
        // for a login result.
        return "AccountBean{userID=" + userID + ", userName=" + userName + ", userToken=" + userToken
                + ", pi=" + pi + ", idcard=" + idcard + ", loginState=" + loginState + "}";
    }
}
