/*
 * Drives the resend button of VerifySmsCodeFragment for 60 seconds in one-second ticks, showing
 * the seconds left and re-enabling the button at the end.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.CountDownTimer;

import cn.sylatec.sso.v2.R;

final class SmsCountDownTimer extends CountDownTimer {

    private VerifySmsCodeFragment fragment;

    public SmsCountDownTimer(VerifySmsCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(60 * 1000, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        // isAdded skips updates once the fragment has left its activity, where getString would
        // throw.
        if (fragment.isAdded()) {
            fragment.resendButton.setEnabled(true);
            fragment.resendButton.setText(fragment.getString(R.string.send_verify_code));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (fragment.isAdded()) {
            // Integer division drops the fraction: 59,400 ms left shows 59.
            fragment.resendButton.setText(fragment.getString(R.string.send_verify_code_delayed, millisUntilFinished / 1000));
        }
    }
}
