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
    public void showTestPay(Activity paramActivity, SdkCallback paramCallback) {
        new AlertDialog.Builder(paramActivity)
                .setTitle("测试支付")
                .setPositiveButton("支付", new ConfirmClickListener(this, paramCallback))
                .setNegativeButton("取消", new CancelClickListener(this, paramCallback))
                .show();
    }

    /**
     * Places an order with the SDK server, signed with the pay key that initGame stored. The
     * callback gets the server's order id. Needs initGame first.
     */
    public void pay(String paramProductId, String paramAmount, SdkCallback paramCallback) {
        HashMap<String, String> localHashMap = new HashMap<>();
        String str1 = DataUtil.getTimestamp();
        String str2 = MemoryCache.getInstance().getGameId();
        localHashMap.put("appid", str2);
        localHashMap.put("product_id", paramProductId);
        localHashMap.put("amount", paramAmount);
        localHashMap.put("time", str1);
        localHashMap.put("sign", DataUtil.hash(str2 + paramProductId + paramAmount + str1
                + MemoryCache.getInstance().getValue("game_pay")));
        new HttpRequest.Builder()
                .url(MemoryCache.getInstance().getValue("sdk_url") + ApiUrls.PAY).method("POST")
                .callback(new PayNetCallback(this, paramCallback))
                .params(localHashMap).build().execute();
    }
}
