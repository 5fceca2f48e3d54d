/*
 * Relays text changes of one MutableEditText: onTextChanged refreshes its drawables and then calls
 * its listener if one is set; the before and after callbacks do nothing.
 */
package cn.sylatec.sso.v2.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class MutableEditTextWatcher implements TextWatcher {

    private MutableEditText editText;

    MutableEditTextWatcher(MutableEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.updateDrawables();

        // The listener field is read on each change, so a listener set later is still called.
        if (editText.listener != null) {
            editText.listener.onTextChanged();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
