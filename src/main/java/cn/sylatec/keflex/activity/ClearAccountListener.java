/*
 * Click handler for the dialog that forgets an account. It empties the login screen's username
 * field, clears the stored account, then deletes the password saved under the account given at
 * construction.
 */
package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

import cn.sylatec.keflex.MyApplication;

final class ClearAccountListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;
    private String account;

    /**
     * account is only the key for the saved password to delete; the username field is cleared
     * whatever it holds.
     */
    ClearAccountListener(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //清空账号输入框
        activity.usernameInput.setText("");
        //清除保存的账号信息
        MyApplication.settings.clearAccount();
        //清除该账号保存的密码
        MyApplication.settings.removeSavedPassword(account);
    }
}
