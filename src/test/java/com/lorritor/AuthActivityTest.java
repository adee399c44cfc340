/*
 * Robolectric checks of the login and register screen. Every test starts logged out with a new
 * AuthActivity. Filling both fields and submitting, through either tab, finishes the activity and
 * changes the app's login state. An empty phone or password shows its own toast and keeps the
 * screen open.
 */
package com.lorritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorritor.app.LorriTorApp;
import com.lorritor.ui.activity.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private AuthActivity activity;
    private View root;

    @Before
    public void start() {
        LorriTorApp.setLogin(false);
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        Screen.idle(root);
    }

    /**
     * Types into the fields directly but taps the button with a real touch, so the click listener
     * runs as it would for a user.
     */
    private void submit(String tel, String password) {
        ((EditText) Screen.shown(root, R.id.et_usertel)).setText(tel);
        ((EditText) Screen.shown(root, R.id.et_password)).setText(password);
        Screen.tap(Screen.shown(root, R.id.btSubmit));
    }

    @Test
    public void loginWithPhoneAndPasswordCloses() {
        // Screen.texts does not trim, so the two tab labels are matched with the padding they
        // carry.
        assertTrue(Screen.texts(root).containsAll(Arrays.asList(
                "        登录        ", "        注册        ")));
        submit("13800138000", "secret");
        assertTrue(activity.isFinishing());
        assertTrue(LorriTorApp.login(false));
    }

    @Test
    public void registerThroughItsTabCloses() {
        Screen.tap(root, "注册");
        assertEquals("注册", Screen.<Button>shown(root, R.id.btSubmit).getText().toString());
        submit("13800138000", "secret");
        assertTrue(activity.isFinishing());
        assertTrue(LorriTorApp.login(false));
    }

    @Test
    public void anEmptyFieldSaysWhichAndStays() {
        // The phone check comes first, so an empty phone gives the phone toast even though the
        // password is filled. The second submit then reaches the password check.
        submit("", "secret");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit("13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(LorriTorApp.login(false));
    }
}
