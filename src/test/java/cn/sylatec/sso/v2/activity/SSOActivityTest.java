/*
 * Opens SSOActivity with openType 0, 1 and 2 and checks which fragment fills android.R.id.content,
 * that a view from its layout is present, and the title where one is set. Value 1 opens e-mail
 * registration here, as the comment below notes.
 */
package cn.sylatec.sso.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.fragment.LoginFragment;
import cn.sylatec.sso.v2.fragment.LostPasswordFragment;
import cn.sylatec.sso.v2.fragment.RegisterEmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The library is started by intent alone; it runs under a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSOActivityTest {

    /**
     * Builds the activity from an intent alone and takes it through setup(), so the first fragment
     * has already been committed when this returns.
     */
    static SSOActivity open(int openType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOActivity.class).putExtra("openType", openType);
        return Robolectric.buildActivity(SSOActivity.class, intent).setup().get();
    }

    private static Fragment shown(SSOActivity activity) {
        // The screen is the fragment placed in the activity's content container.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void openTypeChoosesTheFirstScreen() {
        SSOActivity login = open(0);
        assertEquals(LoginFragment.class, shown(login).getClass());
        // The submit button proves the login layout was inflated, not just the fragment created.
        assertNotNull(login.findViewById(R.id.submit_button));
        assertEquals(login.getString(R.string.title_login), login.getTitle().toString());

        // SSOConfig.xml opens e-mail registration.
        SSOActivity register = open(1);
        assertEquals(RegisterEmailFragment.class, shown(register).getClass());
        assertNotNull(register.findViewById(R.id.ssologin_register_email_step1_registerButton));

        // Type 2 opens the lost-password screen with its own title.
        SSOActivity lost = open(2);
        assertEquals(LostPasswordFragment.class, shown(lost).getClass());
        assertNotNull(lost.findViewById(R.id.lost_password_submit_button));
        assertEquals(lost.getString(R.string.title_forget_password), lost.getTitle().toString());
    }
}
