/*
 * Base for SSO fragments: each subclass names the BaseSSOActivity that hosts it, and the base
 * fetches the SSOManager singleton on first use and sets the activity title.
 */
package cn.sylatec.sso.v2.fragment;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.activity.BaseSSOActivity;

/**
 * The base fragment class
 */
public abstract class BaseFragment extends Fragment {

    private SSOManager ssoManager;
    protected BaseSSOActivity activity;

    /**
     * Moves focus to the field and places the cursor after its last character, so the user can
     * correct a rejected entry.
     */
    protected static void focusEditText(EditText input) {
        input.requestFocus();
        input.setSelection(input.getText().length());
    }

    public final SSOManager getSsoManager() {
        if (ssoManager == null) {
            ssoManager = SSOManager.getInstance(getBaseActivity());
        }
        return ssoManager;
    }

    public final void setTitle(String title) {
        getBaseActivity().setTitle(title);
    }

    public abstract BaseSSOActivity getBaseActivity();
}
