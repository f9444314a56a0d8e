/*
 * Drives the SMS login, phone registration with its agreement page, third-party sign-in with phone
 * binding, and logout screens under Robolectric. Outcomes are read from three places: the class of
 * the next started activity, the latest toast, and the token and uid kept in the shared
 * preferences. The small static helpers read a preference as text, read or fill a view by id, and
 * name the next activity. askCode and logout wrap the multi-step flows that several tests reuse,
 * and the tests chain screens by starting each one with the intent the previous screen queued.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.BindingtelActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.LoginActivity;
import com.taltarex.studentmanager.Activity.RegisterActivity;
import com.taltarex.studentmanager.Activity.UserInfoActivity;
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Main;
import com.taltarex.studentmanager.Fragment.Fragment_Page_User;
import com.taltarex.studentmanager.Utils.CodeUtils;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: SMS login, register with the agreement, WeChat sign-in with phone binding, logout. */
public class LoginTest extends AppTest {

    /**
     * getParam is given "" as its default, so a missing key reads as "" rather than null; the
     * tests use "" to mean signed out.
     */
    static String pref(String key) {
        return String.valueOf(SharedPreferenceUtils.getParam(RuntimeEnvironment.getApplication(), key, ""));
    }

    /**
     * The cast needs the id to name a TextView or a subclass such as EditText; an id absent from
     * the layout makes findViewById return null and this line throw.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Peeking leaves the intent queued, so a later getNextStartedActivity still receives it.
     * Returning null when nothing was started lets callers poll with next(a) != null.
     */
    static String next(Activity a) {
        Intent intent = shadowOf(a).peekNextStartedActivity();
        // getComponent() is null for an implicit intent, so this expects an explicit activity
        // intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Types the number into et_tel and asks for an SMS code with btn_zym. */
    static void askCode(Activity a, String mobile) {
        // On LoginActivity the picture code must already be in et_code; with a wrong one the
        // request is refused and no code is sent.
        type(a, R.id.et_tel, mobile);
        a.findViewById(R.id.btn_zym).performClick();
        // Waiting for the sent-code toast ensures the backend has issued a code before callers
        // read server.lastCode.
        waitFor(() -> "验证码已发送".equals(toast()));
    }

    /** Logs out from the Mine tab; the app then ends its process, which is caught here. */
    static void logout() {
        IndexActivity index = start(IndexActivity.class, null);
        Fragment_Page_User user = fragment(index, Fragment_Page_User.class);
        TextView name = user.getView().findViewById(R.id.tx_myname);
        // The name is filled from loaded user data, so this wait keeps the logout click from
        // running before the page has loaded.
        waitFor(() -> name.getText().length() > 0);
        // Saved so the finally block can restore it whatever happens.
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = {false};
        // checkPermission does nothing, so every other permission check passes, including
        // restoring the old manager. checkExit records the call and throws, which turns the app's
        // System.exit into an exception and keeps the test JVM alive.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            user.getView().findViewById(R.id.btn_loginout).performClick();
            waitFor(() -> exited[0]);
        } catch (AssertionError e) {
            // An AssertionError raised while waiting is swallowed once the exit has been recorded,
            // and rethrown otherwise.
            if (!exited[0]) {
                throw e;
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** With a sign-in stored, the login screen passes straight on to the home (its five-day rule reads the login time). */
    static void loginScreenOpensHome() {
        LoginActivity login = start(LoginActivity.class, null);
        // The screen finishes itself during start, so isFinishing is already true without waiting.
        assertTrue(login.isFinishing());
        assertEquals(IndexActivity.class.getName(), next(login));
    }

    @Test
    public void smsCodeLogsInAndOpensHome() {
        LoginActivity login = start(LoginActivity.class, null);
        // The code from CodeUtils' shared instance is accepted; the next test shows that any other
        // value is refused.
        type(login, R.id.et_code, CodeUtils.getInstance().getCode());
        askCode(login, "13910000101");
        // lastCode returns the code the backend issued for that number, and null when it issued
        // none (see the check on the refused request).
        type(login, R.id.et_yzm, server.lastCode("13910000101"));
        login.findViewById(R.id.btn_reg).performClick();
        // Finishing is the sign that the login succeeded.
        waitFor(login::isFinishing);
        assertEquals(IndexActivity.class.getName(), next(login));
        assertFalse(pref("token").isEmpty());
    }

    @Test
    public void wrongPictureCodeAndWrongSmsCodeAreRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_tel, "13910000102");
        type(login, R.id.et_code, "????");
        login.findViewById(R.id.btn_zym).performClick();
        // Checked right after the click without waiting: the picture code is refused before any
        // request, and the backend records no code for the number.
        assertEquals("图形验证码不正确", toast());
        assertNull(server.lastCode("13910000102"));

        type(login, R.id.et_code, CodeUtils.getInstance().getCode());
        askCode(login, "13910000102");
        type(login, R.id.et_yzm, "0000");
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // After the wrong SMS code the screen stays open and no token is saved.
        assertFalse(login.isFinishing());
        assertEquals("", pref("token"));
    }

    @Test
    public void registerFromHomeShowsAgreementAndLogsIn() {
        IndexActivity index = start(IndexActivity.class, null);
        // The home screen stores Regurl once it has loaded; the register button is pressed only
        // after that.
        waitFor(() -> !pref("Regurl").isEmpty());
        fragment(index, Fragment_Page_Main.class).getView().findViewById(R.id.btn_reg).performClick();
        LoginActivity login = start(LoginActivity.class, shadowOf(index).getNextStartedActivity());
        login.findViewById(R.id.btn_telregister).performClick();
        RegisterActivity register = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());

        register.findViewById(R.id.tx_xieyi).performClick();
        WebviewActivity agreement = start(WebviewActivity.class, shadowOf(register).getNextStartedActivity());
        // Running the main looper lets the page load that the WebView queued take place before its
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "pages/doc/reg", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        // The agreement page must refuse mixed HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) agreement.findViewById(R.id.webview)).getSettings().getMixedContentMode());

        askCode(register, "13910000103");
        type(register, R.id.et_yzm, server.lastCode("13910000103"));
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        // A successful registration also finishes the login screen underneath.
        assertTrue(login.isFinishing());
        assertFalse(pref("token").isEmpty());
        loginScreenOpensHome();
    }

    @Test
    public void wechatBindsAPhoneThenLogsInAfterLogout() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.imgbtn_login).performClick();
        // The next screen opens after an asynchronous sign-in, so this polls until an activity has
        // been queued.
        waitFor(() -> next(login) != null);
        assertEquals(BindingtelActivity.class.getName(), next(login));
        BindingtelActivity bind = start(BindingtelActivity.class, shadowOf(login).getNextStartedActivity());
        askCode(bind, "13910000104");
        type(bind, R.id.et_yzm, server.lastCode("13910000104"));
        bind.findViewById(R.id.btn_reg).performClick();
        waitFor(bind::isFinishing);
        assertEquals(IndexActivity.class.getName(), next(bind));
        // Kept so that the sign-in after logout can be shown to return the same account.
        String uid = pref("uid");

        logout();
        assertEquals("", pref("token"));

        LoginActivity again = start(LoginActivity.class, null);
        // On a second sign-in, the now-bound account goes straight to home without the binding
        // screen.
        again.findViewById(R.id.imgbtn_login).performClick();
        waitFor(again::isFinishing);
        assertEquals(IndexActivity.class.getName(), next(again));
        assertEquals(uid, pref("uid"));
        assertFalse(pref("token").isEmpty());
        loginScreenOpensHome();

        // The profile shows the link; another account cannot take this WeChat over from its profile.
        UserInfoActivity linked = start(UserInfoActivity.class, null);
        waitFor(() -> "已绑定".equals(text(linked, R.id.tx_wx)));
        login("13910000106");
        UserInfoActivity other = start(UserInfoActivity.class, null);
        waitFor(() -> "13910000106".equals(text(other, R.id.et_tel)));
        // Another account taps ll_wx; the refusal toast and the empty tx_wx on a freshly opened
        // profile show that the link stayed with the first account.
        other.findViewById(R.id.ll_wx).performClick();
        waitFor(() -> "该微信已绑定其他账号".equals(toast()));
        UserInfoActivity reopened = start(UserInfoActivity.class, null);
        waitFor(() -> "13910000106".equals(text(reopened, R.id.et_tel)));
        assertEquals("", text(reopened, R.id.tx_wx));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        String token = login("13910000105");
        logout();
        assertEquals("", pref("token"));
        // Writing the old token back after logout checks that the server ended the session itself,
        // not only the client; the profile screen then answers with the please-sign-in toast.
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "token", token);
        start(UserInfoActivity.class, null);
        waitFor(() -> "请先登录".equals(toast()));
    }
}
