/*
 * HttpRequest calls exactly one of these two methods for each executed request.
 */
package com.tellerel.gamesdk.common.utils_base.net.callback;

/**
 * Receives the response body of an HttpRequest, or its failure, on the main thread.
 */
public interface NetCallback {
    void onSuccess(Object obj);

    void onFailure(int code, String msg);
}
