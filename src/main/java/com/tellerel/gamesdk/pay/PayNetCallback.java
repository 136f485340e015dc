/*
 * Turns the server reply to a payment request into an SDK callback. A reply whose code is "1" has
 * its data decoded, parsed as SdkPayBean and reported as the getOid value; any other code shows
 * the server message as a toast and fails with 1004. Any exception on that path shows a toast and
 * fails with 1206, and network failures pass their code and message through unchanged.
 */
package com.tellerel.gamesdk.pay;

import android.text.TextUtils;

import com.tellerel.gamesdk.bean.BaseInfo;
import com.tellerel.gamesdk.bean.SdkPayBean;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.utils_base.lib.json.impl.JsonConverter;
import com.tellerel.gamesdk.common.utils_base.listener.SdkCallback;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.common.utils_base.tools.DataDecoder;
import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;
import com.tellerel.gamesdk.common.utils_ui.ToastUtil;

class PayNetCallback implements NetCallback {

    final PayCallback owner;
    final SdkCallback callback;

    @Override
    public void onSuccess(Object obj) {
        JsonConverter jsonUtil = new JsonConverter();
        try {
            BaseInfo base = jsonUtil.fromJson(obj.toString(), BaseInfo.class);
            LogUtil.debug("pay:" + base.getData());
            // TextUtils.equals treats a null code as unequal to "1", so such a reply takes the
            // failure branch.
            if (TextUtils.equals(base.getCode(), "1")) {
                // the payload is decoded before it is parsed
                SdkPayBean bean = jsonUtil.fromJson(DataDecoder.decode(base.getData()), SdkPayBean.class);
                callback.onSuccess(bean.getOid());
            } else {
                ToastUtil.show(
                        MemoryCache.getInstance().getContext()
                        , base.getMessage());
                callback.onFailure(1004, base.getMessage());
            }
        } catch (Exception e) {
            // This also catches an exception thrown by callback.onSuccess, which then receives
            // onFailure with 1206 as well.
            LogUtil.debug("payerror:" + e.getMessage());
            ToastUtil.show(
                    MemoryCache.getInstance().getContext()
                    , "NET_DATA_EXCEPTION");
            callback.onFailure(1206, e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }

    PayNetCallback(PayCallback owner, SdkCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
