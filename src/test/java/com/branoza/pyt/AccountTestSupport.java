package com.branoza.pyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.ui.MeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests of the "me" tab and its account screens share: opening the tab, tapping its
 * grids by label, following started screens, a finger's pull on a list, the real-name and
 * bank-card steps that several jobs need first, and the test's own calls to the shop server.
 */
public final class AccountTestSupport {

    /** A resident ID number whose check character is right. */
    public static final String ID_NUMBER = "11010519491231002X";

    private AccountTestSupport() {
    }

    /**
     * Like ShopTestSupport.waitFor, but lets the clock run too, for the app's own delays and the
     * image loader's background batching, which wait on it.
     */
    public static void waitWithClock(BooleanSupplier condition) {
        ShopTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The signed-in user's profile as the server keeps it: a test's own look at its state. */
    public static JsonObject userInfo() {
        return call("GET", "user/getUserInfo", null, ApplicationContext.token).getAsJsonObject("result");
    }

    /** The signed-in user's balance as the server keeps it. */
    public static BigDecimal balance() {
        return userInfo().get("amount").getAsBigDecimal();
    }

    /**
     * Signs a new user in as the referral QR code's login page does, naming the referrer (relId):
     * the test's own calls, with the captcha and SMS code from the inbox. Returns its token.
     */
    public static String signInReferred(String phone, String relId) {
        int seen = ShopTestSupport.inboxSize();
        String imgKey = call("GET", "user/VC", null, null).getAsJsonObject("result").get("imgKey").getAsString();
        String[] captcha = ShopTestSupport.nextInbox(seen, "captcha " + imgKey);
        JsonObject sms = new JsonObject();
        sms.addProperty("username", phone);
        sms.addProperty("imgKey", imgKey);
        sms.addProperty("imgCode", captcha[2]);
        String smsId = call("POST", "user/verfiyCodeNew", sms.toString(), null).getAsJsonObject("result").get("sms_id").getAsString();
        String[] code = ShopTestSupport.nextInbox(seen, "sms " + phone + " " + smsId);
        JsonObject login = new JsonObject();
        login.addProperty("username", phone);
        login.addProperty("relId", relId);
        login.addProperty("relType", "2");
        login.addProperty("sms_id", smsId);
        login.addProperty("verfiy_code", code[3]);
        JsonObject answer = call("POST", "user/verfiyCodeLogin", login.toString(), null);
        assertEquals("200", answer.get("code").getAsString());
        return answer.getAsJsonObject("result").get("token").getAsString();
    }

    /** A test's own call to the shop server, as the given user (token, or null); its answer. */
    public static JsonObject call(String method, String path, String json, String token) {
        try {
            URL url = new URL("http://www.shop.example/ppgMobileShop/" + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(answer).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in with the phone through LoginActivity and opens MainActivity on its "me" tab. */
    public static ActivityController<MainActivity> openMe(String phone) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup();
        click(main.get().findViewById(R.id.me));
        ShopTestSupport.waitFor(() -> {
            MeFragment me = me(main.get());
            return me != null && me.getView() != null
                    && text(me.getView(), R.id.textview_name).equals("用户" + phone.substring(7));
        });
        return main;
    }

    public static MeFragment me(MainActivity main) {
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        return null;
    }

    /** A view of the "me" tab. */
    public static View meView(MainActivity main, int id) {
        return me(main).getView().findViewById(id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the item of the grid that shows the label. */
    public static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (text(item, R.id.textview).equals(label)) {
                grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /**
     * Taps the view and lets the main looper run, as time passes between a user's taps: the
     * click handlers that ButterKnife binds ignore a tap until the previous one's turn is over.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's pull on a pull-to-refresh list, after scrolling to its start or end: down from
     * the top (reload) or up from the bottom (next page).
     */
    public static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        list.setSelection(up ? list.getCount() - list.getFooterViewsCount() - 1 : 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * (up ? 0.8f : 0.2f);
        float step = view.getHeight() / 10f * (up ? -1 : 1);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, from + 6 * step, 0));
        assertTrue(view.isRefreshing());
    }

    /**
     * Taps the view and waits for the screen that the tap starts once the server has answered
     * (screens started before are passed over).
     */
    public static Intent startedBy(Activity activity, View view) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // passes over what was started before the tap
        }
        click(view);
        Intent[] next = new Intent[1];
        ShopTestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the activity started, which must be of the class, opened from its intent. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Types the name and ID number and submits them. */
    public static void certify(RealNameAuthenticationActivity screen, String name, String idNumber) {
        ShopTestSupport.type(screen.findViewById(R.id.name), name);
        ShopTestSupport.type(screen.findViewById(R.id.id_card), idNumber);
        click(screen.findViewById(R.id.certification_btn));
    }

    /** Binds the card in AddBankCardActivity: its captcha, the SMS code from the inbox, save. */
    public static void bindCard(AddBankCardActivity screen, String cardNo) {
        int seen = ShopTestSupport.inboxSize();
        ShopTestSupport.waitFor(() -> screen.imgKey != null && screen.userInfo != null);
        String captcha = null;
        for (String line : ShopTestSupport.inbox(0)) {
            if (line.startsWith("captcha " + screen.imgKey + " ")) {
                captcha = line.split(" ")[2];
            }
        }
        ShopTestSupport.type(screen.findViewById(R.id.yanzhengma_text), captcha);
        click(screen.findViewById(R.id.get_sms_btn));
        String[] sms = ShopTestSupport.nextInbox(seen, "sms");
        ShopTestSupport.waitFor(() -> sms[2].equals(screen.smsId));
        ShopTestSupport.type(screen.findViewById(R.id.bankcard_number), cardNo);
        ShopTestSupport.type(screen.findViewById(R.id.sms_text), sms[3]);
        click(screen.findViewById(R.id.save_bank_card_info_btn));
        ShopTestSupport.waitFor(screen::isFinishing);
    }

    /**
     * From the "me" tab: 我的银行卡, 添加银行卡, the real-name check and the card binding, back
     * to the card list. Returns the card list screen.
     */
    public static ActivityController<MyBankCardActivity> realNameWithCard(MainActivity main, String cardNo) {
        tap((GridView) meView(main, R.id.gridview_account), "我的银行卡");
        ActivityController<MyBankCardActivity> cards = follow(main, MyBankCardActivity.class);
        Intent gate = startedBy(cards.get(), cards.get().findViewById(R.id.add_bankcard_btn));
        cards.pause().stop();
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, gate).setup().get();
        certify(realName, "王小明", ID_NUMBER);
        ShopTestSupport.waitFor(realName::isFinishing);
        bindCard(follow(realName, AddBankCardActivity.class).get(), cardNo);
        cards.restart().resume();
        ShopTestSupport.waitFor(() -> {
            ListView list = cards.get().findViewById(R.id.bankcard_listview);
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return cards;
    }
}
