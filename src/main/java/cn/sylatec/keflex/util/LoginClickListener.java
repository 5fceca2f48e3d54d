/*
 * Dialog button listener that opens the login screen through the activity's animated start.
 */
package cn.sylatec.keflex.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.sylatec.keflex.activity.BaseActivity;
import cn.sylatec.keflex.activity.LoginActivity;

final class LoginClickListener implements DialogInterface.OnClickListener {
    private Context context;
    
    LoginClickListener(Context pContext) {
        // The context must be a BaseActivity; the click casts it and otherwise throws
        // ClassCastException.
        this.context = pContext;
    }

    @Override
	public final void onClick(DialogInterface pDialog, int pWhich) {
        ((BaseActivity) context).startActivityWithAnim(LoginActivity.class, null);
    }
}
