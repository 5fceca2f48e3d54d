package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

import cn.sylatec.keflex.MyApplication;

/**
 * Dialog click handler that fills the login screen's password field with the password saved for
 * the account given at construction.
 */
final class FillSavedPasswordListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;
    private String account;

    FillSavedPasswordListener(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whatever getSavedPassword returns for this account replaces the current field text.
        activity.passwordInput.setText(MyApplication.settings.getSavedPassword(account));
    }
}
