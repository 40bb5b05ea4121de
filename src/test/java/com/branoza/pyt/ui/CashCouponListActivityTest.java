/*
 * Covers three screens reached through the vouchers list, which is entry 8 of the me tab's grid.
 * These are the list itself, exchanging vouchers for points, and the rules page. Each test starts
 * from vouchers(), which gives a new user whose won record has been exchanged. The exchange test
 * builds the exchange screen from the intent that the list started. It runs the screen's refusals,
 * then a successful exchange, and feeds RESULT_OK back so the list reloads its used and unused
 * counts.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ui.CollageScreens.CRISPS;
import static com.branoza.pyt.ui.CollageScreens.openFromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelCashCoupon;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class CashCouponListActivityTest {

    /** A new user whose won record of 13.5 yuan was exchanged for two vouchers, on the vouchers screen. */
    private static CashCouponListActivity vouchers() {
        // Three on odd and three on even, with a balance of 30, leaves one winning record to
        // exchange.
        MainActivity main = CollageScreens.drawnPair(CRISPS, 3, 3, "30");
        for (JsonElement record : call("POST", "collage/userCollage", "{\"pageNum\":1,\"pageSize\":10}")
                .getAsJsonObject("result").getAsJsonArray("records")) {
            // Only the winning record, the one with prizeFlag 1, is exchanged for vouchers.
            if (record.getAsJsonObject().get("prizeFlag").getAsInt() == 1) {
                call("GET", "collage/exchangeVoucher?collageId=" + record.getAsJsonObject().get("collageId").getAsString(), null);
            }
        }
        CashCouponListActivity vouchers = openFromMe(main, 8, CashCouponListActivity.class);
        // Both vouchers belong to the current month, so they share one row.
        ShopTestSupport.waitFor(() -> vouchers.adapter.getCount() == 1);
        return vouchers;
    }

    @Test
    public void vouchersShowByMonth() {
        CashCouponListActivity vouchers = vouchers();
        assertEquals("抵扣券", text(vouchers.getWindow().getDecorView(), R.id.head_title));
        View month = row(vouchers.adapter, 0);
        assertEquals("0", text(month, R.id.textview_used));
        assertEquals("2", text(month, R.id.textview_unused));
        assertEquals("5", text(month, R.id.textview_face_value));
        // A month's vouchers run from its first day to the last day of the month two later. For
        // example, vouchers of month M run until the end of M+2.
        assertEquals(YearMonth.now().atDay(1).toString(), text(month, R.id.textview_start));
        assertEquals(YearMonth.now().plusMonths(2).atEndOfMonth().toString(), text(month, R.id.textview_end));
    }

    @Test
    public void vouchersAreExchangedForPointsWithinWhatIsUnused() {
        CashCouponListActivity vouchers = vouchers();
        row(vouchers.adapter, 0).findViewById(R.id.textview_exchange).performClick();
        Intent next = shadowOf(vouchers).getNextStartedActivity();
        // The tapped row's ModelCashCoupon travels under the extra "Object"; its month is the
        // current one.
        assertEquals(YearMonth.now().toString(), ((ModelCashCoupon) next.getSerializableExtra("Object")).month);
        CashCouponExchangeAccumulatePointActivity exchange =
                Robolectric.buildActivity(CashCouponExchangeAccumulatePointActivity.class, next).setup().get();
        assertEquals("兑换积分", text(exchange.getWindow().getDecorView(), R.id.head_title));
        assertEquals("5", exchange.textview_face_value.getText().toString());
        assertEquals("2", exchange.textview_unused.getText().toString());

        EditText count = exchange.edittext_count;
        // Each refused input gets its own toast: text that is not a number, and 3 when only 2 are
        // unused.
        String[][] refused = {{"两张", "兑换数量格式不正确"}, {"3", "兑换数量不能大于可用数量"}};
        for (String[] input : refused) {
            count.setText(input[0]);
            exchange.textview_save.performClick();
            ShopTestSupport.idle();
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
        }
        // Zero is waited for rather than checked right after idle, so its toast can arrive later
        // than the two refusals above. The screen stays open afterwards.
        count.setText("0");
        exchange.textview_save.performClick();
        ShopTestSupport.waitFor(() -> "兑换数量必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());

        count.setText("2");
        exchange.textview_save.performClick();
        ShopTestSupport.waitFor(exchange::isFinishing);
        assertEquals("兑换积分成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        // Two vouchers bring the fraction to 100, in line with the 50 points that a 5-yuan voucher
        // shows in the points list.
        assertEquals(100, call("POST", "user/getUserInfo", "").getAsJsonObject("result").get("fraction").getAsInt());

        // Delivering RESULT_OK makes the list reload. Both vouchers then move from unused to used.
        shadowOf(vouchers).receiveResult(next, Activity.RESULT_OK, null);
        ShopTestSupport.waitFor(() -> text(row(vouchers.adapter, 0), R.id.textview_unused).equals("0"));
        assertEquals("2", text(row(vouchers.adapter, 0), R.id.textview_used));
    }

    @Test
    public void rulesOpenFromTheVouchersScreen() {
        CashCouponListActivity vouchers = vouchers();
        // The header's action button opens the rules.
        vouchers.findViewById(R.id.head_action).performClick();
        RuleDescriptionActivity rules = ShopTestSupport.follow(vouchers, RuleDescriptionActivity.class);
        assertEquals("规则说明", text(rules.getWindow().getDecorView(), R.id.head_title));
        String shown = text(rules.getWindow().getDecorView(), R.id.rule_txt);
        assertTrue(shown.startsWith("1.本商城的抵扣券由商城内的拼购活动所产生"));
        assertTrue(shown.contains("4.用户也可以将用商品兑换的抵扣券兑换成一定比例的积分"));
        // The numbered rules are separated by blank lines.
        assertTrue(shown.contains("\n\n7.该抵扣券使用规则说明的最终解释权"));
        rules.findViewById(R.id.head_back).performClick();
        assertTrue(rules.isFinishing());
    }
}
