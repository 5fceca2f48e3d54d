/*
 * Hides the SMS step's error label on any edit of the code input, so a wrong-length message goes
 * away as soon as the user changes the code.
 */
package cn.sylatec.sso.v2.fragment;

import android.view.View;

import cn.sylatec.sso.v2.widget.TextChangeListener;

final class SmsCodeTextChangeListener implements TextChangeListener {
    private RegisterPhoneStepTwoFragment fragment;

    SmsCodeTextChangeListener(final RegisterPhoneStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged() {
        fragment.errorView.setVisibility(View.GONE);

    }
}
