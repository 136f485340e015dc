/*
 * Runnable that SdkManager.initGame posts to the UI thread. It marks the SDK initialized, which
 * also stores the flag in MemoryCache under is_init, and then calls the result callback with null.
 */
package com.tellerel.gamesdk.init;

import com.tellerel.gamesdk.common.utils_base.callback.ResultCallback;

class InitCallbackRunner implements Runnable {
    final SdkManager owner;
    final ResultCallback callback;

    InitCallbackRunner(SdkManager paramSdkManager, ResultCallback paramCallback) {
        this.owner = paramSdkManager;
        this.callback = paramCallback;
    }

    @Override
    public void run() {
        this.owner.setInitialized(true);
        this.callback.onSuccess(null);
    }
}
