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

/**
 * Parses the config envelope. On code "1" it decodes the data into ConfigInfo, caches the channel
 * values in MemoryCache, then forwards them.
 */
class ConfigCallback implements NetCallback {
    final SdkManager owner;
    final NetCallback callback;

    ConfigCallback(SdkManager paramSdkManager, NetCallback paramCallback) {
        this.owner = paramSdkManager;
        this.callback = paramCallback;
    }

    @Override
    public void onFailure(int paramInt, String paramString) {
        Log.e(this.owner.tag, "onFailure: " + paramInt + "---" + paramString);
        this.callback.onFailure(1202, "访问失败");
    }

    @Override
    public void onSuccess(Object paramObject) {
        JsonMapper localMapper = new JsonMapper();
        try {
            BaseInfo localBaseInfo = localMapper.fromJson(paramObject.toString(), BaseInfo.class);
            if (TextUtils.equals(localBaseInfo.getCode(), "1")) {
                String str = DataUtil.decode(localBaseInfo.getData());
                ConfigInfo localConfigInfo = localMapper.fromJson(str, ConfigInfo.class);
                // These values are cached before the callback runs, so the caller can already read
                // them from MemoryCache in onSuccess.
                MemoryCache.getInstance().putValue("game_channel_app_id", localConfigInfo.getAppid());
                MemoryCache.getInstance().putValue("game_channel_login", localConfigInfo.getLogin_key());
                MemoryCache.getInstance().putValue("game_channel_pay", localConfigInfo.getPay_key());
                MemoryCache.getInstance().putValue("", localConfigInfo.getIs_login());
                MemoryCache.getInstance().putValue("", localConfigInfo.getIs_pay());
                this.callback.onSuccess(localConfigInfo);
            } else {
                ToastUtil.show(MemoryCache.getInstance().getContext(), localBaseInfo.getMessage());
                // The failure message appends the server's code and message to the fixed text.
                this.callback.onFailure(1004, "参数错误" + localBaseInfo.getCode() + localBaseInfo.getMessage());
            }
        } catch (Exception localException) {
            ToastUtil.show(MemoryCache.getInstance().getContext(), "NET_DATA_EXCEPTION" + localException.getMessage());
            this.callback.onFailure(1206, "解析错误");
        }
    }
}
