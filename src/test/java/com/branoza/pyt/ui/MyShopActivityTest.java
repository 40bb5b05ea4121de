/*
 * Robolectric tests for MyShopActivity, reached from a lost draw record. myShop signs up a user,
 * joins the towel draw four times and waits for the draws. It then opens the rush-buy records from
 * the me tab, taps a lost record's 进入小店, and builds the shop from the captured for-result intent.
 * The records activity and that intent stay in fields so a test can return the shop's result to
 * the records list. The shop has a not-on-sale tab (allFragment) and an on-sale tab
 * (onSellFragment), each with its own adapter and productList.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.positionWith;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ui.CollageScreens.TOWELS;
import static com.branoza.pyt.ui.CollageScreens.openFromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branoza.pyt.AccountTestSupport;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelShopProductOnSell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {

    /**
     * Kept so the shop's result can be delivered back here and the refreshed records read.
     */
    private RushingBuyRecordListActivity records;
    private ShadowActivity.IntentForResult started;

    /**
     * A new user joins one draw with 2 and 1 on odd and 2 and 1 on even, so that two records
     * lose, and opens my shop from a lost record's 进入小店, waiting for both lists.
     */
    private MyShopActivity myShop() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, "20");
        CollageScreens.join(TOWELS, 1, 2);
        CollageScreens.join(TOWELS, 1, 1);
        CollageScreens.join(TOWELS, 0, 2);
        CollageScreens.join(TOWELS, 0, 1);
        CollageScreens.waitForDraws();
        records = openFromMe(main, 0, RushingBuyRecordListActivity.class);
        // Four joins give four records.
        ShopTestSupport.waitFor(() -> records.adapter.getCount() == 4);
        row(records.adapter, positionWith(records.adapter, R.id.textview_goto_shop, "进入小店")).findViewById(R.id.textview_goto_shop).performClick();
        started = shadowOf(records).getNextStartedActivityForResult();
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class, started.intent).setup().get();
        // Two lost records land in the not-on-sale tab; the on-sale adapter only has to exist,
        // since it starts empty.
        ShopTestSupport.waitFor(() -> shop.allFragment.adapter != null && shop.allFragment.adapter.getCount() == 2
                && shop.onSellFragment.adapter != null);
        ShopTestSupport.settle();
        return shop;
    }

    @Test
    public void lostProductsWaitInTheNotOnSaleTab() {
        MyShopActivity shop = myShop();
        assertEquals("我的小店", text(shop.getWindow().getDecorView(), R.id.head_title));
        View first = row(shop.allFragment.adapter, 0);
        assertEquals("纯棉毛巾 拼购", text(first, R.id.textview_name));
        assertEquals("￥2.0", text(first, R.id.textview_price));
        assertEquals("1", text(first, R.id.textview_count));
        assertEquals("2", text(row(shop.allFragment.adapter, 1), R.id.textview_count));
        // Nothing is on sale yet, and the not-on-sale tab is the one marked.
        assertEquals(0, shop.onSellFragment.adapter.getCount());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.view_all).getVisibility());

        // A product without picture, name or sell count, drawn in the cell that showed the first.
        View cell = cell(shop.allFragment.gridview.getRefreshableView(), 0);
        ImageView image = cell.findViewById(R.id.imageView);
        AccountTestSupport.waitWithClock(() -> image.getDrawable() != null);
        ModelShopProductOnSell bare = shop.allFragment.productList.get(1);
        bare.attachmentId = null;
        bare.goodsName = null;
        // With a null name and a sellNum of -1, the name and count texts must be blank, and the
        // null picture must clear the drawable.
        bare.sellNum = -1;
        shop.allFragment.adapter.getView(1, cell, null);
        assertNull(image.getDrawable());
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(cell, R.id.textview_name), text(cell, R.id.textview_count)));
    }

    @Test
    public void tickedProductsGoOnSaleTogether() {
        MyShopActivity shop = myShop();
        View setSell = shop.allFragment.getView().findViewById(R.id.textview_set_sell);
        setSell.performClick();
        // Putting items on sale with nothing ticked only shows the choose-first toast.
        ShopTestSupport.waitFor(() -> "请选择要上架的商品".equals(ShadowToast.getTextOfLatestToast()));

        row(shop.allFragment.adapter, 0).findViewById(R.id.textview_check).performClick();
        row(shop.allFragment.adapter, 1).findViewById(R.id.textview_check).performClick();
        setSell.performClick();
        // With both ticked, the not-on-sale tab empties and the on-sale tab gets both.
        ShopTestSupport.waitFor(() -> shop.allFragment.adapter.getCount() == 0 && shop.onSellFragment.adapter.getCount() == 2);

        shop.findViewById(R.id.linearlayout_on_sell).performClick();
        assertEquals(1, shop.viewpager.getCurrentItem());
        View sold = row(shop.onSellFragment.adapter, 0);
        assertEquals("纯棉毛巾 拼购", text(sold, R.id.textview_name));
        assertTrue(text(sold, R.id.textview_issue).matches("\\d+"));
        assertTrue(text(sold, R.id.textview_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The counts 1 and 2 add to 3. The price grows with count: ￥2.00 for 1 and ￥4.00 for 2.
        int counts = 0;
        for (int i = 0; i < 2; i++) {
            String count = text(row(shop.onSellFragment.adapter, i), R.id.textview_count);
            assertEquals(count.equals("1") ? "￥2.00" : "￥4.00", text(row(shop.onSellFragment.adapter, i), R.id.textview_price));
            counts += Integer.parseInt(count);
        }
        assertEquals(3, counts);

        // A record without issue, picture, name, time or sell count, drawn in the row that showed the first.
        ListView list = shop.onSellFragment.listview.getRefreshableView();
        View cell = cell(list, list.getHeaderViewsCount());
        ImageView image = cell.findViewById(R.id.imageView);
        AccountTestSupport.waitWithClock(() -> image.getDrawable() != null);
        ModelShopProductOnSell bare = shop.onSellFragment.productList.get(1);
        // An issueno of 0 and an empty attachmentId count as missing like the nulls, so all four
        // texts read "" and the drawable clears.
        bare.issueno = 0;
        bare.attachmentId = "";
        bare.goodsName = null;
        bare.createTime = null;
        bare.sellNum = -1;
        shop.onSellFragment.adapter.getView(1, cell, null);
        assertNull(image.getDrawable());
        for (int id : new int[]{R.id.textview_issue, R.id.textview_name, R.id.textview_time, R.id.textview_count}) {
            assertEquals("", text(cell, id));
        }
    }

    @Test
    public void tappingATickedProductAgainPutsItOnSale() {
        MyShopActivity shop = myShop();
        View check = row(shop.allFragment.adapter, 0).findViewById(R.id.textview_check);
        // The first tap only ticks. Both rows stay, and the redrawn row keeps the red tick
        // background.
        check.performClick();
        ShopTestSupport.settle();
        assertEquals(2, shop.allFragment.adapter.getCount());
        // The row drawn again still shows the tick.
        assertEquals(shop.getResources().getColor(R.color.red_button_bg),
                ((ColorDrawable) row(shop.allFragment.adapter, 0).findViewById(R.id.textview_check).getBackground()).getColor());
        // A second tap on a ticked row puts it on sale alone: 2→1 rows not on sale and 0→1 on
        // sale. The remaining row has count 2, so the sold one had 1.
        check.performClick();
        ShopTestSupport.waitFor(() -> shop.allFragment.adapter.getCount() == 1 && shop.onSellFragment.adapter.getCount() == 1);
        assertEquals("2", text(row(shop.allFragment.adapter, 0), R.id.textview_count));
        assertEquals("1", text(row(shop.onSellFragment.adapter, 0), R.id.textview_count));

        // Back must return RESULT_OK. Passed to the records screen, it makes the sold record show
        // 已上架 with count 1.
        shop.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        shadowOf(records).receiveResult(started.intent, shadowOf(shop).getResultCode(), null);
        ShopTestSupport.waitFor(() -> positionWith(records.adapter, R.id.textview_fetch, "已上架") >= 0);
        assertEquals("1", text(row(records.adapter, positionWith(records.adapter, R.id.textview_fetch, "已上架")), R.id.textview_count));
    }
}
