/*
 * Robolectric tests of the product detail screen, opened through CatalogScreens.openProduct from a
 * signed-in main screen. Its texts are checked against live server answers fetched with
 * ShopTestSupport.call, since other tests change sales, stock and comments. The tests cover the
 * standards popup, favourites, adding to the cart, buying now, starting and joining a group buy,
 * the paged comment list and an expired token. The helper groupBuyStartedByAnotherUser sets up a
 * group buy as a second user through the order endpoints before the detail screen is opened. The
 * main field set by open lets a test open a second product from the same session.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.pull;
import static com.branoza.pyt.ShopTestSupport.pullUp;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.texts;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static com.branoza.pyt.ui.CatalogScreens.openProduct;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.adapter.AdapterAssortOrder;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelAssortOrder;
import com.branoza.pyt.model.ModelProductDetail;
import com.branoza.pyt.model.ModelProductStandard;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** "商品详情", reached through the search tab, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /**
     * This is set by open and reused by bottomButtonsAndOrderTypeFollowTheGoodsType to open a
     * second product without calling openMain again.
     */
    private MainActivity main;

    private ProductDetailActivity open(String name) {
        main = ShopTestSupport.openMain();
        return openProduct(main, name);
    }

    /** Opens the same product again, as the server now shows it. */
    private static ProductDetailActivity reopen(ProductDetailActivity detail) {
        // A fresh activity built from the same intent loads its state from the server again, so
        // what it shows proves that the change was stored there and not only kept on screen.
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        ShopTestSupport.waitFor(() -> again.productDetail != null);
        return again;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps a standard of the open popup. */
    private static void chooseStandard(ProductDetailActivity detail, int position) {
        // The cell view, its position and an item id equal to the position are passed, as a real
        // tap on the grid would pass them.
        detail.standardGrid.performItemClick(cell(detail.standardGrid, position), position, position);
    }

    /** What the server has of the product's comments, newest first: those seeded and those users wrote. */
    private static List<String> comments(String goodsId) {
        List<String> contents = new ArrayList<>();
        // A page size of 1000 fetches every comment in one page, and the returned list keeps the
        // server's order for comparison with the screen.
        JsonObject answer = call("GET", "comment/getComment?goodsId=" + goodsId + "&pageNum=1&pageSize=1000", null);
        for (JsonElement comment : answer.getAsJsonObject("result").getAsJsonArray("records")) {
            contents.add(comment.getAsJsonObject().get("content").getAsString());
        }
        return contents;
    }

    @Test
    public void detailShowsImagesPriceStandardsAndComments() {
        ProductDetailActivity detail = open("红富士苹果");
        // The product's carousel holds two images.
        assertEquals(2, detail.carouselWrapper.list.size());
        View product = rowWith(detail.recyclerview, R.id.textview_product_name, "红富士苹果");
        // Other tests' orders move its sales and stock: the screen shows what the server has now.
        JsonObject goods = call("GET", "goods/qryGoodsDetails?goodsId=101", null).getAsJsonObject("result");
        assertEquals("¥29.90", text(product.findViewById(R.id.textview_actprice)));
        // The original price is shown without padding ("¥39.9") while the activity price has two
        // decimals ("¥29.90").
        assertEquals("¥39.9", text(product.findViewById(R.id.textview_price)));
        assertEquals(goods.get("sales").getAsString(), text(product.findViewById(R.id.textview_sell_count)));
        // The detail screen shows only the first five of the server's comments, in the same order.
        assertEquals(comments("101").subList(0, 5), texts(detail.recyclerview, R.id.textview_content));
        // The buy button shows the original price, not the activity price, then "\r\n", then its
        // action.
        assertEquals("¥39.9\r\n立即购买", text(detail.buy_now));
        assertEquals(View.VISIBLE, detail.add_to_cart.getVisibility());
        assertEquals(View.GONE, detail.buy_assort.getVisibility());

        tap(detail.buy_now);
        assertTrue(detail.detailPopup.isShowing());
        assertEquals(Arrays.asList("5斤装", "10斤装"), texts(detail.standardGrid, R.id.textview));
        assertEquals("¥39.9", text(detail.popupPriceText));
        // Before a standard is chosen the popup shows the product's total stock, read live from
        // allStock.
        assertEquals("库存" + goods.get("allStock").getAsInt() + "件", text(detail.popupStoreText));
        chooseStandard(detail, 1);
        assertEquals("¥65.0", text(detail.popupPriceText));
        // Choosing standard 1, "10斤装", switches the popup to that standard's own price and stock.
        assertEquals("库存50件", text(detail.popupStoreText));
    }

    @Test
    public void bottomButtonsAndOrderTypeFollowTheGoodsType() {
        ProductDetailActivity points = open("快充数据线");
        // For points goods the button shows the points cost and "立即兑换", and neither the cart
        // button nor the group-buy button shows.
        assertEquals("300积分\r\n立即兑换", text(points.buy_now));
        assertEquals(View.GONE, points.add_to_cart.getVisibility());
        assertEquals(View.GONE, points.buy_assort.getVisibility());
        tap(points.buy_now);
        points.popupEnsureText.performClick();
        // A points purchase reaches order confirmation as TYPE 1.
        assertEquals(1, next(points, OrderConfirmActivity.class).getIntExtra("TYPE", -1));

        // The same main screen opens a second product, the group-buy goods "赣南脐橙".
        ProductDetailActivity group = openProduct(main, "赣南脐橙");
        assertEquals("¥35.00\r\n单独购买", text(group.buy_now));
        assertEquals(View.GONE, group.add_to_cart.getVisibility());
        assertEquals(View.VISIBLE, group.buy_assort.getVisibility());
        tap(group.buy_now);
        group.popupEnsureText.performClick();
        Intent alone = next(group, OrderConfirmActivity.class);
        // Group-buy goods are TYPE 3. TypeAssort is 0 when buying alone, 1 when starting a group
        // (startAGroupBuy) and 2 when joining one (joinAnotherUsersOpenGroupBuy).
        assertEquals(3, alone.getIntExtra("TYPE", -1));
        assertEquals(0, alone.getIntExtra("TypeAssort", -1));
    }

    @Test
    public void favouriteAndUnfavourite() {
        ProductDetailActivity detail = open("红富士苹果");
        // The two colours are compared as int values, so the test tracks the label's text colour
        // and not its wording.
        int red = detail.getResources().getColor(R.color.red_button_bg);
        int black = detail.getResources().getColor(R.color.black);
        assertEquals(black, detail.textview_collect.getCurrentTextColor());
        tap(detail.shoucang);
        waitForToast("收藏成功");
        assertEquals(red, detail.textview_collect.getCurrentTextColor());
        // The reopened screen must still show red, so the favourite was stored on the server.
        ProductDetailActivity again = reopen(detail);
        assertEquals(red, again.textview_collect.getCurrentTextColor());

        tap(again.shoucang);
        waitForToast("取消收藏成功");
        assertEquals(black, again.textview_collect.getCurrentTextColor());
        assertEquals(black, reopen(again).textview_collect.getCurrentTextColor());
    }

    @Test
    public void addToCartWithTheChosenStandardAndCountThenGoToCart() {
        ProductDetailActivity detail = open("红富士苹果");
        tap(detail.add_to_cart);
        chooseStandard(detail, 1);
        ((ViewGroup) detail.countWidget).getChildAt(2).performClick();
        assertEquals(2, detail.countWidget.getCount());
        detail.popupEnsureText.performClick();
        waitForToast("加入购物车成功");
        // The first row of the server's cart must be the item just added, with standard "1012",
        // "10斤装", and count 2.
        JsonObject row = call("GET", "goodsCar/list", null)
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("1012", row.get("standardId").getAsString());
        assertEquals("10斤装", row.get("standardName").getAsString());
        assertEquals(2, row.get("goodsCount").getAsInt());
        AlertDialog goToCart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(goToCart.isShowing());
        assertEquals("前往购物车", shadowOf(goToCart).getTitle().toString());

        // Confirming the dialog opens MainActivity with INDEX 2 and finishes the detail screen.
        goToCart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.idle();
        assertEquals(2, next(detail, MainActivity.class).getIntExtra("INDEX", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cartRefusesAProductWithoutAChosenStandard() {
        ProductDetailActivity detail = open("红富士苹果");
        tap(detail.add_to_cart);
        detail.popupEnsureText.performClick();
        waitForToast("请选择商品规格");
        // With no standard chosen, the toast appears and the go-to-cart dialog is never shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buyNowOpensOrderConfirmWithTheChosenStandardAndCount() {
        ProductDetailActivity detail = open("红富士苹果");
        tap(detail.buy_now);
        chooseStandard(detail, 0);
        ((ViewGroup) detail.countWidget).getChildAt(2).performClick();
        detail.popupEnsureText.performClick();
        Intent confirm = next(detail, OrderConfirmActivity.class);
        assertEquals(0, confirm.getIntExtra("TYPE", -1));
        assertEquals(0, confirm.getIntExtra("TypeAssort", -1));
        // An ordinary purchase carries no group order ID.
        assertNull(confirm.getStringExtra("IdAssort"));
        assertEquals(2, confirm.getIntExtra("Count", 0));
        assertEquals("101", ((ModelProductDetail) confirm.getSerializableExtra("Object")).goodsId);
        // Standard 0, "5斤装", has the ID "1011", and the chosen standard travels as a serialized
        // object.
        assertEquals("1011", ((ModelProductStandard) confirm.getSerializableExtra("StandardId")).standardId);
    }

    @Test
    public void startAGroupBuy() {
        ProductDetailActivity detail = open("赣南脐橙");
        tap(detail.buy_assort);
        chooseStandard(detail, 0);
        detail.popupEnsureText.performClick();
        Intent confirm = next(detail, OrderConfirmActivity.class);
        assertEquals(3, confirm.getIntExtra("TYPE", -1));
        assertEquals(1, confirm.getIntExtra("TypeAssort", -1));
        assertEquals("107", ((ModelProductDetail) confirm.getSerializableExtra("Object")).goodsId);
        assertEquals("1071", ((ModelProductStandard) confirm.getSerializableExtra("StandardId")).standardId);
    }

    /**
     * Another user signs in, gets money and an address, and starts a group buy of 赣南脐橙 through
     * the shop's order endpoints, paying from the balance. Returns that user's phone.
     */
    private static String groupBuyStartedByAnotherUser() {
        String phone = ShopTestSupport.newPhone();
        // The session is switched to a new phone, so the group buy belongs to a user other than
        // the one that open signs in later.
        ShopTestSupport.signIn(phone);
        // The balance is credited before the order, so that paying from the balance can succeed.
        ShopTestSupport.creditBalance(phone, "100");
        // The receiving address's reId is needed by order/save, so it must be created first.
        String reId = result(call("POST", "user/insertReceive", "{\"name\":\"张三\",\"phone\":\"" + phone
                + "\",\"address\":\"长安街1号\",\"addressCode\":\"110000-110100-110101\"}")).get("reId").getAsString();
        // One "1071" standard of goods "107" is ordered as orderType "3" with ptType 1. The
        // returned order id is then paid.
        String orderId = result(call("POST", "order/save", "{\"ptType\":1,\"reId\":\"" + reId + "\",\"orderType\":\"3\","
                + "\"goodsInfo\":[{\"goodsId\":\"107\",\"standardId\":\"1071\",\"count\":1}]}")).get("id").getAsString();
        // The reply must carry code "200", or the group buy the test joins was never paid.
        assertTrue(call("PUT", "order/pay/" + orderId + "/5", null).toString().contains("\"code\":\"200\""));
        return phone;
    }

    private static JsonObject result(JsonObject answer) {
        return answer.getAsJsonObject("result");
    }

    @Test
    public void joinAnotherUsersOpenGroupBuy() throws InterruptedException {
        String starter = groupBuyStartedByAnotherUser();
        ProductDetailActivity detail = open("赣南脐橙");
        // The rows are scanned from the top until one holds the view flipper of open group orders.
        View groups = row(detail.recyclerview, 0);
        for (int i = 1; groups.findViewById(R.id.viewflipper) == null; i++) {
            groups = row(detail.recyclerview, i);
        }
        assertTrue(text(groups.findViewById(R.id.textview_count)).endsWith("人在拼单，可参与"));
        // the row bound again keeps one counter, so its orders' times run at their own pace
        for (int i = 0; i < 3; i++) {
            detail.detailAdapter.notifyDataSetChanged();
            ShopTestSupport.idle();
        }
        // Over the one-second sleep a single counter takes about 1000 ms off countDown. If each of
        // the three rebinds had added a counter, it would drop by about 3000 or more and fail the
        // bound of 2000.
        long countDown = detail.assortOrders.get(0).countDown;
        Thread.sleep(1000);
        assertTrue(countDown - detail.assortOrders.get(0).countDown < 2000);
        ViewGroup pages = groups.findViewById(R.id.viewflipper);
        View entry = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Each flipper page shows two orders, each a pair of name view and join button.
            for (int[] slot : new int[][] {{R.id.textview_name1, R.id.textview_assort_order1}, {R.id.textview_name2, R.id.textview_assort_order2}}) {
                // The starter is shown as "用户" followed by the phone from index 7 on, which
                // identifies their entry among the pages.
                if (text(pages.getChildAt(i).findViewById(slot[0])).equals("用户" + starter.substring(7))) {
                    entry = pages.getChildAt(i).findViewById(slot[1]);
                }
            }
        }
        assertNotNull(entry);
        tap(entry);
        assertTrue(detail.assortOrderPopup.isShowing());
        // The popup masks the starter's phone as its first three characters, "****", then the
        // characters from index 7 on.
        assertEquals("参与" + starter.substring(0, 3) + "****" + starter.substring(7) + "的拼单", text(detail.assortOrderNameText));

        // Joining opens the standard popup, and confirming it goes straight to order confirmation
        // with the default choice.
        tap(detail.assortOrderParticipateText);
        assertTrue(detail.detailPopup.isShowing());
        detail.popupEnsureText.performClick();
        Intent confirm = next(detail, OrderConfirmActivity.class);
        assertEquals(3, confirm.getIntExtra("TYPE", -1));
        assertEquals(2, confirm.getIntExtra("TypeAssort", -1));
        // The joined order's id comes from the tag of the tapped button, so the join targets that
        // exact group.
        assertEquals(((ModelAssortOrder) entry.getTag()).id, confirm.getStringExtra("IdAssort"));
        assertEquals("107", ((ModelProductDetail) confirm.getSerializableExtra("Object")).goodsId);

        // a recycled row of the full list drops the avatar of the order it showed when the next has none
        RecyclerView.Adapter orders = new AdapterAssortOrder(detail, Arrays.asList((ModelAssortOrder) entry.getTag(), new ModelAssortOrder()));
        RecyclerView.ViewHolder holder = orders.createViewHolder(detail.assortOrderRecyclerView, 0);
        orders.bindViewHolder(holder, 0);
        ImageView avatar = holder.itemView.findViewById(R.id.imageview);
        avatar.setImageResource(R.mipmap.pintuan);
        // Binding the empty order into the same holder must clear the drawable set while it showed
        // the first order.
        orders.bindViewHolder(holder, 1);
        assertNull(avatar.getDrawable());
    }

    @Test
    public void allCommentsArePaged() {
        ProductDetailActivity detail = open("红富士苹果");
        rowWith(detail.recyclerview, R.id.textview_comment_all, "商品评价　查看全部 >").findViewById(R.id.textview_comment_all).performClick();
        ProductCommentListActivity screen = follow(detail, ProductCommentListActivity.class);
        assertEquals("商品评论", screen.head_title.getText().toString());
        ListView list = screen.listview.getRefreshableView();
        List<String> all = comments("101");
        // More than ten comments are needed so that a second page exists to test paging.
        assertTrue(all.size() > 10 && all.contains("很甜，包装也好"));
        // The first page holds ten comments, in the server's order.
        ShopTestSupport.waitFor(() -> screen.adapter.getCount() == 10);
        assertEquals(all.subList(0, 10), texts(list, R.id.textview_content));

        // a recycled row drops the avatar of the comment it showed when the next has none
        View recycled = screen.adapter.getView(0, null, list);
        ImageView avatar = recycled.findViewById(R.id.user_img_comment);
        avatar.setImageResource(R.mipmap.pintuan);
        // Comment 1 is given no avatar before the row used for comment 0 is handed back as
        // convertView.
        screen.comments.get(1).userLogo = null;
        screen.adapter.getView(1, recycled, list);
        assertNull(avatar.getDrawable());

        // a pull-up whose request fails stops its indicator, and the next one asks for that page again
        ShopTestSupport.offline("", () -> pull(screen.listview, true));
        ShopTestSupport.waitFor(() -> !screen.listview.isRefreshing());
        pullUp(screen.listview);
        // After the retried pull-up, page two adds up to ten more comments. With 13 comments,
        // shown is 13; with 30 it is capped at 20.
        int shown = Math.min(all.size(), 20);
        ShopTestSupport.waitFor(() -> screen.adapter.getCount() == shown);
        assertEquals(all.subList(0, shown), texts(list, R.id.textview_content));
    }

    @Test
    public void expiredLoginLeadsToLogin() {
        main = ShopTestSupport.openMain();
        // Replacing the token makes the next request answer with the login-expired message.
        ApplicationContext.token = "expired";
        main.findViewById(R.id.zone).performClick();
        ShopTestSupport.idle();
        TextView input = main.findViewById(R.id.buy_what);
        input.setText("薯片");
        android.widget.GridView grid = main.findViewById(R.id.search_goods_list);
        ShopTestSupport.waitFor(() -> grid.getCount() > 0);
        // The product is opened from the search tab's results, so the detail screen's first load
        // is the request that meets the expired token.
        cell(grid, 0).findViewById(R.id.goods_img).performClick();
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        waitForToast("登录过期，请重新登陆");
        next(detail, LoginActivity.class);

        // without the product's detail its buttons do nothing
        tap(detail, R.id.shoucang);
        tap(detail, R.id.buy_now);
        assertFalse(detail.detailPopup.isShowing());
    }
}
