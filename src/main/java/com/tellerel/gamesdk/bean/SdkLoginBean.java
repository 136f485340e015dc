/*
 * A read-only holder whose snake_case fields mirror JSON keys. With no setters, its values come
 * only from reflective mapping such as Gson.
 */
package com.tellerel.gamesdk.bean;

/**
 * The decoded payload of a successful server login.
 */
public class SdkLoginBean {
    private String user_uid;
    private String name;
    private String token;
    private String pi;
    private String idcard;

    public String getUser_uid() {
        return user_uid;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getPi() {
        return pi;
    }

    public String getIdcard() {
        return idcard;
    }
}
