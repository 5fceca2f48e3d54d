/*
 * Screen where the user enters a six-character code sent to a phone; it is reached with username
 * and phone arguments. Submitting checks the length and runs SmsCodeTask with VerifySmsCallback.
 * Resending clears the input and reruns the get-password request for the phone, and
 * ResendSmsCallback then restarts the countdown. The countdown also starts whenever the view is
 * created, keeping resend disabled for 60 seconds.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.request.GetPasswordTask;
import cn.sylatec.sso.v2.request.SmsCodeTask;

public final class VerifySmsCodeFragment extends SSOFragment implements View.OnClickListener {

    private String username;
    private String phone;
    private EditText codeInput;
    /**
     * Package-private so SmsCountDownTimer can change its text and enabled state.
     */
    Button resendButton;

    public VerifySmsCodeFragment() {
    }

    public static VerifySmsCodeFragment newInstance(Bundle args) {
        VerifySmsCodeFragment fragment = new VerifySmsCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Disables resend before starting a timer; the timer re-enables the button when it finishes.
     */
    final void startCountdown() {
        resendButton.setEnabled(false);
        new SmsCountDownTimer(this, 60 * 1000, 1000).start();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.verify_code_submit_button) {
            CommonUtils.hideKeyboard(codeInput);
            String code = codeInput.getText().toString().trim();
            // Only the length is checked locally: "12345" is rejected with a toast, while any six
            // characters, digits or not, go to SmsCodeTask.
            if (code.length() != 6) {
                SsoUtils.showShortToast(getBaseActivity(), getString(R.string.err_verify_code_error));
                return;
            }
            new SmsCodeTask(username, code, getSsoManager(), new VerifySmsCallback(this)).execute();
        }

        if (v.getId() == R.id.resend_verify_code_button) {
            codeInput.setText("");
            // The resend goes through the same request as a lost-password lookup, keyed by the
            // phone instead of an entered account.
            new GetPasswordTask(phone, getSsoManager(), new ResendSmsCallback(this)).execute();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are kept across recreation, so username and phone are restored here after a
        // configuration change.
        if (args != null) {
            username = args.getString("username");
            phone = args.getString("phone");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_sms_code, container, false);
        TextView hintView = (TextView) view.findViewById(R.id.email_hint_textview);
        codeInput = (EditText) view.findViewById(R.id.verification_code_input);
        resendButton = (Button) view.findViewById(R.id.resend_verify_code_button);
        Button submitButton = (Button) view.findViewById(R.id.verify_code_submit_button);
        resendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        hintView.setText(getString(R.string.sent_to_your_email, phone));
        setTitle(getString(R.string.title_verify_sms_code));
        // This screen opens after a lost-password reply that named a phone, so resend is held off
        // from the moment the view appears.
        startCountdown();

        return view;
    }
}
