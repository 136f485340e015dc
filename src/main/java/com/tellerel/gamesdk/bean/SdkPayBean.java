/*
 * With no setter or constructor, oid is set only by reflective mapping.
 */
package com.tellerel.gamesdk.bean;

/**
 * The decoded payload of a pay order: the server's order id.
 */
public class SdkPayBean {
    private String oid;

    public String getOid() {
        return oid;
    }
}
