/*
 * Result callback for the logout task started by ClearDownloadsListener. Success does nothing. An
 * error shows a long toast using the owner's activity.
 */
package cn.sylatec.keflex.activity;

import android.widget.Toast;

import cn.sylatec.keflex.R;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class SsoErrorToastCallback implements ResultCallback {
	private ClearDownloadsListener owner;

	/**
	 * The owner listener is kept only to reach its activity for the toast's context and string.
	 */
	SsoErrorToastCallback(ClearDownloadsListener clearDownloadsListener) {
		this.owner = clearDownloadsListener;
	}

	@Override
	public final void onSuccess(final JsonResult jsonResult) {
	}

	@Override
	public final void onError(final SSOException e) {
		// 出错了
		Toast.makeText(owner.activity.activity,
				owner.activity.getString(R.string.logout_success),
				Toast.LENGTH_LONG).show();
	}
}
