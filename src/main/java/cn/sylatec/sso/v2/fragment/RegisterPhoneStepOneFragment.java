/*
 * First step of registering by phone: takes a phone number, checks its format locally and asks the
 * server about it before moving on. onStart pre-fills the input from the device's line number, and
 * a text listener hides the error label while the user types. onClick either shows that label or
 * starts a PhoneCheckTask, whose PhoneCheckCallback replaces this step with step two. When the
 * "SSORegisterEmail" config item is "1", the options menu offers a switch to email registration.
 */
package cn.sylatec.sso.v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.config.ConfigItem;
import cn.sylatec.sso.v2.config.ConfigReader;
import cn.sylatec.sso.v2.validation.Validator;
import cn.sylatec.sso.v2.widget.MutableEditText;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class RegisterPhoneStepOneFragment extends SSOFragment implements
        android.view.View.OnClickListener {

    private MutableEditText phoneInput;
    /**
     * Package-visible so that PhoneTextChangeListener can hide it when the number is edited.
     */
    TextView errorView;
    private Button nextButton;

    @Override
    public final void onClick(final View v) {
        if (v.getId() == 2131296447) {

            CommonUtils.hideKeyboard(phoneInput);

            // Trimmed before matching, so surrounding spaces in a pasted or pre-filled number
            // don't cause a format error.
            final String phone = phoneInput.getText().toString().trim();

            // A number that fails only reveals the error label; no toast is shown and no request
            // is sent.
            if (!Validator.matchesPattern(phone)) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                // The same phone string goes to the task and to the callback, which passes it on
                // to step two.
                PhoneCheckTask task = new PhoneCheckTask(this, phone,
                        getSsoManager(), new PhoneCheckCallback(this, phone));
                task.execute();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_phone_step_1,
                container, false);

        phoneInput = (MutableEditText) view
                .findViewById(R.id.ssologin_register_phone_step1_phoneInput);
        errorView = (TextView) view
                .findViewById(R.id.ssologin_register_phone_step1_errorView);
        nextButton = (Button) view
                .findViewById(R.id.ssologin_register_phone_step1_nextButton);

        nextButton.setOnClickListener(this);

        // This ties the error label's visibility to edits in the phone input.
        phoneInput.setTextChangeListener(new PhoneTextChangeListener(this));

        // Required so that onPrepareOptionsMenu runs for this fragment.
        setHasOptionsMenu(true);
        return view;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        // This branch switches to email registration: it hides the keyboard, pops the current
        // entry and puts RegisterEmailFragment in its place; other items return the default
        // handler's result.
        if (item.getItemId() == 2131296555) {
            CommonUtils.hideKeyboard(getBaseActivity());
            BaseFragment registerEmailFragment = new RegisterEmailFragment();
            getBaseActivity().popBackStack();
            getBaseActivity().replaceFragment(registerEmailFragment,
                    "RegisterEmailFragment");
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Cleared first, so a missing item, a value other than "1", or a config error leaves the
        // menu empty.
        menu.clear();
        ConfigReader configReader = new ConfigReader(getBaseActivity());
        try {
            ConfigItem configItem = configReader
                    .getConfigItem("SSORegisterEmail");
            if (configItem != null && configItem.getValue().equals("1")) {
                MenuInflater menuInflater = getBaseActivity()
                        .getMenuInflater();
                menuInflater.inflate(R.menu.menu_sso_register, menu);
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
        setTitle(getString(R.string.ssologin_register_title_account_by_phone));
    }

    @Override
    public final void onStart() {
        super.onStart();
        TelephonyManager phoneManager = null;
        try {
            phoneManager = ((TelephonyManager) getBaseActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE));
            // getLine1Number can return null or throw a SecurityException; any RuntimeException
            // from this block is caught and printed, and the input is left unchanged.
            String line1Number = phoneManager.getLine1Number();
            // A "+86" country prefix is removed, so "+86" followed by eleven digits leaves just
            // the eleven digits.
            if (line1Number.startsWith("+86")) {
                line1Number = line1Number.substring(3);
            }
            // An empty number leaves the field alone; otherwise the cursor is placed after the
            // last digit.
            if (!TextUtils.isEmpty(line1Number)) {
                phoneInput.setText(line1Number);
                phoneInput.setSelection(line1Number.length());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
