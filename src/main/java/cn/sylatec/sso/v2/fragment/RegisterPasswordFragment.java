/*
 * Lets the user enter a new password twice and submits it together with a username and token
 * passed in as arguments. onCreate reads "username" and "token" from the arguments, and
 * onCreateView binds the two password inputs and the submit button. onClick checks both entries
 * and then starts a ResetPasswordTask, whose RegisterPasswordCallback reports the outcome and
 * leaves the screen.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;

public final class RegisterPasswordFragment extends SSOFragment implements
        android.view.View.OnClickListener {
    private EditText passwordInput;

    private EditText confirmPasswordInput;

    /**
     * Sent with the request together with username; both become empty strings when the fragment
     * has no arguments.
     */
    private String token;

    private String username;

    @Override
    public final void onClick(final View v) {
        if (v.getId() == 2131296459) {
            CommonUtils.hideKeyboard(passwordInput);
            final String password = this.passwordInput.getText().toString()
                    .trim();
            final String confirmPassword = this.confirmPasswordInput.getText()
                    .toString().trim();

            // Each entry must be 8 to 16 characters after trimming; the first entry is checked
            // first, so when both are too short only that field gets focus.
            if (TextUtils.isEmpty(password) || password.length() < 8
                    || password.length() > 16) {
                focusEditText(passwordInput);
                SsoUtils.showShortToast(getBaseActivity(),
                        getString(R.string.ssologin_register_long_set_password));
            } else if (TextUtils.isEmpty(confirmPassword)
                    || confirmPassword.length() < 8 || confirmPassword.length() > 16) {
                focusEditText(confirmPasswordInput);
                SsoUtils.showShortToast(getBaseActivity(),
                        getString(R.string.ssologin_register_long_set_password));
            } else if (password.equals(confirmPassword)) {
                // The request goes out only when both lengths pass and the entries match exactly;
                // "abcd1234" against "abcd1235" falls through to the mismatch toast.
                ResetPasswordTask task = new ResetPasswordTask(this,
                        username, token, password, getSsoManager(),
                        new RegisterPasswordCallback(this));
                task.execute();
            } else {
                // A mismatch moves no focus and leaves both fields as typed.
                SsoUtils.showShortToast(getBaseActivity(),
                        getString(R.string.ssologin_register_confirm_error));
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.username = (bundle != null ? bundle.getString("username") : "");
        this.token = (bundle != null ? bundle.getString("token") : "");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_phone,
                container, false);
        passwordInput = ((EditText) view
                .findViewById(R.id.ssologin_register_phone_new_passwordInput));
        Button submitBtn = (Button) view
                .findViewById(R.id.ssologin_register_phone_submitBtn);
        confirmPasswordInput = ((EditText) view
                .findViewById(R.id.ssologin_register_phone_again_passwordInput));
        submitBtn.setOnClickListener(this);

        setTitle(getString(R.string.ssologin_register_last_step));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on resume so that the title is restored when the user comes back to this
        // fragment.
        setTitle(getString(R.string.ssologin_register_last_step));
    }
}
