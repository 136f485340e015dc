/*
 * Handles a dialog button that reports the payment as succeeded, giving the SDK callback a
 * PurchaseResult built with 2 and a null second argument, whichever button index arrives.
 */
package com.tellerel.gamesdk.pay;

import android.content.DialogInterface;

import com.tellerel.gamesdk.bean.PurchaseResult;
import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final PayCallback owner;
    final SdkCallback callback;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PurchaseResult result = new PurchaseResult(2, null);
        callback.onSuccess(result);
        // 　成功
    }

    ConfirmClickListener(PayCallback owner, SdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
