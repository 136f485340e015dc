/*
 * A listener with two outcomes: a result object, or a code with a message.
 */
package com.tellerel.gamesdk.common.utils_base.listener;

/**
 * The game's listener for login and pay results.
 */
public interface SdkCallback {
    void onSuccess(Object obj);

    void onFailure(int code, String msg);
}
