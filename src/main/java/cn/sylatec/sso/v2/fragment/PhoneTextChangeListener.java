/*
 * Hides the first phone step's error label whenever the phone input changes, so the format error
 * from an earlier tap goes away as soon as the user edits the number.
 */
package cn.sylatec.sso.v2.fragment;

import android.view.View;

import cn.sylatec.sso.v2.widget.TextChangeListener;

final class PhoneTextChangeListener implements TextChangeListener {
    private RegisterPhoneStepOneFragment fragment;

    PhoneTextChangeListener(final RegisterPhoneStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged() {
        fragment.errorView.setVisibility(View.GONE);
    }
}
