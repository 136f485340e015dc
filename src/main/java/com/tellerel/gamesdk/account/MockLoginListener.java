/*
 * Dialog click handler that skips the network and reports success to the LoginManager's listener.
 * It passes a new AccountBean marked logged in and filled with a fixed test token, id and name.
 */
package com.tellerel.gamesdk.account;

import android.content.DialogInterface;

import com.tellerel.gamesdk.bean.AccountBean;

class MockLoginListener implements DialogInterface.OnClickListener {
    final LoginManager owner;

    MockLoginListener(LoginManager paramLoginManager) {
        this.owner = paramLoginManager;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        AccountBean localAccountBean = new AccountBean();
        localAccountBean.setLoginState(true);
        localAccountBean.setUserToken("dasfkaf-SAFA-kfad");
        localAccountBean.setUserID("userID-123");
        localAccountBean.setUserName("测试用户");
        this.owner.listener.onSuccess(localAccountBean);
    }
}
