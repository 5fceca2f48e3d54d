/*
 * Second step of phone registration: shows the number the SMS went to, takes a six-character code,
 * and lets the user ask for another SMS after a countdown. onCreateView binds the views, attaches
 * the text listener and starts the first countdown. onClick either opens step three with the code
 * or starts a SendSmsTask. A successful resend calls startCountdown again through SmsSendCallback,
 * and ResendCountdownTimer re-enables the resend button when the time runs out.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.widget.MutableEditText;

public final class RegisterPhoneStepTwoFragment extends SSOFragment implements
        android.view.View.OnClickListener {

    private String phone;

    private TextView phoneLabel;

    /**
     * Package-visible for SmsCodeTextChangeListener; resendButton is likewise reached by
     * ResendCountdownTimer and startCountdown.
     */
    TextView errorView;

    private MutableEditText codeInput;

    private Button verifyButton;

    Button resendButton;

    public static RegisterPhoneStepTwoFragment newInstance(final String phone) {
        RegisterPhoneStepTwoFragment registerPhoneStepTwoFragment = new RegisterPhoneStepTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        registerPhoneStepTwoFragment.setArguments(bundle);
        return registerPhoneStepTwoFragment;
    }

    /**
     * The button is disabled before the timer starts, and in this code only
     * ResendCountdownTimer.onFinish enables it again, so no resend can be requested during the
     * countdown.
     */
    final void startCountdown() {
        resendButton.setEnabled(false);
        new ResendCountdownTimer(this, 60000L, 1000L).start();
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case 2131296451:
            CommonUtils.hideKeyboard(codeInput);

            final String code = codeInput.getText().toString().trim();

            // Only the length is checked: any six characters, such as "12345a", go on to step
            // three, while five or seven characters show the error label.
            if (code.length() != 6) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                // The code travels in step three's arguments and is sent only when step three
                // submits.
                RegisterPhoneStepThreeFragment stepThreeFragment = RegisterPhoneStepThreeFragment
                        .newInstance(phone, code);
                getBaseActivity().addFragment(stepThreeFragment,
                        "RegisterPhoneStepThreeFragment");
            }
            break;
        case 2131296453:
            // A resend uses the same phone number; the countdown restarts only when the callback
            // reports success.
            SendSmsTask sendSmsTask = new SendSmsTask(this, phone,
                    getSsoManager(), new SmsSendCallback(this));
            sendSmsTask.execute();
            break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.phone = bundle.getString("phone");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_phone_step_2,
                container, false);

        phoneLabel = ((TextView) view
                .findViewById(R.id.ssologin_register_phone_step2_phoneLabel));
        errorView = ((TextView) view
                .findViewById(R.id.ssologin_register_phone_step2_errorView));
        codeInput = ((MutableEditText) view
                .findViewById(R.id.ssologin_register_phone_step2_codeInput));
        verifyButton = ((Button) view
                .findViewById(R.id.ssologin_register_phone_step2_nextButton));
        resendButton = ((Button) view
                .findViewById(R.id.ssologin_register_phone_step2_resendButton));

        verifyButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        phoneLabel.setText(getString(R.string.ssologin_register_sms_label,
                phone));
        codeInput.setTextChangeListener(new SmsCodeTextChangeListener(this));
        // Runs each time the view is created, so the resend button always starts out disabled on
        // this screen.
        startCountdown();

        setTitle(getString(R.string.ssologin_register_verification));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitle(getString(R.string.ssologin_register_verification));
    }

}
