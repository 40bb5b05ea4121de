/*
 * Checks the sub-category product grid. openCleaning walks from the main screen through the search
 * tab's category grid to the 清洁 sub-category and stores the grid it lands on, which every test
 * then reads. Paging is checked by pulling up for an eleventh product, including after a pull-up
 * made while the product request fails.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.pullUp;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** "商品列表": a sub-category's products, opened from the search tab's category grid. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    /**
     * Set by openCleaning, so each test calls it first.
     */
    private GridView grid;

    /** Signs in, chooses "家居日用" in the search tab and taps its "清洁". */
    private ProductListActivity openCleaning() {
        MainActivity main = ShopTestSupport.openMain();
        main.findViewById(R.id.zone).performClick();
        ShopTestSupport.idle();
        GridView categories = main.findViewById(R.id.shangpin_list);
        ShopTestSupport.waitFor(() -> categories.getAdapter() != null);
        ShopTestSupport.idle();
        // Cell 1 of the category list is 家居日用. The wait below holds until its sub-categories fill
        // the grid.
        cell(main.findViewById(R.id.shangpinfenlei_list), 1).performClick();
        ShopTestSupport.waitFor(() -> texts(categories, R.id.shangpin_name).contains("清洁"));
        // Cell 1 of the refreshed grid is 清洁, and its image is what carries the click.
        cell(categories, 1).findViewById(R.id.shangpin_img).performClick();
        ProductListActivity list = follow(main, ProductListActivity.class);
        grid = list.gridview.getRefreshableView();
        // Waits for the first products to arrive before any test reads titles.
        ShopTestSupport.waitFor(() -> grid.getCount() > 0);
        ShopTestSupport.idle();
        return list;
    }

    @Test
    public void subCategoryProductsArePaged() {
        ProductListActivity list = openCleaning();
        assertEquals("商品列表", list.head_title.getText().toString());
        List<String> first = texts(grid, R.id.textview_title);
        assertEquals(Arrays.asList("洗衣液", "纯棉毛巾", "平板拖把", "抽纸", "洗洁精", "垃圾袋", "衣架", "收纳箱", "沐浴露", "洗发水"), first);

        pullUp(list.gridview);
        // The first page held ten products and the next adds only 牙膏, so the count stops at 11.
        ShopTestSupport.waitFor(() -> grid.getCount() == 11);
        List<String> all = texts(grid, R.id.textview_title);
        assertEquals(first, all.subList(0, 10));
        assertEquals("牙膏", all.get(10));
    }

    @Test
    public void failedPullsEndAndTheNextPullUpAsksForTheFailedPageAgain() {
        ProductListActivity list = openCleaning();
        ShopTestSupport.offline("queryGoodsList", () -> {
            list.gridview.setRefreshing(false);
            pullUp(list.gridview);
        });
        assertFalse(list.gridview.isRefreshing());
        // If the failed pull had moved the page number on, this pull-up would not bring back 牙膏 as
        // the eleventh product.
        pullUp(list.gridview);
        ShopTestSupport.waitFor(() -> grid.getCount() == 11);
        assertEquals("牙膏", texts(grid, R.id.textview_title).get(10));
    }

    @Test
    public void productOpensItsDetail() {
        ProductListActivity list = openCleaning();
        // Cell 2 is 平板拖把 in the first page's order. Its detail opens with ID 113 and TYPE 0.
        cell(grid, 2).findViewById(R.id.linearlayout).performClick();
        Intent detail = next(list, ProductDetailActivity.class);
        assertEquals("113", detail.getStringExtra("ID"));
        assertEquals(0, detail.getIntExtra("TYPE", -1));
    }
}
