/*
 * Callback run by MutableEditTextWatcher after each text change, carrying no details of the
 * change.
 */
package cn.sylatec.sso.v2.widget;

public interface TextChangeListener {
    void onTextChanged();
}
