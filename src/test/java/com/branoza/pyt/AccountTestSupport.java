package com.branoza.pyt;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.shows;
import static com.branoza.pyt.ShopTestSupport.startedBy;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.branoza.pyt.ui.MeFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests of the "me" tab and its account screens share: opening the tab, tapping its
 * grids by label, the real-name and bank-card steps that several tests need first, and the test's
 * own look at the user's state and sign-in through a referral. The generic steps (taps, started
 * screens, pulls, the server calls themselves) are in ShopTestSupport.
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
        return call("GET", "user/getUserInfo", null).getAsJsonObject("result");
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

    /** Signs in with the phone through LoginActivity and opens MainActivity on its "me" tab. */
    public static ActivityController<MainActivity> openMe(String phone) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup();
        ShopTestSupport.tap(main.get().findViewById(R.id.me));
        ShopTestSupport.waitFor(() -> {
            MeFragment me = me(main.get());
            return me != null && me.getView() != null
                    && text(me.getView(), R.id.textview_name).equals("用户" + phone.substring(7));
        });
        return main;
    }

    /** The "me" tab's fragment, or null before the tab is first shown. */
    public static MeFragment me(MainActivity main) {
        return shows(main, MeFragment.class) ? fragment(main, MeFragment.class) : null;
    }

    /** A view of the "me" tab. */
    public static View meView(MainActivity main, int id) {
        return me(main).getView().findViewById(id);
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

    /** Types the name and ID number and submits them. */
    public static void certify(RealNameAuthenticationActivity screen, String name, String idNumber) {
        ShopTestSupport.type(screen.findViewById(R.id.name), name);
        ShopTestSupport.type(screen.findViewById(R.id.id_card), idNumber);
        ShopTestSupport.tap(screen.findViewById(R.id.certification_btn));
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
        ShopTestSupport.tap(screen.findViewById(R.id.get_sms_btn));
        String[] sms = ShopTestSupport.nextInbox(seen, "sms");
        ShopTestSupport.waitFor(() -> sms[2].equals(screen.smsId));
        ShopTestSupport.type(screen.findViewById(R.id.bankcard_number), cardNo);
        ShopTestSupport.type(screen.findViewById(R.id.sms_text), sms[3]);
        ShopTestSupport.tap(screen.findViewById(R.id.save_bank_card_info_btn));
        ShopTestSupport.waitFor(screen::isFinishing);
    }

    /**
     * From the "me" tab: 我的银行卡, 添加银行卡, the real-name check and the card binding, back
     * to the card list. Returns the card list screen.
     */
    public static ActivityController<MyBankCardActivity> realNameWithCard(MainActivity main, String cardNo) {
        tap((GridView) meView(main, R.id.gridview_account), "我的银行卡");
        ActivityController<MyBankCardActivity> cards =
                Robolectric.buildActivity(MyBankCardActivity.class, next(main, MyBankCardActivity.class)).setup();
        Intent gate = startedBy(cards.get(), cards.get().findViewById(R.id.add_bankcard_btn));
        cards.pause().stop();
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, gate).setup().get();
        certify(realName, "王小明", ID_NUMBER);
        ShopTestSupport.waitFor(realName::isFinishing);
        bindCard(follow(realName, AddBankCardActivity.class), cardNo);
        cards.restart().resume();
        ShopTestSupport.waitFor(() -> {
            ListView list = cards.get().findViewById(R.id.bankcard_listview);
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return cards;
    }
}
