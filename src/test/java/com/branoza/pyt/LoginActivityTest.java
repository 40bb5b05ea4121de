/*
 * Drives the login screen under Robolectric, checking the captcha image, the phone and captcha
 * checks that guard an SMS request, the SMS-code login and the service-agreement link. Before each
 * request the tests record the inbox size, then read the next inbox entry of a given kind, so
 * entries left by earlier actions are not mistaken for the new one. A captcha entry's second word
 * is matched against the activity's imgKey and its third word is typed as the answer. The tests
 * wait on imgKey, smsId or the started intent instead of asserting at once.
 */
package com.branoza.pyt;

import static com.branoza.pyt.ShopTestSupport.inboxSize;
import static com.branoza.pyt.ShopTestSupport.nextInbox;
import static com.branoza.pyt.ShopTestSupport.type;
import static com.branoza.pyt.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Opens the login screen and waits for its first captcha; returns that captcha's words. */
    private static String[] openLogin(LoginActivity[] login) {
        int seen = inboxSize();
        login[0] = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] captcha = nextInbox(seen, "captcha");
        // Waiting until imgKey equals this captcha's key ensures the screen shows this captcha, so
        // an answer typed later is checked against it.
        waitFor(() -> captcha[1].equals(login[0].imgKey));
        return captcha;
    }

    @Test
    public void captchaLoadsAndATapLoadsANewOne() {
        LoginActivity[] login = new LoginActivity[1];
        String[] first = openLogin(login);
        ImageView image = login[0].findViewById(R.id.yzm_img);
        assertNotNull(image.getDrawable());

        // A tap on the image must fetch a different captcha. The fresh inbox mark excludes the
        // first one.
        int seen = inboxSize();
        image.performClick();
        String[] second = nextInbox(seen, "captcha");
        waitFor(() -> second[1].equals(login[0].imgKey));
        assertNotEquals(first[1], second[1]);
    }

    @Test
    public void smsRequestChecksThePhoneThenTheCaptcha() {
        LoginActivity[] login = new LoginActivity[1];
        String[] captcha = openLogin(login);
        Button getSms = login[0].findViewById(R.id.get_sms_btn);

        // Ten digits fail the length check, which shows the digit-count message.
        type(login[0].findViewById(R.id.phone_number_text), "1390000000");
        getSms.performClick();
        assertEquals("手机号码位数有误", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the length check but are rejected as not a valid phone number. This
        // shows the length check and the format check give separate messages, in that order.
        type(login[0].findViewById(R.id.phone_number_text), "12900000000");
        getSms.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = ShopTestSupport.newPhone();
        type(login[0].findViewById(R.id.phone_number_text), phone);
        // With a valid phone, a wrong captcha answer makes the screen load a new captcha and show
        // the captcha error. smsId stays null, so no SMS was requested.
        type(login[0].findViewById(R.id.yanzhengma_text), "wrong");
        int seen = inboxSize();
        getSms.performClick();
        String[] reloaded = nextInbox(seen, "captcha");
        waitFor(() -> reloaded[1].equals(login[0].imgKey));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(login[0].smsId);

        // The correct answer to the reloaded captcha yields an smsId. The button is then disabled
        // and counts down from 60, one step per second of main-looper time.
        type(login[0].findViewById(R.id.yanzhengma_text), reloaded[2]);
        getSms.performClick();
        waitFor(() -> login[0].smsId != null);
        assertFalse(getSms.isEnabled());
        assertEquals("获取验证码(60)", getSms.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码(59)", getSms.getText().toString());
        assertNotEquals(captcha[1], reloaded[1]);
    }

    @Test
    public void onlyTheRightSmsCodeLogsIn() {
        LoginActivity[] login = new LoginActivity[1];
        String[] captcha = openLogin(login);
        String phone = ShopTestSupport.newPhone();
        type(login[0].findViewById(R.id.phone_number_text), phone);
        type(login[0].findViewById(R.id.yanzhengma_text), captcha[2]);
        int seen = inboxSize();
        login[0].findViewById(R.id.get_sms_btn).performClick();
        String[] sms = nextInbox(seen, "sms");
        assertEquals(phone, sms[1]);
        waitFor(() -> sms[2].equals(login[0].smsId));

        // Picks a six-digit code that differs from the real one: 000000, or 111111 when 000000 is
        // the real code.
        type(login[0].findViewById(R.id.sms_text), "000000".equals(sms[3]) ? "111111" : "000000");
        login[0].findViewById(R.id.login_btn).performClick();
        // settle lets the refused login finish. Only then can the test check that no activity was
        // started and the screen stays open.
        ShopTestSupport.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login[0]).getNextStartedActivity());
        assertFalse(login[0].isFinishing());

        type(login[0].findViewById(R.id.sms_text), sms[3]);
        login[0].findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the started intent for the asserts below.
        waitFor(() -> (next[0] = shadowOf(login[0]).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login[0].isFinishing());
        // The token must be stored under "token" in the "login" preferences and must equal
        // ApplicationContext.token.
        String saved = login[0].getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(saved);
        assertEquals(saved, ApplicationContext.token);
    }

    @Test
    public void serviceAgreementOpensItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textview_service).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Building the page from the captured intent checks that the intent alone carries the
        // address the web view loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://wap.shop.example/pytuan/service.html", shadowOf(web).getLastLoadedUrl());
    }
}
