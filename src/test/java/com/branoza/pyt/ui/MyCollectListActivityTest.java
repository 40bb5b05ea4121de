/*
 * Robolectric tests for the favourites screen. openFavourites adds goods 101 to 111 through the
 * user/addCollect call, opens the me tab's account cell 2, follows it to MyCollectListActivity and
 * waits for the ten-item first page. It sets the collects and list fields that every test reads.
 * loadSecondPage then pulls up once to bring in the eleventh favourite. Rows in the inner ListView
 * come after its header views, so click positions add getHeaderViewsCount.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.pull;
import static com.branoza.pyt.ShopTestSupport.pullUp;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** "我的收藏", opened from the me tab, with eleven favourites: two pages. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectListActivityTest {

    private MyCollectListActivity collects;
    private ListView list;

    /** Signs in, favourites goods 101 to 111, and opens the me tab's "我的收藏". */
    private void openFavourites() {
        MainActivity main = ShopTestSupport.openMain();
        for (int goodsId = 101; goodsId <= 111; goodsId++) {
            // Each add must be answered with code "200"; otherwise later counts would not reach 10
            // and 11.
            assertTrue(call("POST", "user/addCollect", "{'goodsId':'" + goodsId + "'}").toString().contains("\"code\":\"200\""));
        }
        main.findViewById(R.id.me).performClick();
        ShopTestSupport.idle();
        GridView account = main.findViewById(R.id.gridview_account);
        // Index 2 is passed as both position and id of the clicked cell.
        account.performItemClick(cell(account, 2), 2, 2);
        collects = follow(main, MyCollectListActivity.class);
        list = collects.listview.getRefreshableView();
        ShopTestSupport.waitFor(() -> collects.adapter.getCount() == 10);
        ShopTestSupport.idle();
    }

    private void loadSecondPage() {
        pullUp(collects.listview);
        // Eleven favourites with ten on the first page leave one for page two.
        ShopTestSupport.waitFor(() -> collects.adapter.getCount() == 11);
        ShopTestSupport.idle();
    }

    @Test
    public void favouritesArePagedNewestFirst() {
        openFavourites();
        assertEquals("我的收藏", collects.head_title.getText().toString());
        List<String> first = texts(list, R.id.textview_name);
        // Newest first: list index i holds goods 111 − i, so index 1 is 110 and index 10 is 101.
        assertEquals(Arrays.asList("巨峰葡萄", "纯棉毛巾", "充电宝", "保温杯", "赣南脐橙", "电热水壶", "快充数据线", "洗衣液", "不粘炒锅", "坚果礼盒"), first);

        loadSecondPage();
        List<String> all = texts(list, R.id.textview_name);
        assertEquals(first, all.subList(0, 10));
        assertEquals("红富士苹果", all.get(10));
        assertEquals("￥39.9", texts(list, R.id.textview_price).get(10));
    }

    @Test
    public void favouriteOnTheSecondPageOpensItsProduct() {
        openFavourites();
        loadSecondPage();
        // Position 10 after the headers is the single second-page item, goods 101; position 1
        // opens 110.
        int position = list.getHeaderViewsCount() + 10;
        list.performItemClick(cell(list, position), position, position);
        assertEquals("101", next(collects, ProductDetailActivity.class).getStringExtra("ID"));
        position = list.getHeaderViewsCount() + 1;
        list.performItemClick(cell(list, position), position, position);
        assertEquals("110", next(collects, ProductDetailActivity.class).getStringExtra("ID"));
    }

    /** The pull-up's request fails (no connection, an error without message); the next pull-up loads page two. */
    @Test
    public void failedPullUpEndsItsRefreshAndTheNextOneLoadsTheSamePage() {
        openFavourites();
        // A failed pull-up must stop the refresh. It must not move paging on, because the next
        // pull-up still brings exactly the eleventh item.
        ShopTestSupport.offline("", () -> pull(collects.listview, true));
        assertFalse(collects.listview.isRefreshing());
        loadSecondPage();
        assertEquals("红富士苹果", texts(list, R.id.textview_name).get(10));
    }

    @Test
    public void favouriteWithoutPictureOrNameClearsTheRowItReuses() {
        openFavourites();
        View row = cell(list, list.getHeaderViewsCount());
        ImageView image = row.findViewById(R.id.imageView);
        AccountTestSupport.waitWithClock(() -> image.getDrawable() != null);
        // Item 1 is drawn into row 0's view with an empty image id and a null name. The adapter
        // must clear row 0's drawable and text rather than keep them.
        collects.collectList.get(1).goodsMainImgId = "";
        collects.collectList.get(1).goodsName = null;
        collects.adapter.getView(1, row, list);
        assertNull(image.getDrawable());
        assertEquals("", text(row, R.id.textview_name));
    }
}
