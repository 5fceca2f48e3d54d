/*
 * Drives SSOActivity's login, lost-password and registration screens against StandInServer, which
 * is started and reset before each test. Because a screen's own check stops at the first step, the
 * tests build LoginTask, RegisterEmailTask and PhoneCheckTask directly with the callbacks the
 * screens use. Asynchronous results are awaited by polling for a screen, a finishing activity or a
 * toast. loading() detects the busy state by a fragment tag. SSOManager.getInstance is shared
 * across calls, so tests that change it put it back, by finally or by logout.
 */
package cn.sylatec.sso.v2.fragment;

import static cn.sylatec.keflex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.sso.v2.AvatarUserInfo;
import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.UserInfo;
import cn.sylatec.sso.v2.activity.SSOActivity;
import cn.sylatec.sso.v2.request.LogoutTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The sign-in screens against the stand-in sign-in server (users "learner", with an e-mail, and
 * "mobile", with a phone). Validator's patterns are blanked, so a non-empty name, e-mail or phone
 * stops at its first check; the step after it is started here as the screen would hand it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInFlowsTest {
    /**
     * Replaced by each open(), so helpers always act on the most recently opened activity.
     */
    private SSOActivity activity;

    @Before
    public void startServer() {
        StandInServer.ensureStarted();
        // Reset before each test so it starts from the server's initial state.
        StandInServer.reset();
    }

    private void open(int openType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOActivity.class).putExtra("openType", openType);
        activity = Robolectric.buildActivity(SSOActivity.class, intent).setup().get();
    }

    private Fragment shown() {
        // A replace that was just committed is only visible after pending transactions run.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Back-stack depth, used to check that a screen was pushed or popped.
     */
    private int stacked() {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void waitForScreen(Class<?> screen) throws Exception {
        waitFor(() -> screen.isInstance(shown()));
    }

    private void waitForFinish() throws Exception {
        waitFor(activity::isFinishing);
    }

    private void waitForToast(int message) throws Exception {
        // Matches only the latest toast, so a repeat of the same message needs ShadowToast.reset()
        // first, or the old toast would satisfy the wait at once.
        waitFor(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private boolean loading() {
        activity.getSupportFragmentManager().executePendingTransactions();
        // The busy state is a dialog fragment added under this tag.
        return activity.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment") != null;
    }

    /** The login screen's request, as its submit button starts it once the checks pass. */
    private void logIn(String name, String password) {
        // The cast fails unless the login screen is showing.
        LoginFragment fragment = (LoginFragment) shown();
        UserInfo user = new UserInfo();
        user.setUsername(name);
        user.setPassword(password);
        new LoginTask(fragment, fragment.getSsoManager(), new LoginCallback(fragment), user).execute();
    }

    @Test
    public void loginStopsAtItsCheckAndItsRequestSignsIn() throws Exception {
        open(0);
        // A bare user name fails the login field's e-mail check, so the click shows a toast and
        // starts no request.
        type(R.id.email_input, "learner");
        type(R.id.password_input, "keflex2024");
        click(R.id.submit_button);
        assertEquals(activity.getString(R.string.err_not_correct_email), ShadowToast.getTextOfLatestToast());
        assertFalse(loading());

        // The request shows the loading dialog synchronously; the failure then removes it and
        // leaves the activity open.
        logIn("learner", "wrong-password");
        assertTrue(loading());
        waitForToast(R.string.err_wrong_passwd);
        assertFalse(loading());
        assertFalse(activity.isFinishing());

        // A session that needs refresh asks the other host, which answers the same way.
        SSOManager.getInstance(activity).setNeedRefresh(true);
        try {
            // Cleared so that the earlier wrong-password toast cannot end the wait below.
            ShadowToast.reset();
            logIn("learner", "wrong-password");
            waitForToast(R.string.err_wrong_passwd);
        } finally {
            // Restored in finally because the flag lives on the shared manager and would carry
            // into later requests.
            SSOManager.getInstance(activity).setNeedRefresh(false);
        }

        logIn("learner", "keflex2024");
        waitForFinish();
        // A successful login finishes the activity with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(loading());
    }

    @Test
    public void ssoManagerHoldsTheTokenFromLoginUntilLogout() throws Exception {
        open(0);
        // Signing in with the e-mail address works as well as with the user name.
        logIn("learner@keflex.content.example", "keflex2024");
        waitForFinish();
        SSOManager manager = SSOManager.getInstance(activity);
        assertTrue(manager.isLoggedIn());
        assertEquals(32, manager.getToken().length());
        assertEquals("learner", manager.getUserInfo().getUsername());

        // The callback adds its outcome to this list, and the wait polls until something arrives.
        final List<Boolean> done = new ArrayList<Boolean>();
        new LogoutTask(manager, new ResultCallback() {
            public void onSuccess(JsonResult result) {
                done.add(true);
            }

            public void onError(SSOException e) {
                done.add(false);
            }
        }).execute();
        waitFor(() -> !done.isEmpty());
        assertEquals(true, done.get(0));
        assertFalse(manager.isLoggedIn());
        // After logout the token and user name are empty strings, not null.
        assertEquals("", manager.getToken());
        assertEquals("", manager.getUserInfo().getUsername());
    }

    @Test
    public void lostPasswordResetsAPhoneUsersPasswordBySmsCode() throws Exception {
        open(2);
        // The phone user's name leads to the SMS branch: the loading dialog shows, and the code
        // screen is then pushed onto the back stack.
        type(R.id.lost_password_email_input, "mobile");
        click(R.id.lost_password_submit_button);
        assertTrue(loading());
        waitForScreen(VerifySmsCodeFragment.class);
        assertFalse(loading());
        assertEquals(1, stacked());
        // Resending is disabled as soon as the code screen appears.
        assertFalse(activity.findViewById(R.id.resend_verify_code_button).isEnabled());

        // A reply with no body is an error shown on the code screen, not a success without data.
        StandInServer.answerEmpty("/api/getpasswd/sms");
        // sentSmsCode returns the code the server issued for that number.
        type(R.id.verification_code_input, StandInServer.sentSmsCode("13800000002"));
        click(R.id.verify_code_submit_button);
        // Any toast ends the wait; the screen must still be the code screen afterwards.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(shown() instanceof VerifySmsCodeFragment);
        // The second submit goes through, so the empty answer covered only one request.
        click(R.id.verify_code_submit_button);
        waitForScreen(RegisterPasswordFragment.class);
        type(R.id.ssologin_register_phone_new_passwordInput, "renewed2024");
        type(R.id.ssologin_register_phone_again_passwordInput, "renewed2024");
        click(R.id.ssologin_register_phone_submitBtn);
        waitForFinish();
        assertEquals(activity.getString(R.string.ssologin_register_password_success), ShadowToast.getTextOfLatestToast());

        // A fresh login with the new password confirms the reset took effect.
        open(0);
        logIn("mobile", "renewed2024");
        waitForFinish();
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void lostPasswordOfAnEmailAccountShowsCheckEmailThenReturnsToLogin() throws Exception {
        open(0);
        // The forget-password button pushes the lost-password screen on top of login.
        click(R.id.forget_password_button);
        assertTrue(shown() instanceof LostPasswordFragment);
        type(R.id.lost_password_email_input, "learner");
        click(R.id.lost_password_submit_button);
        // An e-mail account leads to the check-email screen, which shows the account's address at
        // a back-stack depth of 2.
        waitForScreen(CheckEmailFragment.class);
        TextView address = (TextView) activity.findViewById(R.id.ssologin_check_email_mail_address_tInfo);
        assertEquals("learner@keflex.content.example", address.getText().toString());
        assertEquals(2, stacked());

        // Tapping the address pops back to login at depth 1, and one back press then finishes the
        // activity.
        address.performClick();
        assertTrue(shown() instanceof LoginFragment);
        assertEquals(1, stacked());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emailRegistrationStopsAtItsCheckAndItsRequestRegisters() throws Exception {
        open(1);
        // Held so the inputs can be checked after the request finishes.
        RegisterEmailFragment fragment = (RegisterEmailFragment) shown();
        type(R.id.ssologin_register_email_step1_emailInput, "newbie@keflex.content.example");
        type(R.id.ssologin_register_email_step1_usernameInput, "newbie");
        type(R.id.ssologin_register_email_step1_passwordInput, "newbie2024");
        click(R.id.ssologin_register_email_step1_registerButton);
        // The e-mail check stops the screen, so the request is built below with the form fields
        // the screen would post.
        assertEquals(activity.getString(R.string.ssologin_invalid_email), ShadowToast.getTextOfLatestToast());

        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("username", "newbie"));
        data.add(new BasicNameValuePair("passwd", "newbie2024"));
        data.add(new BasicNameValuePair("repasswd", "newbie2024"));
        data.add(new BasicNameValuePair("email", "newbie@keflex.content.example"));
        // The "ac" field comes from the manager's login name.
        data.add(new BasicNameValuePair("ac", fragment.getSsoManager().getLoginName()));
        new RegisterEmailTask(fragment, data, fragment.getSsoManager(), new RegisterEmailCallback(fragment, activity)).execute();
        waitForFinish();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration clears the e-mail input.
        assertEquals("", fragment.emailInput.getText().toString());
    }

    @Test
    public void phoneRegistrationStopsAtItsCheckAndItsStepsRegister() throws Exception {
        open(1);
        // SSOConfig.xml offers the switch to phone registration in the action bar.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.menu_register_by_phone);
        RegisterPhoneStepOneFragment stepOne = (RegisterPhoneStepOneFragment) shown();
        assertEquals(1, stacked());
        type(R.id.ssologin_register_phone_step1_phoneInput, "13900000009");
        click(R.id.ssologin_register_phone_step1_nextButton);
        // The phone check stops at step one and shows its error view instead of moving on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ssologin_register_phone_step1_errorView).getVisibility());

        // The check the next button would start, run directly with step one's callback.
        new PhoneCheckTask(stepOne, "13900000009", stepOne.getSsoManager(), new PhoneCheckCallback(stepOne, "13900000009")).execute();
        waitForScreen(RegisterPhoneStepTwoFragment.class);
        assertEquals(activity.getString(R.string.ssologin_register_sms_label, "13900000009"),
                ((TextView) activity.findViewById(R.id.ssologin_register_phone_step2_phoneLabel)).getText().toString());
        // A wrong code keeps step two and shows its error view.
        type(R.id.ssologin_register_phone_step2_codeInput, "123");
        click(R.id.ssologin_register_phone_step2_nextButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ssologin_register_phone_step2_errorView).getVisibility());
        // The issued code moves straight to step three, with no wait, at a back-stack depth of 2.
        type(R.id.ssologin_register_phone_step2_codeInput, StandInServer.sentSmsCode("13900000009"));
        click(R.id.ssologin_register_phone_step2_nextButton);
        assertTrue(shown() instanceof RegisterPhoneStepThreeFragment);
        assertEquals(2, stacked());

        type(R.id.ssologin_register_phone_step3_usernameInput, "phoneuser");
        type(R.id.ssologin_register_phone_step3_passwordInput, "phone20245");
        click(R.id.ssologin_register_phone_step3_registerButton);
        waitForFinish();
        assertEquals(activity.getString(R.string.ssologin_register_info_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSmsCodeAndLastPhoneStepsComeBackWhenTheActivityIsRecreated() {
        // Both steps carry the phone number in their arguments; each one is placed into a new
        // activity, the activity is recreated, and the restored fragment must be the same class
        // with the same phone argument.
        Bundle args = new Bundle();
        args.putString("phone", "13800000002");
        for (Fragment step : new Fragment[] {VerifySmsCodeFragment.newInstance(args),
                RegisterPhoneStepThreeFragment.newInstance("13800000002", "123456")}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOActivity.class);
            ActivityController<SSOActivity> controller = Robolectric.buildActivity(SSOActivity.class, intent).setup();
            controller.get().replaceFragment(step, "step");
            controller.recreate();
            Fragment restored = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals(step.getClass(), restored.getClass());
            assertEquals("13800000002", restored.getArguments().getString("phone"));
        }
    }

    @Test
    public void anAvatarRecordReplacesTheUserInMemoryToo() throws Exception {
        // The manager is taken from the application context and written directly, with no server
        // call.
        SSOManager manager = SSOManager.getInstance(RuntimeEnvironment.getApplication());
        UserInfo first = new UserInfo();
        first.setUsername("learner");
        manager.setUserInfo(first);
        assertEquals("learner", manager.getUserInfo().getUsername());
        // An AvatarUserInfo parsed from JSON replaces the in-memory user, so the name that
        // getUserInfo() returns changes.
        manager.setUserInfo(new AvatarUserInfo(new JSONObject("{\"username\":\"mobile\"}")));
        assertEquals("mobile", manager.getUserInfo().getUsername());
        // Logging out clears the shared manager so later tests start signed out.
        manager.logout();
    }
}
