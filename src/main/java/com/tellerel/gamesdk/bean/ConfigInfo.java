/*
 * The field names mirror the payload's JSON keys, so a mapper fills them by name. Every value
 * arrives as a string, including the is_login and is_pay flags.
 */
package com.tellerel.gamesdk.bean;

/**
 * The decoded payload of the config request: the channel's app id and keys.
 */
public class ConfigInfo {
    private String appid;
    private String login_key;
    private String pay_key;
    private String is_login;
    private String is_pay;

    public String getAppid() {
        return appid;
    }

    public String getLogin_key() {
        return login_key;
    }

    public String getPay_key() {
        return pay_key;
    }

    public String getIs_login() {
        return is_login;
    }

    public String getIs_pay() {
        return is_pay;
    }
}
