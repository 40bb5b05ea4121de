/*
 * Covers a category page of the home tab. openCategory signs in, taps 家居日用 on the index and keeps
 * the matching ProductListFragment in page. It can optionally make the requests whose URL holds a
 * given text fail. Tests then read the page's one RecyclerView for sub-category names, sort tab
 * labels and product titles. They load more through the refresh layout and switch sort tabs
 * through sortBy, which waits for a new product list. numbers and isSorted turn the shown prices
 * into decimals and check their order.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelProductRecommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/** A category's page of the home tab: its sub-categories, sort tabs and products. */
@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentTest {

    /**
     * Set by openCategory and used by next to find the screens a tap starts.
     */
    private MainActivity main;
    private ProductListFragment page;

    /** Signs in and taps the home tab's "家居日用" category. */
    private void openCategory() {
        // No request URL holds this text, so nothing fails while the page opens.
        openCategory("no such request");
        // Both lists must be loaded before a test reads them.
        ShopTestSupport.waitFor(() -> page.recommendList != null && page.cafeteriaList != null);
        ShopTestSupport.idle();
        ShopTestSupport.forgetStarted(main);
    }

    /** Signs in and taps the "家居日用" category, its requests whose URL holds the text failing. */
    private void openCategory(String failing) {
        main = ShopTestSupport.openMain();
        IndexFragment index = fragment(main, IndexFragment.class);
        // Waits for the index's list to show its four entries before tapping one.
        ShopTestSupport.waitFor(() -> index.recyclerview.getAdapter().getItemCount() == 4);
        ShopTestSupport.idle();
        ShopTestSupport.offline(failing, () -> {
            rowWith(index.recyclerview, R.id.textview, "家居日用").performClick();
            ShopTestSupport.idle();
        });
        for (Fragment fragment : index.getChildFragmentManager().getFragments()) {
            // The page is picked by its CafeteriaId argument of 2. If several fragments match, the
            // loop keeps the last one.
            if (fragment instanceof ProductListFragment && "2".equals(fragment.getArguments().getString("CafeteriaId"))) {
                page = (ProductListFragment) fragment;
            }
        }
    }

    private void loadMore() {
        page.refreshLayout.autoLoadMore();
        // idleFor moves the main looper's clock forward three seconds, running any tasks posted
        // with delays up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The number in each shown view with the id of a product list (a price, a sold count), from the top. */
    static List<BigDecimal> numbers(RecyclerView list, int id) {
        List<BigDecimal> numbers = new ArrayList<>();
        for (String text : texts(list, id)) {
            // Drops every character except digits and dots, so ￥129.00 becomes 129.00. The scale
            // is kept, and it matters because BigDecimal.equals compares it.
            numbers.add(new BigDecimal(text.replaceAll("[^0-9.]", "")));
        }
        return numbers;
    }

    private void sortBy(String tab) {
        List<ModelProductRecommend> before = page.recommendList;
        rowWith(page.recyclerview, R.id.textview, tab).performClick();
        // Waits on a new list object, so it depends on the fragment replacing recommendList rather
        // than refilling the old one.
        ShopTestSupport.waitFor(() -> page.recommendList != before);
        ShopTestSupport.idle();
    }

    @Test
    public void categoryPageListsSubCategoriesAndProductsAndLoadsMore() {
        openCategory();
        assertEquals(Arrays.asList("厨具", "清洁"), texts(page.recyclerview, R.id.shangpin_name));
        assertEquals(Arrays.asList("综合", "销量", "价格↑", "上新"), texts(page.recyclerview, R.id.textview));
        List<String> first = texts(page.recyclerview, R.id.textview_title);
        assertEquals(Arrays.asList("不粘炒锅", "洗衣液", "保温杯", "纯棉毛巾", "平板拖把", "抽纸", "洗洁精", "垃圾袋", "衣架", "收纳箱"), first);

        loadMore();
        // Ten products from the first page plus six more make 16.
        ShopTestSupport.waitFor(() -> page.recommendList.size() == 16);
        List<String> all = texts(page.recyclerview, R.id.textview_title);
        assertEquals(16, all.size());
        assertEquals(first, all.subList(0, 10));
        assertEquals("沐浴露", all.get(10));

        sortBy("销量");
        List<String> bySales = texts(page.recyclerview, R.id.textview_title);
        assertEquals(10, bySales.size());
        // Sorting by sales reloads a single page of ten, with no title repeated.
        assertEquals(10, new HashSet<>(bySales).size());
    }

    @Test
    public void productsShowWithoutSubCategoriesAndAFailedLoadMoreIsAskedForAgain() {
        // The sub-category request fails, so the page shows products but no sub-categories.
        openCategory("queryGoodsCafeteria");
        ShopTestSupport.idle();
        assertEquals(new ArrayList<String>(), texts(page.recyclerview, R.id.shangpin_name));
        List<String> first = texts(page.recyclerview, R.id.textview_title);
        assertEquals(10, first.size());

        // The first load-more fails. The next must ask for the same page, or the eleventh product
        // would not be 沐浴露.
        ShopTestSupport.offline("queryGoodsList", this::loadMore);
        loadMore();
        ShopTestSupport.waitFor(() -> page.recommendList.size() == 16);
        assertEquals(first, texts(page.recyclerview, R.id.textview_title).subList(0, 10));
        assertEquals("沐浴露", texts(page.recyclerview, R.id.textview_title).get(10));
    }

    @Test
    public void sortTabsOrderBySalesAndPriceBothWays() {
        openCategory();
        sortBy("销量");
        assertEquals("垃圾袋", texts(page.recyclerview, R.id.textview_title).get(0));
        // The sold count is checked exactly as shown, 520 for the top seller.
        assertEquals("已抢购520件", texts(page.recyclerview, R.id.textview_sell_count).get(0));

        // Tapping 价格↑ sorts prices from high to low, starting at 129.00, and flips the tab label
        // to 价格↓.
        sortBy("价格↑");
        List<BigDecimal> down = numbers(page.recyclerview, R.id.textview_price);
        assertEquals(10, down.size());
        assertEquals(new BigDecimal("129.00"), down.get(0));
        assertTrue(isSorted(down, Comparator.reverseOrder()));
        assertEquals(Arrays.asList("综合", "销量", "价格↓", "上新"), texts(page.recyclerview, R.id.textview));

        // Tapping the flipped tab sorts from low to high, starting at 9.90, and restores the
        // label.
        sortBy("价格↓");
        List<BigDecimal> up = numbers(page.recyclerview, R.id.textview_price);
        assertEquals(new BigDecimal("9.90"), up.get(0));
        assertTrue(isSorted(up, Comparator.naturalOrder()));
        assertEquals(Arrays.asList("综合", "销量", "价格↑", "上新"), texts(page.recyclerview, R.id.textview));
    }

    /**
     * Returns true for empty and one-item lists. Any adjacent pair the comparator puts out of
     * order returns false; with reverseOrder, 129.00 then 99.00 passes, while 9.90 then 12.00
     * fails.
     */
    static boolean isSorted(List<BigDecimal> values, Comparator<BigDecimal> order) {
        for (int i = 1; i < values.size(); i++) {
            if (order.compare(values.get(i - 1), values.get(i)) > 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void subCategoryAndProductOpenTheirScreens() {
        openCategory();
        rowWith(page.recyclerview, R.id.shangpin_name, "清洁").performClick();
        // The sub-category 清洁 opens the product list with ID 22, and the product 洗衣液 opens its
        // detail with ID 104.
        assertEquals("22", next(main, ProductListActivity.class).getStringExtra("ID"));
        rowWith(page.recyclerview, R.id.textview_title, "洗衣液").performClick();
        Intent detail = next(main, ProductDetailActivity.class);
        assertEquals("104", detail.getStringExtra("ID"));
    }
}
