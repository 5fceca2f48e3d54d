/*
 * The login screen. It validates the entered account and password, then runs a LoginTask whose
 * LoginCallback closes the activity on success or shows an error. Its links open the lost-password
 * screen or a registration screen, each replacing this screen and pushing a back-stack entry.
 * Registration is chosen the same way as in SSOActivity, from the SSOOpenRegister config item.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.activity.BaseSSOActivity;
import cn.sylatec.sso.v2.config.ConfigItem;
import cn.sylatec.sso.v2.config.ConfigReader;
import cn.sylatec.sso.v2.validation.Validator;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Login fragment.
 */
public final class LoginFragment extends SSOFragment implements View.OnClickListener {

	/**
	 * Bound in onCreateView and used later by onClick and onResume.
	 */
	private EmailAutoCompleteTextView emailInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView forgotPasswordView;
	private TextView registerView;

	@Override
	public final void onClick(View v) {
		// 点击了"登录"
		if (v.getId() == R.id.submit_button) {
			CommonUtils.hideKeyboard(emailInput);
			// Both values are trimmed, so a password of only spaces counts as empty, and leading
			// or trailing spaces are never sent.
			String name = emailInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString().trim();

			BaseSSOActivity act = getBaseActivity();
			// Checks run in order and stop at the first failure: an empty account, then an account
			// Validator rejects, then an empty password. Each failure focuses the offending field
			// and shows a toast.
			if (TextUtils.isEmpty(name)) {
				focusEditText(emailInput);
				SsoUtils.showShortToast(act, getString(R.string.err_no_email));
				return;
			} else if (!Validator.isAcceptable(name)) {
				focusEditText(emailInput);
				SsoUtils.showShortToast(act, getString(R.string.err_not_correct_email));
				return;
			} else if (TextUtils.isEmpty(pwd)) {
				focusEditText(passwordInput);
				SsoUtils.showShortToast(act, getString(R.string.err_no_passwd));
				return;
			}

			// The password reaches the task inside the UserInfo JSON under the "password" key,
			// next to "username".
			UserInfo user = new UserInfo();
			user.setUsername(name);
			user.setPassword(pwd);

			// LoginTask shows a loading dialog before the request and dismisses it once the result
			// has been delivered to LoginCallback.
			LoginTask task = new LoginTask(this, getSsoManager(), new LoginCallback(this), user);
			task.execute();
		}

		// 点击了"忘记密码"
		if (v.getId() == R.id.forget_password_button) {
			LostPasswordFragment fragment = new LostPasswordFragment();
			getBaseActivity().replaceFragment(fragment, "LostPasswordFragment");
		}

		if (v.getId() == R.id.register_button) {
			BaseSSOActivity act = getBaseActivity();
			// The SSOOpenRegister value 2 replaces this screen with the phone registration flow; a
			// missing item or any other number opens email registration.
			ConfigReader configReader = new ConfigReader(act);
			try {
				ConfigItem configItem = configReader.getConfigItem("SSOOpenRegister");
				if (configItem == null) {
					act.replaceFragment(new RegisterEmailFragment(), "RegisterEmailFragment");
				} else {
					switch(Integer.valueOf(configItem.getValue())) {
						case 2:
							act.replaceFragment(new RegisterPhoneStepOneFragment(), "RegisterPhoneStepOneFragment");
							break;

						default:
							act.replaceFragment(new RegisterEmailFragment(), "RegisterEmailFragment");
							break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("ConfigReader", "error: " + e.getMessage());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				Log.e("ConfigReader", "error: " + e.getMessage());
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);

		emailInput = (EmailAutoCompleteTextView) view.findViewById(R.id.email_input);
		emailInput.suppressDomainHints();

		passwordInput = (EditText) view.findViewById(R.id.password_input);
		loginButton = (Button) view.findViewById(R.id.submit_button);
		forgotPasswordView = (TextView) view.findViewById(R.id.forget_password_button);
		registerView = (TextView) view.findViewById(R.id.register_button);

		loginButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		setTitle(getString(R.string.title_login));

		// ADJUST_PAN shifts the window to keep the focused field above the keyboard instead of
		// resizing the layout.
		getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Clearing on every resume also wipes both fields when the user comes back from the
		// lost-password or registration screens.
		emailInput.setText("");
		passwordInput.setText("");
	}

}
