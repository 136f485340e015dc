/*
 * Handles the response to the config request that SdkManager.requestConfig sends. The text is
 * parsed as a BaseInfo envelope. On code "1", the decoded data becomes a ConfigInfo, and its app
 * id, login key and pay key are stored in MemoryCache under game_channel_* keys before the wrapped
 * callback receives it. A code other than "1" shows the server message as a toast and fails with
 * 1004. Transport errors fail with 1202, and any exception fails with 1206.
 */
package com.tellerel.gamesdk.init;

import android.text.TextUtils;
import android.util.Log;

import com.tellerel.gamesdk.bean.BaseInfo;
import com.tellerel.gamesdk.bean.ConfigInfo;
import com.tellerel.gamesdk.common.cache.MemoryCache;
import com.tellerel.gamesdk.common.utils_base.lib.json.core.JsonMapper;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.common.utils_base.tools.DataUtil;
import com.tellerel.gamesdk.common.utils_ui.ToastUtil;

class ConfigCallback implements NetCallback {
    final SdkManager owner;
    final NetCallback callback;

    ConfigCallback(SdkManager paramSdkManager, NetCallback paramCallback) {
        this.owner = paramSdkManager;
        this.callback = paramCallback;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e(this.owner.tag, "onFailure: " + code + "---" + msg);
        this.callback.onFailure(1202, "访问失败");
    }

    @Override
    public void onSuccess(Object obj) {
        JsonMapper mapper = new JsonMapper();
        try {
            BaseInfo base = mapper.fromJson(obj.toString(), BaseInfo.class);
            if (TextUtils.equals(base.getCode(), "1")) {
                String data = DataUtil.decode(base.getData());
                ConfigInfo configInfo = mapper.fromJson(data, ConfigInfo.class);
                // These cache writes finish before the callback runs, so code handling the success
                // can already read the channel keys.
                MemoryCache.getInstance().putValue("game_channel_app_id", configInfo.getAppid());
                MemoryCache.getInstance().putValue("game_channel_login", configInfo.getLogin_key());
                MemoryCache.getInstance().putValue("game_channel_pay", configInfo.getPay_key());
                MemoryCache.getInstance().putValue("", configInfo.getIs_login());
                MemoryCache.getInstance().putValue("", configInfo.getIs_pay());
                this.callback.onSuccess(configInfo);
            } else {
                ToastUtil.show(MemoryCache.getInstance().getContext(), base.getMessage());
                // The server code and message are appended to the fixed text; for example, code
                // "0" with message "bad sign" gives "参数错误0bad sign".
                this.callback.onFailure(1004, "参数错误" + base.getCode() + base.getMessage());
            }
        } catch (Exception e) {
            ToastUtil.show(MemoryCache.getInstance().getContext(), "NET_DATA_EXCEPTION" + e.getMessage());
            this.callback.onFailure(1206, "解析错误");
        }
    }
}
