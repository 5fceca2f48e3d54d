/*
 * Handles a resend of the SMS code from VerifySmsCodeFragment. On success it restarts the
 * 60-second countdown, which disables the resend button, and confirms with a toast; on failure it
 * shows the exception's message.
 */
package cn.sylatec.sso.v2.fragment;

import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;

final class ResendSmsCallback implements ResultCallback {
	private VerifySmsCodeFragment fragment;

	ResendSmsCallback(VerifySmsCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JsonResult result) {
		fragment.startCountdown();
		SsoUtils.showShortToast(fragment.getBaseActivity(), fragment.getString(R.string.send_verify_code_success));
	}

	@Override
	public final void onError(SSOException e) {
		SsoUtils.showShortToast(fragment.getBaseActivity(), e.getMessage());
	}
}
