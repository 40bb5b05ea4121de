/*
 * Builds a referral backed by real orders and checks the commission list. The test signs in a
 * referrer, then signs in a second phone referred by that user's id. That phone pays eleven orders
 * through payFromBalance, which calls the API directly with the referred user's token. The list is
 * read through waitForRows and row, which skip header and footer views so that indices count only
 * records.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.pull;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class RecommendRewardActivityTest {

    @Test
    public void commissionsOnMyReferredUsersPaymentsArePaged() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        // The referrer's user id ties the next sign-up to this account.
        String referrer = AccountTestSupport.userInfo().get("userId").getAsString();
        String phone = ShopTestSupport.newPhone();
        String token = AccountTestSupport.signInReferred(phone, referrer);
        ShopTestSupport.creditBalance(phone, "500");
        // Ten orders of one item and a last one of three make 11 orders, one more than a page.
        for (int i = 0; i < 11; i++) {
            payFromBalance(token, i == 10 ? 3 : 1);
        }
        // Each 12-yuan item earns 0.6, so 10 × 0.6 + 3 × 0.6 = 7.80. compareTo ignores scale,
        // unlike equals.
        assertEquals(0, new BigDecimal("7.80").compareTo(AccountTestSupport.balance()));

        tap((GridView) meView(main, R.id.gridview_info), "返佣记录");
        RecommendRewardActivity rewards = follow(main, RecommendRewardActivity.class);
        assertEquals("返佣记录", text(rewards, R.id.head_title));
        PullToRefreshListView view = rewards.findViewById(R.id.listview);
        ListView list = view.getRefreshableView();
        waitForRows(list, 10);
        View newest = row(list, 0);
        // Each row names the referred user by the phone from its eighth character on.
        assertEquals("用户" + phone.substring(7), text(newest, R.id.textview_name));
        // The newest row is the three-item order, 3 × 0.6 = 1.8, and the tenth row is a one-item
        // order.
        assertEquals("+￥1.8", text(newest, R.id.textview_amount));
        assertEquals("+￥0.6", text(row(list, 9), R.id.textview_amount));

        // A pull made while requests fail must still end its indicator.
        ShopTestSupport.offline("", () -> {
            pull(view, true);
            ShopTestSupport.waitFor(() -> !view.isRefreshing());
        });
        // Pulling with true brings in the eleventh row here, while pulling with false below
        // reloads only the first page.
        pull(view, true);
        waitForRows(list, 11);
        assertEquals("+￥1.8", text(row(list, 0), R.id.textview_amount));
        assertEquals("+￥0.6", text(row(list, 10), R.id.textview_amount));

        pull(view, false);
        waitForRows(list, 10);
    }

    /** The referred user orders 薯片 (12 yuan each) and pays from the balance: the test's own calls. */
    private static void payFromBalance(String token, int count) {
        // Adds an address only on the first call, so later orders reuse it.
        if (call("GET", "user/queryUserReceiveList", null, token).getAsJsonArray("result").size() == 0) {
            JsonObject address = new JsonObject();
            address.addProperty("name", "李雷");
            address.addProperty("phone", "13800000000");
            address.addProperty("address", "建国路1号");
            address.addProperty("addressCode", "110000-110100-110105");
            call("POST", "user/insertReceive", address.toString(), token);
        }
        String reId = call("GET", "user/queryUserReceiveList", null, token).getAsJsonArray("result")
                .get(0).getAsJsonObject().get("reId").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("reId", reId);
        order.addProperty("orderType", "0");
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsId", "112");
        goods.addProperty("standardId", "1121");
        goods.addProperty("count", count);
        JsonArray lines = new JsonArray();
        lines.add(goods);
        order.add("goodsInfo", lines);
        JsonObject saved = call("POST", "order/save", order.toString(), token);
        // The whole response is the assertion message for both the save and the pay call.
        assertEquals(saved.toString(), "200", saved.get("code").getAsString());
        String id = saved.getAsJsonObject("result").get("id").getAsString();
        JsonObject paid = call("PUT", "order/pay/" + id + "/5", null, token);
        assertEquals(paid.toString(), "200", paid.get("code").getAsString());
    }

    private static void waitForRows(ListView list, int count) {
        // Counts only record rows, since the adapter's count includes header and footer views.
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
    }

    private static View row(ListView list, int index) {
        // Offsets the index past the header views, so index 0 is the first record.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }
}
