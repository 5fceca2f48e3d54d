package cn.sylatec.keflex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.sylatec.keflex.R;
import cn.sylatec.sso.util.SsoUtils;
import cn.sylatec.sso.v2.activity.SSOActivity;

/**
 * One click handler shared by three views, told apart by view id: login, register and
 * forgot-password.
 */
final class LoginButtonListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                String username = activity.usernameInput.getText().toString().trim();
                String password = activity.passwordInput.getText().toString().trim();
                // Login starts only when both fields are non-empty; otherwise a short toast is
                // shown and nothing is sent.
                if (SsoUtils.isNotEmpty(username) && SsoUtils.isNotEmpty(password)) {
                    LoginActivity.login(activity, username, password);
                } else {
                    Toast.makeText(activity, activity.getString(2131427561), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register:
                // Register and forgot-password both open SSOActivity. Only the "openType" extra
                // differs: 1 for register, 2 for forgot-password.
                Intent registerIntent = new Intent(activity, SSOActivity.class);
                registerIntent.putExtra("openType", 1);
                activity.startActivity(registerIntent);
                break;
            case R.id.forget_password:
                Intent intent = new Intent(activity, SSOActivity.class);
                intent.putExtra("openType", 2);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
