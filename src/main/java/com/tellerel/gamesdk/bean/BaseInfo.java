/*
 * Getters only. A JSON mapper fills the three fields, and data must still be decoded by
 * DataDecoder before it is parsed.
 */
package com.tellerel.gamesdk.bean;

/**
 * The server envelope: code "1" means success, data holds the encoded payload.
 */
public class BaseInfo {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
