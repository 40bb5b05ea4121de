/*
 * Robolectric tests of the ad product list that the home feed's tiles open. The openTile helper
 * opens the list and sets the shared grid field, so each test calls it before it reads grid. The
 * tests check the first page of ten products, paging with a pull-up to twelve, recovery after a
 * pull whose request fails, opening a product's detail, and the points variant with its own price
 * and button texts.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.pullUp;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** An ad's products, opened by the home feed's tiles of adType 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class ProductClassListActivityTest {

    /**
     * This is set by openTile to the refreshable view inside the pull-to-refresh grid, and the
     * text and cell helpers read it.
     */
    private GridView grid;

    /** Signs in and taps the home feed's tile of the given name. */
    private ProductClassListActivity openTile(String name) {
        MainActivity main = ShopTestSupport.openMain();
        MainFragment home = CatalogScreens.home(main);
        rowWith(home.recyclerview, R.id.textview, name).performClick();
        ProductClassListActivity list = follow(main, ProductClassListActivity.class);
        grid = list.gridview.getRefreshableView();
        // A non-empty grid shows that the first page has arrived, and idle lets the cells bind
        // before the tests read them.
        ShopTestSupport.waitFor(() -> grid.getCount() > 0);
        ShopTestSupport.idle();
        return list;
    }

    @Test
    public void adTileListsItsProductsPaged() {
        ProductClassListActivity list = openTile("精选好物");
        assertEquals("精选好物", list.head_title.getText().toString());
        List<String> first = texts(grid, R.id.textview_title);
        assertEquals(Arrays.asList("红富士苹果", "坚果礼盒", "不粘炒锅", "充电宝", "蓝牙耳机", "洗衣液", "纯棉毛巾", "巨峰葡萄", "薯片", "平板拖把"), first);
        assertEquals("¥29.90", texts(grid, R.id.textview_actprice).get(0));
        assertEquals("立即抢购", texts(grid, R.id.textview_buy).get(0));

        // The second page holds two products, so ten plus two makes the twelve that the wait
        // expects.
        pullUp(list.gridview);
        ShopTestSupport.waitFor(() -> grid.getCount() == 12);
        List<String> all = texts(grid, R.id.textview_title);
        // The first page stays in place and the second is appended after it, not swapped in for
        // it.
        assertEquals(first, all.subList(0, 10));
        assertEquals(Arrays.asList("牛肉干", "电动牙刷"), all.subList(10, 12));
    }

    @Test
    public void failedPullsEndAndTheNextPullUpAsksForTheFailedPageAgain() {
        ProductClassListActivity list = openTile("精选好物");
        // While getAdGoods is offline, the indicator is reset and a pull-up is made, so the
        // request for page two fails.
        ShopTestSupport.offline("getAdGoods", () -> {
            list.gridview.setRefreshing(false);
            pullUp(list.gridview);
        });
        // The failed request must stop the indicator, or the next pull-up could not start a new
        // refresh.
        assertFalse(list.gridview.isRefreshing());
        pullUp(list.gridview);
        // Reaching exactly twelve with "牛肉干" and "电动牙刷" shows that page two was asked for again,
        // not skipped.
        ShopTestSupport.waitFor(() -> grid.getCount() == 12);
        assertEquals(Arrays.asList("牛肉干", "电动牙刷"), texts(grid, R.id.textview_title).subList(10, 12));
    }

    @Test
    public void productOpensItsDetail() {
        ProductClassListActivity list = openTile("精选好物");
        // Cell 1 is "坚果礼盒", whose goods ID is "102", and it opens as an ordinary product of TYPE
        // 0.
        cell(grid, 1).findViewById(R.id.linearlayout).performClick();
        Intent detail = next(list, ProductDetailActivity.class);
        assertEquals("102", detail.getStringExtra("ID"));
        assertEquals(0, detail.getIntExtra("TYPE", -1));
    }

    @Test
    public void pointsTileShowsPointsAndRedeem() {
        openTile("积分兑换");
        assertEquals(Arrays.asList("快充数据线", "电热水壶"), texts(grid, R.id.textview_title));
        assertEquals(Arrays.asList("300积分", "1200积分"), texts(grid, R.id.textview_actprice));
        assertEquals("立即兑换", texts(grid, R.id.textview_buy).get(0));
        // For points goods the original price is INVISIBLE, so it is hidden but keeps its space in
        // the cell.
        assertEquals(View.INVISIBLE, cell(grid, 0).findViewById(R.id.textview_price).getVisibility());
    }
}
