/*
 * Robolectric tests of the search tab of a signed-in MainActivity. Each test first calls
 * openSearch, which signs in a new user, taps the tab and waits for the sub-category grid. The
 * test then drives the category list, the grid or the keyword field. Answers arrive on other
 * threads and are posted to the main looper, so every check is preceded by waitFor, idle or
 * settle. Results are read back as cell texts and as the intents the taps start.
 */
package com.branoza.pyt;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.branoza.pyt.ui.ProductDetailActivity;
import com.branoza.pyt.ui.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The search tab: categories on the left, their sub-categories in the grid, and keyword search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Both fields are set by openSearch, which every test calls before touching them.
     */
    private MainActivity main;
    private SearchFragment search;

    /** Signs in and taps the search tab. */
    private void openSearch() {
        main = ShopTestSupport.openMain();
        main.findViewById(R.id.zone).performClick();
        ShopTestSupport.idle();
        search = fragment(main, SearchFragment.class);
        // The grid has an adapter only once the first category's sub-categories have been
        // answered.
        ShopTestSupport.waitFor(() -> search.goodsGrid.getAdapter() != null);
        ShopTestSupport.idle();
        // Drops the intents started while signing in and opening MainActivity, so next() in a test
        // sees only the screen its own tap starts.
        ShopTestSupport.forgetStarted(main);
    }

    private void search(String keyWord) {
        search.searchInput.setText(keyWord);
        // Waits for at least one result, so this helper only suits keywords that match something.
        ShopTestSupport.waitFor(() -> search.searchGoodsGrid.getCount() > 0);
        ShopTestSupport.idle();
    }

    @Test
    public void categoriesShowTheFirstOnesSubCategoriesAndChoosingOneReloadsThem() {
        openSearch();
        assertEquals(Arrays.asList("食品生鲜", "家居日用", "数码家电"), texts(search.categoryList, R.id.rb_fenlei));
        assertEquals("食品生鲜", search.levelName.getText().toString());
        assertEquals(Arrays.asList("水果", "零食"), texts(search.goodsGrid, R.id.shangpin_name));

        cell(search.categoryList, 2).performClick();
        // Waits on both the heading and the grid's contents, since the heading can change before
        // the sub-categories' answer has replaced the grid.
        ShopTestSupport.waitFor(() -> "数码家电".equals(search.levelName.getText().toString())
                && texts(search.goodsGrid, R.id.shangpin_name).contains("小家电"));
        assertEquals(Arrays.asList("手机配件", "小家电"), texts(search.goodsGrid, R.id.shangpin_name));
    }

    @Test
    public void subCategoryOpensItsProductList() {
        openSearch();
        cell(search.goodsGrid, 1).findViewById(R.id.shangpin_img).performClick();
        // Position 1 is the second sub-category, whose id the product list receives as its ID
        // extra.
        assertEquals("12", next(main, ProductListActivity.class).getStringExtra("ID"));
    }

    @Test
    public void keywordSearchPagesOnAsTheGridScrollsAndAnEmptyFieldShowsCategories() {
        openSearch();
        search("乐购");
        assertEquals(View.VISIBLE, search.searchGoodsPage.getVisibility());
        assertEquals(View.GONE, search.categoryPage.getVisibility());
        // Only scrolling the last cell into view happens before the count grows to 17, so reaching
        // the end of the grid is what asks for the next page.
        cell(search.searchGoodsGrid, search.searchGoodsGrid.getCount() - 1);
        ShopTestSupport.waitFor(() -> search.searchGoodsGrid.getCount() == 17);
        List<String> names = texts(search.searchGoodsGrid, R.id.goods_name);
        assertEquals(17, names.size());
        assertEquals("抽纸", names.get(0));
        assertEquals("香蕉", names.get(15));
        assertEquals("猕猴桃", names.get(16));

        // Emptying the field hides the results and brings the category page back without any
        // server answer.
        search.searchInput.setText("");
        ShopTestSupport.idle();
        assertEquals(View.VISIBLE, search.categoryPage.getVisibility());
        assertEquals(View.GONE, search.searchGoodsPage.getVisibility());
    }

    @Test
    public void typingOnDropsTheAnswerForTheWordTypedOver() {
        openSearch();
        // The first keyword is typed over before its answer is handled; settle then lets both
        // answers arrive, and only the later word's single result may remain.
        search.searchInput.setText("洗");
        search("洗衣");
        ShopTestSupport.settle();
        assertEquals(Arrays.asList("洗衣液"), texts(search.searchGoodsGrid, R.id.goods_name));
    }

    @Test
    public void foundProductOpensItsDetail() {
        openSearch();
        search("坚果");
        assertEquals(Arrays.asList("坚果礼盒"), texts(search.searchGoodsGrid, R.id.goods_name));
        // The tap goes to the picture inside the cell, which opens the product's detail with its
        // id.
        cell(search.searchGoodsGrid, 0).findViewById(R.id.goods_img).performClick();
        assertEquals("102", next(main, ProductDetailActivity.class).getStringExtra("ID"));
    }
}
