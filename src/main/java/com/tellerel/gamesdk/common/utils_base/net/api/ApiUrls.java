/*
 * Paths joined to MemoryCache's sdk_url, e.g. sdk_url plus /sdk/pay for the pay POST.
 */
package com.tellerel.gamesdk.common.utils_base.net.api;

/**
 * Paths of the SDK server, appended to sdk_url.
 */
public class ApiUrls {
    public static final String CONFIG = "/sdk/config";
    public static final String LOGIN = "/sdk/login";
    public static final String PAY = "/sdk/pay";
}
