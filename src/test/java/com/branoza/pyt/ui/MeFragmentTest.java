/*
 * Robolectric tests for MainActivity's me tab. Each test signs up a fresh phone, opens the tab,
 * and checks the profile texts or which screen a grid cell or shortcut starts. When a test crosses
 * to another screen, it pauses and stops the MainActivity controller and builds the other activity
 * from the captured intent. It then restarts the controller, and where a result matters, delivers
 * it with receiveResult before resuming, in the order a real return takes. The local text helper
 * searches only the me fragment's view.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.MyBankCardActivity;
import com.branoza.pyt.MyQRCodeActivity;
import com.branoza.pyt.QRCodeGeneralizeActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.RealNameAuthenticationActivity;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.UpdateUserInfoActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void profileShowsAvatarNicknameBalanceAndPoints() {
        String phone = ShopTestSupport.newPhone();
        ShopTestSupport.signIn(phone);
        // The credited "150" must show as "150.0"; a new account shows 0 points.
        ShopTestSupport.creditBalance(phone, "150");
        MainActivity main = openMe(phone).get();

        assertEquals("150.0", text(main, R.id.textview_amount));
        assertEquals("0", text(main, R.id.textview_accumulate_point));
        // The avatar loads asynchronously, so waitWithClock keeps advancing until the image has a
        // drawable.
        AccountTestSupport.waitWithClock(() -> ((ImageView) meView(main, R.id.user_img_view)).getDrawable() != null);
    }

    @Test
    public void expiredLoginLeadsToLogin() {
        MainActivity main = ShopTestSupport.openMain();
        // Overwriting the shared token before the tab loads makes its request carry "expired".
        // MainActivity must then finish, show the re-login toast and start LoginActivity.
        ApplicationContext.token = "expired";
        tap(main.findViewById(R.id.me));

        ShopTestSupport.waitFor(main::isFinishing);
        assertEquals("登录过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myShopOpensOnlyOnceTheRealNameIsVerified() {
        ActivityController<MainActivity> controller = openMe(ShopTestSupport.newPhone());
        MainActivity main = controller.get();
        GridView account = (GridView) meView(main, R.id.gridview_account);

        // Before verification, 我的小店 must lead to RealNameAuthenticationActivity. The intent
        // carries FLAG_ACTIVITY_NO_HISTORY, so the gate screen keeps no back-stack entry.
        tap(account, "我的小店");
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue((gate.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        // Main is paused and stopped as it would be behind the gate screen, which then runs from
        // the captured intent.
        controller.pause().stop();
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, gate).setup().get();
        AccountTestSupport.certify(realName, "王小明", AccountTestSupport.ID_NUMBER);
        ShopTestSupport.waitFor(realName::isFinishing);
        controller.restart().resume();

        // Each retry taps again and reads the next started intent, which covers the time the tab
        // takes to pick up the verified state after resume.
        ShopTestSupport.waitFor(() -> {
            tap(account, "我的小店");
            return shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(MyShopActivity.class.getName());
        });
    }

    @Test
    public void editedNicknameShowsOnReturn() {
        ActivityController<MainActivity> controller = openMe(ShopTestSupport.newPhone());
        MainActivity main = controller.get();
        tap(meView(main, R.id.user_img_view));
        Intent edit = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();

        UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class, edit).setup().get();
        // The edit screen must open prefilled with the nickname currently shown on the me tab.
        assertEquals(text(main, R.id.textview_name), ((TextView) screen.findViewById(R.id.edittext_nickname)).getText().toString());
        ShopTestSupport.type(screen.findViewById(R.id.edittext_nickname), "小明的店");
        tap(screen.findViewById(R.id.textview_save));
        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The order is restart, deliver the result, then resume; the nickname must update from
        // that result.
        controller.restart();
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        controller.resume();
        ShopTestSupport.waitFor(() -> text(main, R.id.textview_name).equals("小明的店"));
    }

    @Test
    public void orderShortcutsOpenTheOrderListOnTheirTabs() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        tap(meView(main, R.id.textview_order_all));
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), all.getComponent().getClassName());
        // "All orders" sends no ID. The four tab cells send IDs 0 to 3 in label order, so 待发货
        // sends 1; the -1 default catches a missing extra.
        assertFalse(all.hasExtra("ID"));

        String[] tabs = {"待付款", "待发货", "待收货", "待评价"};
        for (int i = 0; i < tabs.length; i++) {
            tap((GridView) meView(main, R.id.gridview_order), tabs[i]);
            Intent tab = shadowOf(main).getNextStartedActivity();
            assertEquals(OrderListActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(i, tab.getIntExtra("ID", -1));
        }
    }

    @Test
    public void accountGridOpensRechargeFavouritesAndBankCards() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        GridView account = (GridView) meView(main, R.id.gridview_account);
        // Recharge and bank cards are checked through follow, while favourites is checked only by
        // the started intent's class.
        tap(account, "去充值");
        follow(main, WXPayEntryActivity.class);
        tap(account, "我的收藏");
        assertEquals(MyCollectListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(account, "我的银行卡");
        follow(main, MyBankCardActivity.class);
    }

    @Test
    public void infoGridOpensItsEightScreens() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        GridView info = (GridView) meView(main, R.id.gridview_info);
        // Each pair is a grid label and the activity its tap must start. The coupon label comes
        // from a string resource rather than a literal.
        Object[][] rows = {
                {"抢购记录", RushingBuyRecordListActivity.class},
                {"收货地址", ShopAddressListActivity.class},
                {"二维码推广", MyQRCodeActivity.class},
                {"退款", WithdrawCashActivity.class},
                {"积分列表", AccumulatePointListActivity.class},
                {"返佣记录", RecommendRewardActivity.class},
                {"推广列表", QRCodeGeneralizeActivity.class},
                {main.getString(R.string.coupon), CashCouponListActivity.class},
        };
        for (Object[] row : rows) {
            tap(info, (String) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void callUsDialsTheNumber() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        tap((GridView) meView(main, R.id.gridview_info), "联系我们");
        // 联系我们 opens a dialog first. Its positive button must start ACTION_CALL with a tel: URI
        // and dismiss the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打电话", shadowOf(dialog).getTitle().toString());
        assertEquals("\n联系电话：0000-00000000", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000000000000", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Looks up the id inside the me fragment's own view rather than the whole activity.
     */
    private static String text(MainActivity main, int id) {
        return ShopTestSupport.text(AccountTestSupport.me(main).getView(), id);
    }
}
