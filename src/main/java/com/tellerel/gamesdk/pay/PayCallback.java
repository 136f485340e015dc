/*
 * Handles the game's payments through a test dialog and a signed POST to the server's pay path.
 * Results reach the game's SdkCallback through PayNetCallback or the dialog's button listeners.
 * pay reads the game id, pay value and sdk_url from MemoryCache.
 */
package com.tellerel.gamesdk.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;
import com.tellerel.gamesdk.common.utils_base.net.HttpRequest;
import com.tellerel.gamesdk.common.utils_base.net.api.ApiUrls;
import com.tellerel.gamesdk.common.utils_base.tools.DataUtil;

import java.util.HashMap;

/**
 * The game's payments: the test pay dialog and the pay order.
 */
public class PayCallback {

    /**
     * Shows the test pay dialog: one button pays, the other cancels.
     */
    public void showTestPay(Activity activity, SdkCallback callback) {
        // Unlike LoginManager, nothing is stored on this object; each dialog's listeners carry
        // their own callback.
        new AlertDialog.Builder(activity)
                .setTitle("测试支付")
                .setPositiveButton("支付", new ConfirmClickListener(this, callback))
                .setNegativeButton("取消", new CancelClickListener(this, callback))
                .show();
    }

    /**
     * Places an order with the SDK server, signed with the pay key that initGame stored. The
     * callback gets the server's order id. Needs initGame first.
     */
    public void pay(String productId, String amount, SdkCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String time = DataUtil.getTimestamp();
        String appId = MemoryCache.getInstance().getGameId();
        params.put("appid", appId);
        params.put("product_id", productId);
        params.put("amount", amount);
        params.put("time", time);
        // The sign is the MD5 of appid, product_id, amount, time and the stored pay key with no
        // separators, e.g. "1001" + "gem_60" + "600" + "1234" + key.
        params.put("sign", DataUtil.hash(appId + productId + amount + time
                + MemoryCache.getInstance().getValue("game_pay")));
        // Each call builds a new request and callback, so concurrent orders share no state here.
        new HttpRequest.Builder()
                .url(MemoryCache.getInstance().getValue("sdk_url") + ApiUrls.PAY).method("POST")
                .callback(new PayNetCallback(this, callback))
                .params(params).build().execute();
    }
}
