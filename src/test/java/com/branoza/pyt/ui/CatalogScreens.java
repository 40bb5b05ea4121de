package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.forgetStarted;
import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.idle;
import static com.branoza.pyt.ShopTestSupport.shows;
import static com.branoza.pyt.ShopTestSupport.texts;

import android.widget.EditText;
import android.widget.GridView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

/**
 * What the catalogue tests share: waiting for the home tab's feed, and reaching a product through
 * the search tab. The generic steps (rows, started screens, pulls) are in ShopTestSupport.
 */
public final class CatalogScreens {

    private CatalogScreens() {
    }

    /**
     * Waits for the home tab's feed to show its banners, and forgets what MainActivity started on
     * its own (its permission request), so that the next started screen is the one a tap starts.
     */
    public static MainFragment home(MainActivity main) {
        ShopTestSupport.waitFor(() -> shows(main, MainFragment.class));
        MainFragment home = fragment(main, MainFragment.class);
        ShopTestSupport.waitFor(() -> home.carouselWrapper != null);
        idle();
        forgetStarted(main);
        return home;
    }

    /** Types the name in the search tab and opens the first product found. */
    public static ProductDetailActivity openProduct(MainActivity main, String name) {
        main.findViewById(R.id.zone).performClick();
        idle();
        EditText input = main.findViewById(R.id.buy_what);
        input.setText(name);
        GridView grid = main.findViewById(R.id.search_goods_list);
        ShopTestSupport.waitFor(() -> grid.getCount() > 0 && texts(grid, R.id.goods_name).get(0).equals(name));
        cell(grid, 0).findViewById(R.id.goods_img).performClick();
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        ShopTestSupport.waitFor(() -> detail.productDetail != null);
        idle();
        return detail;
    }
}
