/*
 * Turns a raw network response into a parsed login result for a wrapped NetCallback. The response
 * text is parsed as a BaseInfo envelope. Only code "1" has its data field decoded by DataUtil and
 * mapped to an SdkLoginBean. Any other code, and any exception, becomes a failure with a fixed
 * code.
 */
package com.tellerel.gamesdk.account;

import android.text.TextUtils;
import android.util.Log;

import com.tellerel.gamesdk.bean.BaseInfo;
import com.tellerel.gamesdk.bean.SdkLoginBean;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.utils_base.lib.json.core.JsonMapper;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.common.utils_base.tools.DataUtil;
import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;
import com.tellerel.gamesdk.common.utils_ui.ToastUtil;

class LoginNetCallback implements NetCallback {
    final LoginManager owner;
    final NetCallback callback;

    LoginNetCallback(LoginManager paramLoginManager, NetCallback paramCallback) {
        this.owner = paramLoginManager;
        this.callback = paramCallback;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("AccountManager", "onFailure: " + code + "---" + msg);
        // The transport code and message are only logged, so the wrapped callback always sees
        // 1202.
        this.callback.onFailure(1202, "访问失败");
    }

    @Override
    public void onSuccess(Object obj) {
        JsonMapper mapper = new JsonMapper();
        try {
            LogUtil.print(obj.toString());
            BaseInfo base = mapper.fromJson(obj.toString(), BaseInfo.class);
            if (TextUtils.equals(base.getCode(), "1")) {
                String data = DataUtil.decode(base.getData());
                SdkLoginBean bean = mapper.fromJson(data, SdkLoginBean.class);
                LogUtil.print(data);
                this.callback.onSuccess(bean);
            } else {
                ToastUtil.show(MemoryCache.getInstance().getContext(), base.getMessage());
                this.callback.onFailure(1004, "参数错误");
            }
        } catch (Exception e) {
            ToastUtil.show(MemoryCache.getInstance().getContext(), "NET_DATA_EXCEPTION");
            this.callback.onFailure(1206, "解析错误");
        }
    }
}
