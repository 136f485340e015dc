package com.tellerel.gamesdk.common.utils_base.listener;

/**
 * The game's listener for login and pay results.
 */
public interface SdkCallback {
    void onSuccess(Object paramObject);

    void onFailure(int paramInt, String paramString);
}
