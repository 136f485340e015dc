package com.tellerel.gamesdk.account;

import com.tellerel.gamesdk.bean.AccountBean;
import com.tellerel.gamesdk.bean.SdkLoginBean;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;

/**
 * Copies the fields of a parsed SdkLoginBean into the given account, then hands that same account
 * to the listener.
 */
class LoginResponseCallback implements NetCallback {
    final LoginManager owner;
    final AccountBean account;

    LoginResponseCallback(LoginManager paramLoginManager, AccountBean paramAccountBean) {
        this.owner = paramLoginManager;
        this.account = paramAccountBean;
    }

    @Override
    public void onFailure(int paramInt, String paramString) {
        this.owner.listener.onFailure(1001, paramString);
    }

    @Override
    public void onSuccess(Object paramObject) {
        LogUtil.debug("ceasd");
        // Any other result type is ignored, so the listener is never called for it.
        if ((paramObject instanceof SdkLoginBean)) {
            SdkLoginBean localSdkLoginBean = (SdkLoginBean) paramObject;
            this.account.setUserID(localSdkLoginBean.getUser_uid());
            this.account.setUserName(localSdkLoginBean.getName());
            LogUtil.debug("ceasd");
            this.account.setUserToken(localSdkLoginBean.getToken());
            LogUtil.debug("ceasd");
            this.account.setPi(localSdkLoginBean.getPi());
            LogUtil.debug("ceasd");
            this.account.setIdcard(localSdkLoginBean.getIdcard());
            LogUtil.debug("ceasd");
            LogUtil.debug("ceasd" + this.account.toString());
            this.owner.listener.onSuccess(this.account);
        }
    }
}
