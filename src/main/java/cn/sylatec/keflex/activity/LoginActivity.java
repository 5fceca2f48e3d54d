/*
 * Login screen. onCreate wires the login button and the register and forgot-password links to one
 * shared LoginButtonListener and prefills the username with the last saved account. When that
 * account is not empty, it shows a prompt whose positive button goes to FillSavedPasswordListener
 * and whose negative button goes to ClearAccountListener, both given the account. login wraps a
 * username and password in a UserInfo and starts a LoginTask against the shared
 * MyApplication.ssoManager. onTouchEvent hides the soft keyboard when a touch reaches the activity
 * itself.
 */
package cn.sylatec.keflex.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.UserInfo;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * The two input fields are package-private, unlike the other views, so other classes in this
     * package can reach them.
     */
    EditText usernameInput;
    EditText passwordInput;
    private Button loginButton;
    private TextView registerView;
    private TextView forgetPasswordView;

    /**
     * Packs the credentials into one UserInfo that is given to both LoginTask and LoginCallback.
     * execute passes nothing, because the task already holds the UserInfo.
     */
    static void login(LoginActivity activity, String username, String password) {
        UserInfo loginInfo = new UserInfo();
        loginInfo.setPassword(password);
        loginInfo.setUsername(username);
        new LoginTask(activity, MyApplication.ssoManager, new LoginCallback(activity, loginInfo), loginInfo)
                .execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate. ADJUST_PAN shifts the window rather than resizing
        // it when the keyboard opens, and inputMethodManager is ready before any touch reaches
        // onTouchEvent.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        registerView = (TextView) findViewById(R.id.register);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        // One listener instance serves all three views.
        loginButton.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);
        forgetPasswordView.setOnClickListener(clickListener);
        // The field is filled even when the saved account is empty. The prompt below appears only
        // for a non-empty one.
        final String lastAccount = MyApplication.settings.getLastAccount();
        usernameInput.setText(lastAccount);
        if (SsoUtils.isNotEmpty(lastAccount)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.prompt)).setMessage(getString(R.string.last_login_account_hint_message)).setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton(getString(R.string.fill), new FillSavedPasswordListener(this, lastAccount)).setNegativeButton(
                    getString(R.string.cancel),
                    new ClearAccountListener(this, lastAccount)
            ).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * This field initializer runs when the instance is constructed, before onCreate, so
     * clickListener is already set when onCreate attaches it to the views, even though it is
     * declared further down.
     */
    private View.OnClickListener clickListener = new LoginButtonListener(this);
    private InputMethodManager inputMethodManager;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so this hides the
        // keyboard on taps outside the input fields, acting once on ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

}
