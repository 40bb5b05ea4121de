/*
 * Checks the 乐购 product list against the server's own pages. page fetches one page of goods names
 * straight from the API, and shown reads the titles in the adapter, so expectations follow
 * whatever data the server holds. Both tests open the list from the home tab and grow it by
 * pulling up, and one of them makes a pull-up fail first.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductListLeGouActivityTest {

    /** The names of the 乐购 goods on the server's page. */
    private static List<String> page(int pageNum) {
        List<String> names = new ArrayList<>();
        // Asks the server directly for the given page, independent of the screen. Page numbers
        // start at 1.
        for (JsonElement goods : call("GET", "goods/queryGoodsList?labelName=%E4%B9%90%E8%B4%AD&pageNum=" + pageNum, null)
                .getAsJsonObject("result").getAsJsonArray("records")) {
            names.add(goods.getAsJsonObject().get("goodsName").getAsString());
        }
        return names;
    }

    private static List<String> shown(ProductListLeGouActivity list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            // Builds each row through the adapter, so it reads every loaded row, not just the
            // visible ones.
            names.add(text(row(list.adapter, i), R.id.textview_title));
        }
        return names;
    }

    @Test
    public void failedPullsEndAndTheNextPullUpAsksForTheFailedPageAgain() {
        ProductListLeGouActivity list = CollageScreens.openFromHome(ShopTestSupport.openMain(), "乐购", ProductListLeGouActivity.class);
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == 10);
        ShopTestSupport.offline("queryGoodsList", () -> {
            list.listview.setRefreshing(false);
            ShopTestSupport.pullUp(list.listview);
        });
        // The failed pull must not leave the indicator spinning.
        assertFalse(list.listview.isRefreshing());
        List<String> expected = page(1);
        expected.addAll(page(2));
        // Pages 1 and 2 in order, with nothing skipped or repeated, show that the failed page was
        // requested again.
        ShopTestSupport.pullUp(list.listview);
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == expected.size());
        assertEquals(expected, shown(list));
    }

    @Test
    public void leGouGoodsPageByPage() {
        ProductListLeGouActivity list = CollageScreens.openFromHome(ShopTestSupport.openMain(), "乐购", ProductListLeGouActivity.class);
        assertEquals("乐购商品", text(list.getWindow().getDecorView(), R.id.head_title));
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == 10);
        List<String> expected = page(1);
        assertEquals(expected, shown(list));

        ShopTestSupport.pullUp(list.listview);
        expected.addAll(page(2));
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == expected.size());
        assertEquals(expected, shown(list));
        // A pull-down starts over from the first page, dropping back to ten rows.
        ShopTestSupport.pullDown(list.listview);
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == 10);

        // The first row's detail receives the goods id of the first record on the server's first
        // page.
        row(list.adapter, 0).findViewById(R.id.linearlayout).performClick();
        Intent product = ShopTestSupport.next(list, ProductDetailActivity.class);
        assertEquals(call("GET", "goods/queryGoodsList?labelName=%E4%B9%90%E8%B4%AD&pageNum=1", null).getAsJsonObject("result")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("goodsId").getAsString(), product.getStringExtra("ID"));
    }
}
