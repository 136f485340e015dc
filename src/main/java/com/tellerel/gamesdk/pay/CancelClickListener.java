/*
 * Handles a dialog button that reports the payment as failed, passing code 1001 and "pay fail" to
 * the SDK callback whichever button index arrives.
 */
package com.tellerel.gamesdk.pay;

import android.content.DialogInterface;

import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PayCallback owner;
    final SdkCallback callback;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.onFailure(1001, "pay fail");
        // 　失败
    }

    CancelClickListener(PayCallback owner, SdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
