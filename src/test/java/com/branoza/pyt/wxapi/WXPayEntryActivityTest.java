/*
 * Robolectric tests for the recharge screen opened through "去充值" in the "me" tab's account grid.
 * openRecharge opens the screen and checks its title. pay stores the inbox size in the static
 * field seen and then submits an amount. assertUnpaid reads the next "billing" entry after seen
 * and checks its channel, phone, amount and status. It then checks that the screen stayed open, no
 * success toast appeared and the balance is still zero. Each assertUnpaid therefore relies on the
 * pay call just before it, since seen is shared state.
 */
package com.branoza.pyt.wxapi;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.MyBankCardActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.ui.RechargeListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void amountIsCheckedBeforeAnythingIsSent() {
        WXPayEntryActivity recharge = openRecharge(ShopTestSupport.newPhone());
        // Only input checks run here: empty, unparsable, and 99.99 just under the 100 minimum.
        String[][] cases = {
                {"", "请填写充值金额"},
                {".", "请正确填写充值金额"},
                {"99.99", "充值金额不能低于100元"},
        };
        for (String[] check : cases) {
            ShopTestSupport.type(recharge.findViewById(R.id.edittext_ammount), check[0]);
            tap(recharge.findViewById(R.id.textview_pay));
            assertEquals(check[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weChatRechargeReachesItsStandInAndStaysUnpaid() {
        String phone = ShopTestSupport.newPhone();
        WXPayEntryActivity recharge = openRecharge(phone);
        // With no channel tapped, the order goes out as "wechat", and 150 is recorded with two
        // decimals as "150.00".
        pay(recharge, "150");
        assertUnpaid(recharge, phone, "wechat", "150.00");
    }

    @Test
    public void alipayRechargeReachesItsStandInAndStaysUnpaid() {
        String phone = ShopTestSupport.newPhone();
        WXPayEntryActivity recharge = openRecharge(phone);
        // Tapping the alipay row switches the channel before paying.
        tap(recharge.findViewById(R.id.linearlayout_alipay));
        pay(recharge, "200");
        assertUnpaid(recharge, phone, "alipay", "200.00");
    }

    @Test
    public void bankCardRechargeWithAChosenCardReachesItsStandInAndStaysUnpaid() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = openMe(phone).get();
        AccountTestSupport.realNameWithCard(main, "6222020200112233");
        tap((GridView) meView(main, R.id.gridview_account), "去充值");
        WXPayEntryActivity recharge = follow(main, WXPayEntryActivity.class);

        // Choosing the bank-card channel reveals the card row. The card is then picked through
        // MyBankCardActivity with IsSelect, and the result is passed back by hand, ending with the
        // masked last four digits 2233.
        tap(recharge.findViewById(R.id.linearlayout_unspay));
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.linearlayout_bank_card).getVisibility());
        tap(recharge.findViewById(R.id.textview_bank_card));
        Intent pick = shadowOf(recharge).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("IsSelect", false));
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class, pick).setup().get();
        ListView list = cards.findViewById(R.id.bankcard_listview);
        ShopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertEquals("中国工商银行   ****  ****  ****  2233", text(recharge, R.id.textview_bank_card));

        // 100 is the smallest amount the input check accepts.
        pay(recharge, "100");
        assertUnpaid(recharge, phone, "bankcard", "100.00");
    }

    @Test
    public void historyListsRechargesNewestFirstWithWhetherTheyWerePaid() {
        String phone = ShopTestSupport.newPhone();
        WXPayEntryActivity recharge = openRecharge(phone);
        pay(recharge, "150");
        assertUnpaid(recharge, phone, "wechat", "150.00");
        pay(recharge, "120");
        assertUnpaid(recharge, phone, "wechat", "120.00");
        // Both recharges stay unpaid; the balance is credited 150 separately. The history then
        // lists 120 as "未支付" above 150 as "充值成功", and the balance is 150.
        ShopTestSupport.creditBalance(phone, "150");

        tap(recharge.findViewById(R.id.head_action));
        RechargeListActivity history = follow(recharge, RechargeListActivity.class);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        String[][] rows = {{"未支付", "￥120.0"}, {"充值成功", "￥150.0"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            assertEquals(rows[i][0], text(row, R.id.textview_status));
            assertEquals(rows[i][1], text(row, R.id.textview_amount));
        }
        assertEquals(0, new BigDecimal("150").compareTo(AccountTestSupport.balance()));
        PullToRefreshListView view = history.findViewById(R.id.listview);
        // A pull-down whose request fails inside offline("") must still stop refreshing.
        ShopTestSupport.offline("", () -> {
            ShopTestSupport.pull(view, false);
            ShopTestSupport.waitFor(() -> !view.isRefreshing());
        });
    }

    private static WXPayEntryActivity openRecharge(String phone) {
        MainActivity main = openMe(phone).get();
        tap((GridView) meView(main, R.id.gridview_account), "去充值");
        WXPayEntryActivity recharge = follow(main, WXPayEntryActivity.class);
        assertEquals("充值", text(recharge, R.id.head_title));
        return recharge;
    }

    /**
     * Holds the inbox size from just before the latest pay. assertUnpaid uses it to find the
     * billing entry that payment produced.
     */
    private static int seen;

    private static void pay(WXPayEntryActivity recharge, String amount) {
        seen = ShopTestSupport.inboxSize();
        ShopTestSupport.type(recharge.findViewById(R.id.edittext_ammount), amount);
        tap(recharge.findViewById(R.id.textview_pay));
    }

    /** The stand-in got the order, and the screen stays open with nothing paid or credited. */
    private static void assertUnpaid(WXPayEntryActivity recharge, String phone, String channel, String amount) {
        // Positions 1, 2, 4 and 5 of the billing entry are read as channel, phone, amount and
        // payment status.
        String[] billing = ShopTestSupport.nextInbox(seen, "billing");
        assertEquals(channel, billing[1]);
        assertEquals(phone, billing[2]);
        assertEquals(amount, billing[4]);
        assertEquals("unpaid", billing[5]);
        // settle and a wait with an always-true condition run before the checks, so the checks
        // that nothing was paid come after that pending work.
        ShopTestSupport.settle();
        AccountTestSupport.waitWithClock(() -> true);
        assertFalse(recharge.isFinishing());
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BigDecimal.ZERO.compareTo(AccountTestSupport.balance()));
    }
}
