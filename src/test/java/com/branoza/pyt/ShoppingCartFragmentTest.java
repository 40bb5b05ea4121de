/*
 * Robolectric tests of the cart tab of a signed-in MainActivity. Each test fills the cart through
 * OrderTestSupport.addToCart or its own goodsCar/save calls, then opens the cart's RecyclerView
 * with openCart. The list holds the goods rows, or one empty row when there are none, then a
 * recommendation header and the paged recommendations. SmartRefreshLayout loads those pages on
 * load-more. Failures come from ShopTestSupport.offline and refused. settle() lets late answers
 * land so tests can check they change nothing or break nothing.
 */
package com.branoza.pyt;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static com.branoza.pyt.ui.OrderTestSupport.addToCart;
import static com.branoza.pyt.ui.OrderTestSupport.check;
import static com.branoza.pyt.ui.OrderTestSupport.finishAnimation;
import static com.branoza.pyt.ui.OrderTestSupport.openCart;
import static com.branoza.pyt.ui.OrderTestSupport.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    @Test
    public void emptyCartShowsTheEmptyRow() {
        RecyclerView list = openCart(ShopTestSupport.openMain());

        assertEquals("购物车是空的", ((TextView) row(list, 0)).getText().toString());
        assertEquals("商品推荐", ((TextView) row(list, 1)).getText().toString());
    }

    @Test
    public void recommendationsLoadMoreUntilTheLastPage() {
        MainActivity main = ShopTestSupport.openMain();
        RecyclerView list = openCart(main);
        // Two fixed rows, the empty row and the recommendation header, plus the first page of 10
        // recommendations.
        assertEquals(2 + 10, list.getAdapter().getItemCount());

        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        // A page that fails ends the spinner, and the next pull asks for it again.
        ShopTestSupport.offline("", () -> {
            layout.autoLoadMore();
            // The load is started and given time to fail while the interceptor is still in place;
            // through() then settles it before restoring the client.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        // Idling past the end of the load-more lets the state check see the layout at rest rather
        // than still finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, layout.getState());
        // So does a page that the server refuses.
        ShopTestSupport.refused("queryGoodsList", () -> {
            layout.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, layout.getState());
        // With the network back, the same page is asked for and adds 2 rows, to 14. This shows the
        // failed and refused attempts did not advance the page.
        layout.autoLoadMore();
        ShopTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 + 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One more load-more past the last page only shows the last-page toast; the count stays at
        // 14.
        layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        assertEquals(2 + 12, list.getAdapter().getItemCount());
    }

    @Test
    public void selectAllAndLoadMoreWorkBeforeTheCartHasCome() {
        MainActivity main = ShopTestSupport.openMain();
        // A one-element array, because the lambda below cannot assign a local variable.
        SmartRefreshLayout[] layout = new SmartRefreshLayout[1];
        // The whole block is offline, so select-all is tapped twice and load-more is started
        // before any cart answer. Afterwards the layout must still return to rest.
        ShopTestSupport.offline("", () -> {
            main.findViewById(R.id.work).performClick();
            ShopTestSupport.idle();
            CheckBox all = main.findViewById(R.id.select_all);
            tap(all);
            tap(all);
            layout[0] = (SmartRefreshLayout) main.findViewById(R.id.shopping_cart_list_view).getParent();
            layout[0].autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        });
        assertEquals(RefreshState.None, layout[0].getState());
    }

    @Test
    public void cartShowsTheGoodsAdded() {
        MainActivity main = ShopTestSupport.openMain();
        addToCart(main, "红富士苹果", 1);
        addToCart(main, "洗衣液", 1); // a standard without a picture

        RecyclerView list = openCart(main);

        View row = row(list, 0);
        assertEquals("红富士苹果", text(row, R.id.goods_name));
        // The row shows its price with a space after the currency sign, unlike the running total.
        assertEquals("¥ 65.0", text(row, R.id.goods_price));
        assertEquals("1", text(row, R.id.goods_count));
        assertEquals("洗衣液", text(row(list, 1), R.id.goods_name));
        // With two goods rows there is no empty row, so the header moves to position 2.
        assertEquals("商品推荐", ((TextView) row(list, 2)).getText().toString());
    }

    @Test
    public void quantityChangesAreSavedAndNeverGoBelowOne() {
        MainActivity main = ShopTestSupport.openMain();
        addToCart(main, "红富士苹果", 0);
        RecyclerView list = openCart(main);

        // Each tap sends its own save; the user's taps are apart, so each save lands in turn.
        tapAndSave(row(list, 0).findViewById(R.id.zengjia_count_btn));
        assertEquals("2", text(row(list, 0), R.id.goods_count));
        tapAndSave(row(list, 0).findViewById(R.id.jiashao_count_btn));
        tapAndSave(row(list, 0).findViewById(R.id.jiashao_count_btn));
        assertEquals("1", text(row(list, 0), R.id.goods_count));
        tapAndSave(row(list, 0).findViewById(R.id.zengjia_count_btn));
        tapAndSave(row(list, 0).findViewById(R.id.zengjia_count_btn));

        // A fresh MainActivity with no sign-in intent still reaches the cart, which it reads back
        // from the server.
        RecyclerView reopened = openCart(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("3", text(row(reopened, 0), R.id.goods_count));
    }

    @Test
    public void swipeLeftOffersDeletion() {
        MainActivity main = ShopTestSupport.openMain();
        addToCart(main, "红富士苹果", 0);
        RecyclerView list = openCart(main);
        View delete = row(list, 0).findViewById(R.id.delete_goods_from_shopping_car_btn);
        assertEquals(View.GONE, delete.getVisibility());

        // A 120-pixel drag to the left uncovers the delete button that was hidden.
        swipe(row(list, 0), -120);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        waitForToast("删除成功");
        // After the toast, settle lets the cart reload, and row 0 becomes the empty row.
        ShopTestSupport.settle();
        ShopTestSupport.idle();
        assertEquals("购物车是空的", ((TextView) row(list, 0)).getText().toString());
    }

    @Test
    public void checkedGoodsShowTheirRunningTotal() {
        MainActivity main = ShopTestSupport.openMain();
        addToCart(main, "红富士苹果", 0);
        addToCart(main, "充电宝", 0);
        RecyclerView list = openCart(main);
        View payoff = main.findViewById(R.id.payoff_view_group);
        TextView total = main.findViewById(R.id.total_price);
        CheckBox all = main.findViewById(R.id.select_all);

        // Checking row 0 alone totals 39.9 and leaves select-all unchecked. Selecting all then
        // adds the other goods for 138.9. Unchecking all hides the payoff bar.
        check(list, 0);
        // The bar animates in and out, so its visibility is read only after the animation is
        // finished.
        finishAnimation(payoff);
        assertEquals(View.VISIBLE, payoff.getVisibility());
        assertEquals("¥39.9", total.getText().toString());
        assertFalse(all.isChecked());

        tap(all);
        assertEquals("¥138.9", total.getText().toString());

        tap(all);
        finishAnimation(payoff);
        assertEquals(View.GONE, payoff.getVisibility());
    }

    @Test
    public void scrollingAwayAndBackKeepsEachRowsCheckAndTheTotal() {
        MainActivity main = ShopTestSupport.openMain();
        // Saves goods 110 to 119, each with standard id goods id plus "1" (for example 1101),
        // giving goods rows 0 to 9.
        for (int goods = 110; goods < 120; goods++) {
            call("POST", "goodsCar/save", "{\"goodsId\":\"" + goods + "\",\"standardId\":\"" + goods + "1\",\"goodsCount\":1}");
        }
        RecyclerView list = openCart(main);
        View payoff = main.findViewById(R.id.payoff_view_group);
        TextView total = main.findViewById(R.id.total_price);
        check(list, 0);
        finishAnimation(payoff);
        assertEquals("¥25.0", total.getText().toString());

        // Down to the last goods and the recommendations, and back up: the rows' views are bound
        // anew to other goods on the way.
        row(list, 9);
        // Scrolling to the last recommendation lets the views of the top rows be recycled for
        // other positions.
        row(list, list.getAdapter().getItemCount() - 1);
        // Row 0 stays checked and row 7 stays unchecked, so each check belongs to the goods and
        // not to the recycled view.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.select_goods)).isChecked());
        finishAnimation(payoff);
        assertEquals(View.VISIBLE, payoff.getVisibility());
        assertEquals("¥25.0", total.getText().toString());
        assertFalse(((CheckBox) row(list, 7).findViewById(R.id.select_goods)).isChecked());
    }

    @Test
    public void tappingAGoodsRowOpensItsProduct() {
        MainActivity main = ShopTestSupport.openMain();
        addToCart(main, "红富士苹果", 0);
        call("POST", "goodsCar/save", "{\"goodsId\":\"105\",\"standardId\":\"1051\",\"goodsCount\":1}");
        RecyclerView list = openCart(main);

        // Each row opens with its own goods' type, whichever row was shown last.
        swipe(row(list, 0), 0);

        // Row 0 is the goods added through the product screen (id 101, TYPE 0). Row 1 is goods 105
        // saved directly, which opens with TYPE 1.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("ID"));
        assertEquals(0, product.getIntExtra("TYPE", -1));
        swipe(row(list, 1), 0);
        product = shadowOf(main).getNextStartedActivity();
        assertEquals("105", product.getStringExtra("ID"));
        assertEquals(1, product.getIntExtra("TYPE", -1));
    }

    @Test
    public void cartOfAnExpiredSessionLeadsToLogin() {
        MainActivity main = ShopTestSupport.openMain();
        // A token the server rejects, so the cart's request comes back as an expired session.
        ApplicationContext.token = "expired";

        main.findViewById(R.id.work).performClick();

        // The expired answer shows its toast, starts LoginActivity and finishes MainActivity.
        ShopTestSupport.waitFor(() -> "登录过期，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The same answer, come after the user has left the screen, changes nothing.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        // The reopened screen's requests are let finish before its tab is tapped again.
        ShopTestSupport.settle();
        left.get().findViewById(R.id.work).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed before the cart answer is handled, and settle then lets that
        // late answer arrive on a destroyed screen.
        left.pause().stop().destroy();
        ShopTestSupport.settle();
    }

    /**
     * Waits for each quantity save to finish before the next tap, so the saves reach the server in
     * tap order.
     */
    private static void tapAndSave(View button) {
        tap(button);
        ShopTestSupport.settle();
    }
}
