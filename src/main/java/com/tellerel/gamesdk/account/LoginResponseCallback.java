/*
 * Finishes a login by copying the parsed SdkLoginBean's user id, name, token, pi and idcard into
 * the AccountBean it was given. It then hands that account to the LoginManager's listener.
 * Failures are forwarded with code 1001 and the original message.
 */
package com.tellerel.gamesdk.account;

import com.tellerel.gamesdk.bean.AccountBean;
import com.tellerel.gamesdk.bean.SdkLoginBean;
import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;
import com.tellerel.gamesdk.common.utils_base.tools.LogUtil;

class LoginResponseCallback implements NetCallback {
    final LoginManager owner;
    final AccountBean account;

    LoginResponseCallback(LoginManager paramLoginManager, AccountBean paramAccountBean) {
        this.owner = paramLoginManager;
        this.account = paramAccountBean;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.owner.listener.onFailure(1001, msg);
    }

    @Override
    public void onSuccess(Object obj) {
        LogUtil.debug("ceasd");
        // Any result that is not an SdkLoginBean is dropped, so the listener gets neither success
        // nor failure.
        if (obj instanceof SdkLoginBean) {
            SdkLoginBean bean = (SdkLoginBean) obj;
            this.account.setUserID(bean.getUser_uid());
            this.account.setUserName(bean.getName());
            LogUtil.debug("ceasd");
            this.account.setUserToken(bean.getToken());
            LogUtil.debug("ceasd");
            this.account.setPi(bean.getPi());
            LogUtil.debug("ceasd");
            this.account.setIdcard(bean.getIdcard());
            LogUtil.debug("ceasd");
            LogUtil.debug("ceasd" + this.account.toString());
            this.owner.listener.onSuccess(this.account);
        }
    }
}
