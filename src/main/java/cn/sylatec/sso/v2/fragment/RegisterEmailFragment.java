/*
 * Collects an email, username and password, checks them locally and registers the account in a
 * background task. onClick checks the fields in a fixed order and stops at the first failure,
 * focusing that field and showing a toast. Only input that passes every check becomes a form,
 * which RegisterEmailTask posts and RegisterEmailCallback answers. onPrepareOptionsMenu offers a
 * switch to phone registration only when the "SSORegisterPhone" config item is "1", and
 * onOptionsItemSelected carries out that switch.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

public final class RegisterEmailFragment extends SSOFragment implements
        android.view.View.OnClickListener {

    /**
     * Package-visible so that RegisterEmailCallback can clear it after a successful registration;
     * the same applies to the username and password fields below.
     */
    EmailAutoCompleteTextView emailInput;

    EditText usernameInput;

    EditText passwordInput;

    private Button registerButton;

    @Override
    public final void onClick(final View v) {
        if (v.getId() == 2131296444) {
            CommonUtils.hideKeyboard(emailInput);

            // All three values are trimmed, so surrounding spaces neither count toward the length
            // limits nor reach the server.
            final String email = emailInput.getText().toString().trim();
            final String username = usernameInput.getText().toString().trim();
            final String password = passwordInput.getText().toString().trim();

            final BaseSSOActivity activity = getBaseActivity();

            if (email.length() < 6 || email.length() > 64) {
                focusEditText(emailInput);
                SsoUtils.showShortToast(
                        getBaseActivity(),
                        getString(R.string.ssologin_register_email_incorrect_email));
            } else if (!Validator.isValid(email)) {
                focusEditText(emailInput);
                SsoUtils.showShortToast(activity,
                        getString(R.string.ssologin_invalid_email));
            } else if (username.length() < 4 || username.length() > 16) {
                // Usernames must be 4 to 16 characters after trimming; "abc" (3) stops here.
                focusEditText(usernameInput);
                SsoUtils.showShortToast(activity,
                        getString(R.string.ssologin_register_long_username));
            } else if (TextUtils.isDigitsOnly(username)) {
                // A username made only of digits, such as "12345", is refused even when its length
                // is valid.
                focusEditText(usernameInput);
                SsoUtils.showShortToast(activity,
                        getString(R.string.ssologin_register_digits_username));
            } else if (password.length() < 8 || password.length() > 16) {
                // Passwords must be 8 to 16 characters; after that, digits-only passwords are
                // refused, and then a password equal to the username.
                focusEditText(passwordInput);
                SsoUtils.showShortToast(activity,
                        getString(R.string.ssologin_register_long_password));
            } else if (TextUtils.isDigitsOnly(password)) {
                focusEditText(passwordInput);
                SsoUtils.showShortToast(activity,
                        getString(R.string.ssologin_register_digits_password));
            } else if (password.equals(username)) {
                // This check comes last: username "alice123" with password "alice123" passes both
                // length rules and the digit rule, then fails here.
                focusEditText(passwordInput);
                SsoUtils.showShortToast(activity,
                        getString(R.string.ssologin_register_same_username));
            } else {
                // The same password fills both "passwd" and "repasswd"; this screen has no
                // separate confirmation input.
                final List<NameValuePair> data = new ArrayList();
                data.add(new BasicNameValuePair("username", username));
                data.add(new BasicNameValuePair("passwd", password));
                data.add(new BasicNameValuePair("repasswd", password));
                data.add(new BasicNameValuePair("email", email));
                // "ac" carries the SSO manager's login name along with the user's fields.
                data.add(new BasicNameValuePair("ac", getSsoManager()
                        .getLoginName()));

                // The callback receives the activity captured at click time, and the task keeps a
                // loading dialog up until the result is delivered.
                RegisterEmailTask task = new RegisterEmailTask(this, data,
                        getSsoManager(), new RegisterEmailCallback(this,
                                activity));
                task.execute();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_email_step1,
                container, false);

        emailInput = (EmailAutoCompleteTextView) view
                .findViewById(R.id.ssologin_register_email_step1_emailInput);
        usernameInput = (EditText) view
                .findViewById(R.id.ssologin_register_email_step1_usernameInput);
        passwordInput = (EditText) view
                .findViewById(R.id.ssologin_register_email_step1_passwordInput);
        registerButton = (Button) view
                .findViewById(R.id.ssologin_register_email_step1_registerButton);

        registerButton.setOnClickListener(this);

        // Without this, onPrepareOptionsMenu is not called for the fragment and the switch to
        // phone registration never appears.
        setHasOptionsMenu(true);
        return view;

    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // This branch switches to phone registration: it hides the keyboard, pops the current
        // entry and puts a new first phone step in its place under its tag.
        if (item.getItemId() == 2131296554) {
            CommonUtils.hideKeyboard(getBaseActivity());
            BaseFragment registerPhoneFragment = new RegisterPhoneStepOneFragment();
            getBaseActivity().popBackStack();
            getBaseActivity().replaceFragment(registerPhoneFragment,
                    "RegisterPhoneStepOneFragment");

            return true;
        } else {
            // Other items go to the default handling, and its return value is passed back.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is cleared before any inflation, so repeated prepares don't pile up items and a
        // disabled switch leaves the menu empty.
        menu.clear();
        // The config is read on every prepare; a missing item, any value other than "1", or a read
        // or parse error all leave the menu empty.
        ConfigReader configReader = new ConfigReader(getBaseActivity());
        try {
            ConfigItem configItem = configReader
                    .getConfigItem("SSORegisterPhone");
            if (configItem != null && configItem.getValue().equals("1")) {
                MenuInflater menuInflater = getBaseActivity()
                        .getMenuInflater();
                menuInflater.inflate(R.menu.menu_sso_register_email, menu);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ConfigReader", "error: " + e.getMessage());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Log.e("ConfigReader", "error: " + e.getMessage());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitle(getString(R.string.ssologin_register_title_account_by_email));

        Window window = getBaseActivity().getWindow();
        // Reapplied on every resume, so the window resizes above the soft keyboard instead of
        // being covered by it.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
