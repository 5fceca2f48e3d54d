package cn.sylatec.sso.v2.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** LoginTask against the stand-in sign-in server over https. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
    private final List<Object> replies = new ArrayList<Object>();
    private SSOManager session;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        StandInServer.reset();
        session = SSOManager.getInstance(RuntimeEnvironment.getApplication());
        session.logout();
    }

    private Object login(String username, String password) throws Exception {
        UserInfo credentials = new UserInfo();
        credentials.setUsername(username);
        credentials.setPassword(password);
        LoginTask task = new LoginTask(session, new ResultCallback() {
            @Override
            public void onSuccess(JsonResult result) {
                replies.add(result);
            }

            @Override
            public void onError(SSOException e) {
                replies.add(e);
            }
        }, credentials);
        task.execute();
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void loginKeepsTheTokenAndUser() throws Exception {
        JsonResult reply = (JsonResult) login("learner", "keflex2024");

        assertTrue(session.isLoggedIn());
        assertEquals(reply.getString("token"), session.getToken());
        assertEquals("learner", session.getUserInfo().getUsername());
    }

    @Test
    public void wrongPasswordIsErrorTwo() throws Exception {
        SSOException error = (SSOException) login("learner", "not-the-password");

        assertEquals(2, error.getErrorCode());
        assertFalse(session.isLoggedIn());
    }
}
