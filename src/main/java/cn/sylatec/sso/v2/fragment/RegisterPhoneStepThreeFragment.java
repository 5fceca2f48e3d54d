/*
 * Last step of phone registration: collects a username and password and submits them with the
 * phone number and SMS code from the earlier steps. newInstance stores the phone and code in the
 * arguments, and onCreate copies them into fields. onClick checks the lengths and then posts the
 * form through RegisterPhoneStepThreeTask, after which RegisterPhoneStepThreeCallback reports the
 * result and leaves the flow.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;

public final class RegisterPhoneStepThreeFragment extends SSOFragment
        implements android.view.View.OnClickListener {

    private String phone;

    /**
     * Step two checked only that this code has six characters; this fragment passes it on without
     * further checks.
     */
    private String smsCode;

    private EditText usernameInput;

    private EditText passwordInput;

    private Button submitButton;

    /**
     * The framework recreates fragments through a public no-argument constructor, which is why the
     * phone and code travel in the arguments bundle rather than in the constructor.
     */
    public RegisterPhoneStepThreeFragment() {
    }

    public static RegisterPhoneStepThreeFragment newInstance(
            final String phone, final String smsCode) {
        RegisterPhoneStepThreeFragment registerPhoneStepThreeFragment = new RegisterPhoneStepThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        // Stored under "code", which is the key onCreate reads back; the form field sent with the
        // request is named "smsCode".
        bundle.putString("code", smsCode);
        registerPhoneStepThreeFragment.setArguments(bundle);
        return registerPhoneStepThreeFragment;
    }

    @Override
    public final void onClick(final View v) {
        if (v.getId() == 2131296456) {
            CommonUtils.hideKeyboard(usernameInput);
            final String username = usernameInput.getText().toString().trim();
            final String password = passwordInput.getText().toString().trim();

            // Usernames need 4 to 16 characters after trimming; unlike the email form, this screen
            // does not refuse digits-only usernames.
            if ((username.length() < 4) || (username.length() > 16)) {
                focusEditText(usernameInput);
                SsoUtils.showShortToast(getBaseActivity(),
                        getString(2131427516));
            } else if ((password.length() < 8) || (password.length() > 16)) {
                // Passwords need 8 to 16 characters; there is no confirmation input, so the same
                // value fills "password" and "repassword".
                focusEditText(passwordInput);
                SsoUtils.showShortToast(getBaseActivity(),
                        getString(R.string.ssologin_register_long_set_password));
            } else {
                // These field names differ from the email form's "passwd"/"repasswd", and the
                // phone and SMS code come first.
                final List params = new ArrayList();
                params.add(new BasicNameValuePair("phone", phone));
                params.add(new BasicNameValuePair("smsCode", smsCode));
                params.add(new BasicNameValuePair("username", username));
                params.add(new BasicNameValuePair("password", password));
                params.add(new BasicNameValuePair("repassword", password));
                params.add(new BasicNameValuePair("ac", getSsoManager()
                        .getLoginName()));

                RegisterPhoneStepThreeTask task = new RegisterPhoneStepThreeTask(
                        this, params, getSsoManager(),
                        new RegisterPhoneStepThreeCallback(this));
                task.execute();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, phone and smsCode stay null.
        if (bundle != null) {
            this.phone = bundle.getString("phone");
            this.smsCode = bundle.getString("code");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_phone_step_3,
                container, false);
        usernameInput = ((EditText) view
                .findViewById(R.id.ssologin_register_phone_step3_usernameInput));
        passwordInput = ((EditText) view
                .findViewById(R.id.ssologin_register_phone_step3_passwordInput));
        submitButton = ((Button) view
                .findViewById(R.id.ssologin_register_phone_step3_registerButton));

        submitButton.setOnClickListener(this);
        setTitle(getString(R.string.ssologin_register_final));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on resume, so the title is correct after the user returns from another screen.
        setTitle(getString(R.string.ssologin_register_final));
    }

}
