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

/**
 * Unwraps the server envelope. It parses BaseInfo, decodes its data on code "1" and passes the
 * resulting SdkLoginBean to the wrapped callback.
 */
class LoginNetCallback implements NetCallback {
    final LoginManager owner;
    final NetCallback callback;

    LoginNetCallback(LoginManager paramLoginManager, NetCallback paramCallback) {
        this.owner = paramLoginManager;
        this.callback = paramCallback;
    }

    @Override
    public void onFailure(int paramInt, String paramString) {
        Log.e("AccountManager", "onFailure: " + paramInt + "---" + paramString);
        this.callback.onFailure(1202, "访问失败");
    }

    @Override
    public void onSuccess(Object paramObject) {
        JsonMapper localMapper = new JsonMapper();
        try {
            LogUtil.print((Object) paramObject.toString());
            BaseInfo localBaseInfo = localMapper.fromJson(paramObject.toString(), BaseInfo.class);
            // Only code "1" counts as success. A null code is treated as a mismatch.
            if (TextUtils.equals(localBaseInfo.getCode(), "1")) {
                String str = DataUtil.decode(localBaseInfo.getData());
                SdkLoginBean localSdkLoginBean = localMapper.fromJson(str, SdkLoginBean.class);
                LogUtil.print((Object) str);
                this.callback.onSuccess(localSdkLoginBean);
            } else {
                ToastUtil.show(MemoryCache.getInstance().getContext(), localBaseInfo.getMessage());
                this.callback.onFailure(1004, "参数错误");
            }
        } catch (Exception localException) {
            ToastUtil.show(MemoryCache.getInstance().getContext(), "NET_DATA_EXCEPTION");
            this.callback.onFailure(1206, "解析错误");
        }
    }
}
