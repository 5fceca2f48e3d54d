package cn.sylatec.keflex.activity;

import android.content.DialogInterface;

import cn.sylatec.keflex.MyApplication;

final class FillSavedPasswordListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;
    private String password;

    FillSavedPasswordListener(LoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.passwordInput.setText(MyApplication.settings.getSavedPassword(password));
    }
}
