/*
 * Dialog cancel listener that, when the dialog is cancelled, shows a fixed short toast on the
 * activity passed to its constructor.
 */
package cn.sylatec.sso.util;

import android.app.Activity;
import android.content.DialogInterface;

final class BackgroundOnCancelListener implements DialogInterface.OnCancelListener {

    private Activity activity;

    BackgroundOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        SsoUtils.showShortToast(activity, "自动转入后台加载");
    }
}
