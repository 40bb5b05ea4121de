/*
 * Opens the group-buy product list from the home feed and checks four things: its sort tabs, its
 * first page, loading more, and re-sorting. The sort tabs and the products are rows of the same
 * RecyclerView, so tabs are found by R.id.textview and products by R.id.textview_title.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** "拼单产品", reached from the home feed's "查看更多". */
@RunWith(RobolectricTestRunner.class)
public class AssortOrderListActivityTest {

    @Test
    public void viewMoreListsProductsUnderSortTabsAndLoadsMore() {
        MainActivity main = ShopTestSupport.openMain();
        MainFragment home = CatalogScreens.home(main);
        rowWith(home.recyclerview, R.id.textview, "查看更多").performClick();
        AssortOrderListActivity list = follow(main, AssortOrderListActivity.class);
        assertEquals("拼单产品", list.head_title.getText().toString());
        // Rows are read only after the list data has arrived, so the texts below come from the
        // server and not from an empty adapter.
        ShopTestSupport.waitFor(() -> list.assortOrders != null);
        ShopTestSupport.idle();
        assertEquals(Arrays.asList("综合", "销量", "价格↑", "上新"), texts(list.recyclerview, R.id.textview));
        List<String> first = texts(list.recyclerview, R.id.textview_title);
        assertEquals(10, first.size());
        assertEquals("红富士苹果", first.get(0));

        list.refreshLayout.autoLoadMore();
        // Advancing the main looper by three seconds runs the load-more work that was posted with
        // a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShopTestSupport.waitFor(() -> list.assortOrders.size() == 20);
        List<String> all = texts(list.recyclerview, R.id.textview_title);
        assertEquals(20, all.size());
        // The second page is appended: the first ten titles stay in place and in order.
        assertEquals(first, all.subList(0, 10));

        // Changing the tab reloads from the first page, so the size drops from 20 back to 10
        // before the sell counts are compared.
        rowWith(list.recyclerview, R.id.textview, "销量").performClick();
        ShopTestSupport.waitFor(() -> list.assortOrders.size() == 10);
        ShopTestSupport.idle();
        assertTrue(ProductListFragmentTest.isSorted(ProductListFragmentTest.numbers(list.recyclerview, R.id.textview_sell_count), Comparator.reverseOrder()));
        // The first price tap sorts prices from high to low and leaves a tab labelled "价格↓".
        // Tapping that tab sorts them from low to high.
        rowWith(list.recyclerview, R.id.textview, "价格↑").performClick();
        ShopTestSupport.waitFor(() -> ProductListFragmentTest.isSorted(ProductListFragmentTest.numbers(list.recyclerview, R.id.textview_price), Comparator.reverseOrder()));
        rowWith(list.recyclerview, R.id.textview, "价格↓").performClick();
        ShopTestSupport.waitFor(() -> ProductListFragmentTest.isSorted(ProductListFragmentTest.numbers(list.recyclerview, R.id.textview_price), Comparator.naturalOrder()));
    }
}
