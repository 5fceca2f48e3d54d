/*
 * Lost-password screen: it takes an account and, when the entry is not empty, runs
 * LostPasswordTask. LostPasswordCallback then moves on to either email confirmation or SMS
 * verification.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;

/**
 * Fragment to retrieve lost password.
 */
public final class LostPasswordFragment extends SSOFragment implements View.OnClickListener {

	private EmailAutoCompleteTextView emailInput;
	private Button submitButton;

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.lost_password_submit_button) {
			CommonUtils.hideKeyboard(emailInput);
			String account = emailInput.getText().toString().trim();

			// Only emptiness is checked here. An empty entry focuses the field and shows the
			// incorrect-email text.
			if (TextUtils.isEmpty(account)) {
				focusEditText(emailInput);
				SsoUtils.showShortToast(getBaseActivity(), getString(R.string.err_not_correct_email));
				return;
			}

			// The trimmed account is sent as typed; LostPasswordTask keeps a loading dialog up
			// until the callback has run.
			LostPasswordTask task = new LostPasswordTask(this, account, getSsoManager(), new LostPasswordCallback(this));
			task.execute();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lost_password, container, false);
		submitButton = (Button) view.findViewById(R.id.lost_password_submit_button);
		emailInput = (EmailAutoCompleteTextView) view.findViewById(R.id.lost_password_email_input);
		emailInput.suppressDomainHints();
		submitButton.setOnClickListener(this);

		setTitle(getString(R.string.title_forget_password));

		return view;
	}
}
