/*
 * Dialog click handler that reports login failure (code 1001, "login fail") to the LoginManager's
 * listener, whichever button was pressed.
 */
package com.tellerel.gamesdk.account;

import android.content.DialogInterface;

class LoginFailListener implements DialogInterface.OnClickListener {
    final LoginManager owner;

    LoginFailListener(LoginManager paramLoginManager) {
        this.owner = paramLoginManager;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.owner.listener.onFailure(1001, "login fail");
    }
}
