/*
 * Robolectric tests for the withdrawal screen reached through "退款" in the "me" tab's info grid.
 * openWithdraw signs in, credits a balance and optionally real-names the user with a card. When a
 * card is given, it picks that card through MyBankCardActivity and feeds the picker's result back
 * by hand. historyRow waits for the withdrawal history to hold an exact number of data rows and
 * returns the first one. The two statically imported tap methods come from AccountTestSupport and
 * ShopTestSupport and are told apart by their argument types.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.MyBankCardActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.config.ApplicationContext;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCashActivityTest {

    @Test
    public void showsTheBalance() {
        WithdrawCashActivity withdraw = openWithdraw(ShopTestSupport.newPhone(), "300", null);
        // The limit text states the rules the validation test checks: at least 100, a multiple of
        // 10, and a fee of 2 per request.
        assertEquals("退款金额不少于100元，且是10的整数倍，每笔手续费2元", text(withdraw, R.id.textview_limit));
    }

    @Test
    public void aCardIsChosenFromMyCards() {
        WithdrawCashActivity withdraw = openWithdraw(ShopTestSupport.newPhone(), "300", "6217000010001234");
        // The chosen card shows its bank name and only its last four digits, 1234.
        assertEquals("中国建设银行   ****  ****  ****  1234", text(withdraw, R.id.textview_bank_card));
    }

    @Test
    public void requestIsCheckedInOrder() {
        WithdrawCashActivity withdraw = openWithdraw(ShopTestSupport.newPhone(), "300", null);
        // The cases are ordered so that each amount passes every earlier rule and fails only its
        // own. Empty fails the filled check, "." fails to parse, and "0" is rejected by the
        // non-negative check. "90" is below 100 and "105" is not a multiple of 10. For "300", 300
        // + 2 = 302.0 exceeds the 300 balance. "100" needs 102 ≤ 300, so it stops only at the
        // missing card.
        String[][] cases = {
                {"", "请填写退款金额"},
                {".", "请正确填写退还金额"},
                {"0", "金额不能为负数"},
                {"90", "退款金额不低于100元"},
                {"105", "退款金额应该是10的整数倍"},
                {"300", "取款金额加手续费共计302.0，不能大于您的余额"},
                {"100", "请选择银行卡"},
        };
        for (String[] check : cases) {
            ShopTestSupport.type(withdraw.findViewById(R.id.edittext_ammount), check[0]);
            tap(withdraw.findViewById(R.id.textview_save));
            assertEquals(check[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void confirmedRequestTakesAmountAndFeeFromTheBalanceAndShowsInTheHistory() {
        WithdrawCashActivity withdraw = openWithdraw(ShopTestSupport.newPhone(), "300", "6222020200112233");
        ShopTestSupport.type(withdraw.findViewById(R.id.edittext_ammount), "100");
        tap(withdraw.findViewById(R.id.textview_save));
        // The confirmation adds the fee to the amount: 100 + 2 = 102.0.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退款金额为100元,手续费2元，总计102.0元",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // After confirming, the screen finishes with RESULT_OK. The balance drops by amount plus
        // fee, 300 − 102 = 198, and the history shows the request as "未审核" for ¥102.0.
        ShopTestSupport.waitFor(withdraw::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        assertEquals(0, new BigDecimal("198").compareTo(AccountTestSupport.balance()));
        WithdrawListActivity history = follow(withdraw, WithdrawListActivity.class);
        View row = historyRow(history, 1);
        assertEquals("未审核", text(row, R.id.textview_status));
        assertEquals("￥102.0", text(row, R.id.textview_amount));
    }

    @Test
    public void historyOpensFromTheHead() {
        WithdrawCashActivity withdraw = openWithdraw(ShopTestSupport.newPhone(), "300", null);
        assertEquals("退款明细", text(withdraw, R.id.head_action));
        tap(withdraw.findViewById(R.id.head_action));
        WithdrawListActivity history = follow(withdraw, WithdrawListActivity.class);
        assertEquals("退款明细", text(history, R.id.head_title));
        // With no requests yet, this waits for zero data rows and gets null back.
        historyRow(history, 0);
        PullToRefreshListView view = history.findViewById(R.id.listview);
        // A pull-down whose request fails inside offline("") must still end refreshing.
        ShopTestSupport.offline("", () -> {
            ShopTestSupport.pull(view, false);
            ShopTestSupport.waitFor(() -> !view.isRefreshing());
        });
    }

    @Test
    public void aRequestIsRefusedWhileTheBalanceIsUnknown() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        // The token is replaced before the screen opens, so the balance request fails and settle
        // lets that failure finish. A 100 request is then refused by the balance check with 102.0,
        // as if the balance could not cover it.
        ApplicationContext.token = "expired";
        tap((GridView) meView(main, R.id.gridview_info), "退款");
        WithdrawCashActivity withdraw = follow(main, WithdrawCashActivity.class);
        ShopTestSupport.settle();
        ShopTestSupport.type(withdraw.findViewById(R.id.edittext_ammount), "100");
        tap(withdraw.findViewById(R.id.textview_save));
        assertEquals("取款金额加手续费共计102.0，不能大于您的余额", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in, has the balance paid in, optionally real-names the user with the card, and opens
     * 退款 from the "me" tab, choosing the card there.
     */
    private static WithdrawCashActivity openWithdraw(String phone, String balance, String cardNo) {
        MainActivity main = openMe(phone).get();
        ShopTestSupport.creditBalance(phone, balance);
        if (cardNo != null) {
            AccountTestSupport.realNameWithCard(main, cardNo);
        }
        tap((GridView) meView(main, R.id.gridview_info), "退款");
        WithdrawCashActivity withdraw = follow(main, WithdrawCashActivity.class);
        // The awaited text appends Float.parseFloat(balance), so "300" is expected as "300.0".
        // balance must therefore be parseable as a float.
        ShopTestSupport.waitFor(() -> text(withdraw, R.id.textview_amount).equals("当前账户余额：" + Float.parseFloat(balance)));
        if (cardNo != null) {
            tap(withdraw.findViewById(R.id.linearlayout_card));
            // The card row starts MyBankCardActivity with IsSelect set to true. The picker is
            // built from that same intent, finishes once its only card is clicked, and its result
            // code and intent are passed to receiveResult together with the original intent.
            Intent pick = shadowOf(withdraw).getNextStartedActivity();
            assertTrue(pick.getBooleanExtra("IsSelect", false));
            MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class, pick).setup().get();
            ListView list = cards.findViewById(R.id.bankcard_listview);
            ShopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertTrue(cards.isFinishing());
            shadowOf(withdraw).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        }
        return withdraw;
    }

    /** The first row of the history once it has the given number of rows, or null. */
    private static View historyRow(Activity history, int count) {
        // The pull-to-refresh view wraps a ListView whose adapter count includes header and footer
        // views. These are subtracted from the count, and the first data row sits at index
        // getHeaderViewsCount.
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return count == 0 ? null : list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }
}
