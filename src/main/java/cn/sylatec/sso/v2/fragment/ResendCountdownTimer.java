/*
 * Drives the SMS step's resend button. Each tick writes the remaining whole seconds into the
 * button label, and on finish the button is enabled again with the reacquire text. Both callbacks
 * check isAdded first, so nothing is written to the button after the fragment has been detached.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.CountDownTimer;

import cn.sylatec.sso.v2.R;

final class ResendCountdownTimer extends CountDownTimer {
    private RegisterPhoneStepTwoFragment fragment;

    // always counts down 60 s in 1 s steps, whatever is passed in
    public ResendCountdownTimer(
            final RegisterPhoneStepTwoFragment registerPhoneStepTwoFragment,
            long millisInFuture, long countDownInterval) {
        super(60000L, 1000L);
        this.fragment = registerPhoneStepTwoFragment;
    }

    @Override
    public final void onFinish() {
        if (fragment.isAdded()) {
            fragment.resendButton.setEnabled(true);
            fragment.resendButton.setText(fragment
                    .getString(R.string.ssologin_register_reacquire));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (fragment.isAdded()) {
            // Integer division truncates: 59999 ms left shows as 59, and 1500 ms shows as 1.
            fragment.resendButton.setText(fragment.getString(
                    R.string.ssologin_register_reacquire_counter,
                    millisUntilFinished / 1000L));
        }
    }
}
