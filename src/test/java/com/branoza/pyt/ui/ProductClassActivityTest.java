/*
 * Robolectric tests that reach the category screen from the home feed's "全部分类" row and check it
 * against the test server's catalog. The first test browses the categories, opens a product list
 * from a sub-category and searches through the hosted fragment's input. The second test rebuilds
 * the screen and counts SearchFragment instances. Both tests start from ShopTestSupport.openMain.
 * The screen's lists fill asynchronously, so each read of a list waits on ShopTestSupport.waitFor
 * and then idle.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.SearchFragment;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** "商品分类", opened by the home feed's "全部分类" tile, hosting the search tab's fragment. */
@RunWith(RobolectricTestRunner.class)
public class ProductClassActivityTest {

    @Test
    public void allCategoriesTileBrowsesChoosesOpensAndSearches() {
        MainActivity main = ShopTestSupport.openMain();
        // The search tab's fragment, once shown, hears this screen's broadcasts too.
        main.findViewById(R.id.zone).performClick();
        // Tapping R.id.main after R.id.zone means the search tab's fragment has been created
        // before the test moves on to the home feed read by CatalogScreens.home.
        main.findViewById(R.id.main).performClick();
        MainFragment home = CatalogScreens.home(main);
        rowWith(home.recyclerview, R.id.textview, "全部分类").performClick();
        ProductClassActivity classes = follow(main, ProductClassActivity.class);
        assertEquals("商品分类", classes.head_title.getText().toString());
        // The layout included in the hosted search fragment stays hidden here, so the category
        // screen shows only its own header.
        assertEquals(View.GONE, classes.findViewById(R.id.layot_include_in_fragment).getVisibility());
        ListView categories = classes.findViewById(R.id.shangpinfenlei_list);
        GridView grid = classes.findViewById(R.id.shangpin_list);
        TextView levelName = classes.findViewById(R.id.level_name);
        // Two sub-category cells in the grid show that the first load has landed; idle then runs
        // pending UI work before the category texts are read.
        ShopTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getCount() == 2);
        ShopTestSupport.idle();
        assertEquals(Arrays.asList("食品生鲜", "家居日用", "数码家电"), texts(categories, R.id.rb_fenlei));

        // The second category row is "家居日用", so both the heading and the grid must change before
        // the asserts run.
        cell(categories, 1).performClick();
        // Both conditions are checked so that the previous category's grid, still on screen,
        // cannot pass the wait.
        ShopTestSupport.waitFor(() -> "家居日用".equals(levelName.getText().toString())
                && texts(grid, R.id.shangpin_name).contains("清洁"));
        assertEquals(Arrays.asList("厨具", "清洁"), texts(grid, R.id.shangpin_name));
        cell(grid, 0).findViewById(R.id.shangpin_img).performClick();
        // The first sub-category, "厨具", opens the product list with its ID "21".
        assertEquals("21", next(classes, ProductListActivity.class).getStringExtra("ID"));

        ((TextView) classes.findViewById(R.id.buy_what)).setText("手机");
        GridView found = classes.findViewById(R.id.search_goods_list);
        ShopTestSupport.waitFor(() -> found.getCount() > 0);
        ShopTestSupport.idle();
        assertEquals(Arrays.asList("手机支架"), texts(found, R.id.goods_name));
    }

    @Test
    public void recreatedScreenShowsOneSearchFragment() {
        MainActivity main = ShopTestSupport.openMain();
        rowWith(CatalogScreens.home(main).recyclerview, R.id.textview, "全部分类").performClick();
        // The intent recorded from the tap is replayed into an activity built by the test, whose
        // controller can then recreate it.
        ActivityController<ProductClassActivity> classes = Robolectric.buildActivity(ProductClassActivity.class,
                next(main, ProductClassActivity.class)).setup();
        ShopTestSupport.settle();
        classes.recreate();
        ShopTestSupport.settle();
        int searches = 0;
        for (Fragment shown : classes.get().getSupportFragmentManager().getFragments()) {
            searches += shown instanceof SearchFragment ? 1 : 0;
        }
        // After recreation exactly one SearchFragment must be attached; a second one added over
        // the restored one would make this 2.
        assertEquals(1, searches);
        assertEquals(View.GONE, fragment(classes.get(), SearchFragment.class).getView()
                .findViewById(R.id.layot_include_in_fragment).getVisibility());
    }
}
