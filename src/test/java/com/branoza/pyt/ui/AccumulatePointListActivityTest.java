/*
 * Checks the points list that the me tab's fifth grid entry opens, against a live shop-server
 * session. The first test builds points the way a user would: it wins a group-buy draw, exchanges
 * the winning record for vouchers, then exchanges eleven vouchers one at a time. It then checks
 * the first page, loading more by pull-up (including a pull-up made while offline) and reloading
 * by pull-down. The second test swaps in an expired token and expects a toast and a hand-off to
 * the login screen.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ui.CollageScreens.CRISPS;
import static com.branoza.pyt.ui.CollageScreens.openFromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.config.ApplicationContext;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class AccumulatePointListActivityTest {

    @Test
    public void pointRecordsShowTheirKindAndPage() {
        // Thirteen on odd and thirteen on even, with a balance of 120, gives one winning and one
        // losing record.
        MainActivity main = CollageScreens.drawnPair(CRISPS, 13, 13, "120");
        for (JsonElement record : call("POST", "collage/userCollage", "{\"pageNum\":1,\"pageSize\":10}")
                .getAsJsonObject("result").getAsJsonArray("records")) {
            // Only the winning record, the one with prizeFlag 1, can be turned into vouchers.
            if (record.getAsJsonObject().get("prizeFlag").getAsInt() == 1) {
                call("GET", "collage/exchangeVoucher?collageId=" + record.getAsJsonObject().get("collageId").getAsString(), null);
            }
        }
        // Eleven single-voucher exchanges give eleven point records, one more than the ten that
        // the first page holds. The second page therefore brings exactly one row.
        for (int i = 0; i < 11; i++) {
            call("POST", "userVoucher/exchangeScore", "{\"count\":1,\"month\":\"" + YearMonth.now() + "\"}");
        }
        AccumulatePointListActivity points = openFromMe(main, 5, AccumulatePointListActivity.class);
        assertEquals("积分列表", text(points.getWindow().getDecorView(), R.id.head_title));
        // The first page stops at ten rows even though eleven records exist.
        ShopTestSupport.waitFor(() -> points.pointAdapter.getCount() == 10);
        View first = row(points.pointAdapter, 0);
        assertEquals("5元抵扣券", text(first, R.id.textview_cash_coupon));
        assertEquals("50", text(first, R.id.textview_accumulate_point));
        assertEquals("代金券兑换", text(first, R.id.status_jifen));

        // The offline pull-up comes first, so the count of 11 can only come from the online
        // pull-up that follows.
        ShopTestSupport.offline("", () -> ShopTestSupport.pullUp(points.listview));
        ShopTestSupport.pullUp(points.listview);
        ShopTestSupport.waitFor(() -> points.pointAdapter.getCount() == 11);
        // A pull-down reloads from the first page, so the count falls back from 11 to 10.
        ShopTestSupport.pullDown(points.listview);
        ShopTestSupport.waitFor(() -> points.pointAdapter.getCount() == 10);
    }

    @Test
    public void expiredLoginLeadsBackToLogin() {
        AccumulatePointListActivity points = openFromMe(ShopTestSupport.openMain(), 5, AccumulatePointListActivity.class);
        ShopTestSupport.settle();
        // Replacing the token means the next refresh is answered as an expired login.
        ApplicationContext.token = "expired";
        ShopTestSupport.pullDown(points.listview);
        ShopTestSupport.waitFor(points::isFinishing);
        assertEquals("登录过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        ShopTestSupport.next(points, LoginActivity.class);
        assertTrue(points.isFinishing());
    }
}
