/*
 * Drives the order list and the comment screens through the real app under Robolectric. Orders are
 * placed through OrderConfirmActivity by the order helpers, then read, paid, cancelled, received
 * and commented from the order list pages that OrderTestSupport.page finds by status. The comment
 * tests build CommentAddListActivity and CommentAddActivity directly from a hand-made
 * ModelShopOrder, and the last test checks the stored comments through the server's comment API.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.followOnceStarted;
import static com.branoza.pyt.ShopTestSupport.pull;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static com.branoza.pyt.ui.OrderTestSupport.addAddress;
import static com.branoza.pyt.ui.OrderTestSupport.answerDialog;
import static com.branoza.pyt.ui.OrderTestSupport.buy;
import static com.branoza.pyt.ui.OrderTestSupport.checkOut;
import static com.branoza.pyt.ui.OrderTestSupport.nextForResult;
import static com.branoza.pyt.ui.OrderTestSupport.openAddresses;
import static com.branoza.pyt.ui.OrderTestSupport.openOrders;
import static com.branoza.pyt.ui.OrderTestSupport.orderRow;
import static com.branoza.pyt.ui.OrderTestSupport.page;
import static com.branoza.pyt.ui.OrderTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelCommentAdd;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** A new user with an address and, when given, money on the balance. */
    private static MainActivity shopper(String balance) {
        // OrderTestSupport.shopper credits the balance only when it is not null; this helper adds
        // the same default address every test here expects.
        MainActivity main = OrderTestSupport.shopper(balance);
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        return main;
    }

    /** Orders a product on OrderConfirmActivity, paying now or later, and follows to the order list. */
    private static OrderListActivity order(MainActivity main, boolean payNow, String toast) {
        return order(main, "红富士苹果", payNow, toast);
    }

    private static OrderListActivity order(MainActivity main, String name, boolean payNow, String toast) {
        OrderConfirmActivity confirm = buy(main, name, 1);
        // The address is read from the window's decor view, and polled because it arrives after
        // setup.
        ShopTestSupport.waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(confirm, R.id.textview_ensure);
        // true pays now and ends with 付款成功; false only places the order and ends with 下单成功.
        answerDialog(payNow);
        waitForToast(toast);
        // Both the paid and the unpaid path move on to OrderListActivity, which is returned for
        // the caller to inspect.
        return followOnceStarted(confirm, OrderListActivity.class);
    }

    @Test
    public void ordersArePagedAndOpenTheirProduct() {
        MainActivity main = shopper(null);
        // 快充数据线 is ordered first, so with newest orders first it lands on the second page as the
        // eleventh row.
        order(main, "快充数据线", false, "下单成功");
        for (int i = 0; i < 10; i++) {
            order(main, false, "下单成功");
        }
        OrderListActivity orders = openOrders(main);
        OrderListFragment all = page(orders, -1);
        // Eleven orders exist, but the first load shows 10, so the list is paged ten at a time.
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 10);

        // A next page that fails ends the pull, and the next pull asks for it again.
        ShopTestSupport.offline("", () -> {
            pull(all.listview, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        // The failed next page must stop the refresh spinner; otherwise a later pull would not
        // start.
        assertFalse(all.listview.isRefreshing());
        pull(all.listview, true);
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 11);
        // The eleventh row is the points product, shown as 积分300 rather than a price in yuan.
        assertEquals("1件商品，积分300", text(orderRow(all, 10), R.id.textview_order_price_all));
        // The click uses position 11 for the row read at adapter index 10; the started intent must
        // carry that product's ID and TYPE.
        all.listview.getRefreshableView().performItemClick(null, 11, 0);
        Intent product = shadowOf(orders).getNextStartedActivity();
        assertEquals("105", product.getStringExtra("ID"));
        assertEquals(1, product.getIntExtra("TYPE", -1));

        // A pull from the top reloads only the first page, dropping the count back to 10.
        pull(all.listview, false);
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 10);
    }

    @Test
    public void orderedForLaterIsPaidFromTheOrderList() {
        MainActivity main = shopper("50");
        OrderListActivity orders = order(main, false, "下单成功");
        OrderListFragment toPay = page(orders, 0);
        // Placing an order for later opens the order list on the second tab, where unpaid orders
        // are shown.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        ShopTestSupport.waitFor(() -> toPay.adapter.getCount() == 1);
        View row = orderRow(toPay, 0);
        assertEquals("取消订单", text(row, R.id.textview_order_cancel));
        assertEquals("1件商品，￥39.90", text(row, R.id.textview_order_price_all));

        // The pay button of an unpaid row reopens OrderConfirmActivity for the same order, with
        // its count of 1.
        row.findViewById(R.id.textview_order_pay).performClick();
        OrderConfirmActivity confirm = followOnceStarted(orders, OrderConfirmActivity.class);
        assertEquals("+1", text(confirm.getWindow().getDecorView(), R.id.textview_count));
        tap(confirm, R.id.textview_ensure);
        answerDialog(true);

        waitForToast("付款成功");
        // The balance of 50 covers ￥39.90, so the order moves to the page read for 待发货.
        OrderListFragment toSend = page(followOnceStarted(confirm, OrderListActivity.class), 7);
        ShopTestSupport.waitFor(() -> toSend.adapter.getCount() == 1);
        assertEquals("1件商品，￥39.90", text(orderRow(toSend, 0), R.id.textview_order_price_all));
    }

    @Test
    public void unpaidOrderIsCancelled() {
        OrderListActivity orders = order(shopper(null), false, "下单成功");
        OrderListFragment toPay = page(orders, 0);
        ShopTestSupport.waitFor(() -> toPay.adapter.getCount() == 1);

        orderRow(toPay, 0).findViewById(R.id.textview_order_cancel).performClick();

        waitForToast("订单已取消");
        // After cancelling, the list switches to the first tab, where the order still appears,
        // marked 订单已取消.
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        OrderListFragment all = page(orders, -1);
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 1
                && text(orderRow(all, 0), R.id.textview_order_cancel).equals("订单已取消"));
        // The cancelled order must also leave the unpaid page.
        ShopTestSupport.waitFor(() -> toPay.adapter.getCount() == 0);
    }

    /** An order of the given goods lines, as the order list hands it to the comment screens. */
    private static Intent orderOf(ModelShopOrderProductDetail... lines) {
        ModelShopOrder order = new ModelShopOrder();
        order.id = "1";
        order.orderGoodsDetail = new ArrayList<>(Arrays.asList(lines));
        // The order is passed under the Object extra, as the comment screens read it; only its id
        // and goods lines are set.
        return new Intent().putExtra("Object", order);
    }

    @Test
    public void eachCommentRowShowsAndTakesOnlyItsOwnStarsAndText() {
        // Twelve lines are more than fit on screen, so scrolling down makes the list rebind
        // recycled rows to later goods.
        ModelShopOrderProductDetail[] lines = new ModelShopOrderProductDetail[12];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new ModelShopOrderProductDetail();
            lines[i].goodsId = String.valueOf(110 + i);
            lines[i].goodsName = "商品" + i;
        }
        CommentAddListActivity screen = Robolectric.buildActivity(CommentAddListActivity.class, orderOf(lines)).setup().get();
        RecyclerView products = screen.findViewById(R.id.listview);

        // Rows scrolled off are bound again to later goods.
        for (int i = 0; i < lines.length; i++) {
            View product = row(products, i);
            // Each row, even a recycled one, must start with an empty comment and five stars, not
            // the values typed into an earlier row.
            assertEquals("", text(product, R.id.edittext_comment));
            assertEquals(5, (int) ((RatingBar) product.findViewById(R.id.ratingBar_describe)).getRating());
            if (i == 0) {
                ((RatingBar) product.findViewById(R.id.ratingBar_describe)).setRating(2);
            }
            ((EditText) product.findViewById(R.id.edittext_comment)).setText("评价" + i);
        }
        for (int i = 0; i < lines.length; i++) {
            ModelCommentAdd comment = screen.commentList.get(i);
            // commentList keeps each good's own values by position: only the first has 2 stars,
            // every other one keeps 5.
            assertEquals((i == 0 ? "2" : "5") + " 评价" + i, comment.star + " " + comment.content);
        }
        // Scrolling back to the top must rebind the first row with its own text, not the last text
        // typed into that recycled view.
        assertEquals("评价0", text(row(products, 0), R.id.edittext_comment));
    }

    @Test
    public void commentScreenOfAnOrderWithoutAFirstGoodsLineOpens() {
        // The goods list holds a single null entry, and the screen must still open and not finish
        // when the action is tapped.
        CommentAddActivity screen = Robolectric.buildActivity(CommentAddActivity.class, orderOf((ModelShopOrderProductDetail) null)).setup().get();

        tap(screen, R.id.head_action);
        assertFalse(screen.isFinishing());
    }

    /** What the server shows of a product's comments: each one's star and content. */
    private static List<String> comments(String goodsId) {
        List<String> comments = new ArrayList<>();
        // A page size of 1000 fetches all of the product's comments in one request, so no paging
        // is needed.
        JsonObject answer = call("GET", "comment/getComment?goodsId=" + goodsId + "&pageNum=1&pageSize=1000", null);
        for (JsonElement comment : answer.getAsJsonObject("result").getAsJsonArray("records")) {
            comments.add(comment.getAsJsonObject().get("star").getAsInt() + " " + comment.getAsJsonObject().get("content").getAsString());
        }
        return comments;
    }

    @Test
    public void shippedOrderIsReceivedAndEveryProductCommented() throws InterruptedException {
        MainActivity main = shopper("300");
        // checkOut puts 红富士苹果 and two 充电宝 in the cart; rows 0 and 1 are both checked and paid in
        // one order.
        ShoppingCartBalanceActivity balance = checkOut(main, 0, 1);
        tap(balance, R.id.textview_save);
        answerDialog(true);
        followOnceStarted(balance, OrderListActivity.class);
        // The real-time wait lets the order move on to the shipped state before the page for
        // receiving is read.
        Thread.sleep(5500);

        OrderListActivity orders = openOrders(main);
        tap(orders, R.id.linearlayout_to_receive);
        OrderListFragment toReceive = page(orders, 9);
        ShopTestSupport.waitFor(() -> toReceive.adapter.getCount() == 1);
        View row = orderRow(toReceive, 0);
        // A shipped row shows a tracking number starting with SF and offers 确认收货.
        assertTrue(text(row, R.id.textview_ems_no).startsWith("快递单号：SF"));
        assertEquals("确认收货", text(row, R.id.textview_order_pay));
        row.findViewById(R.id.textview_order_pay).performClick();
        waitForToast("已确认收货");

        // Confirming receipt moves the order to the page that offers 去评价.
        OrderListFragment toComment = page(orders, 11);
        ShopTestSupport.waitFor(() -> toComment.adapter.getCount() == 1);
        row = orderRow(toComment, 0);
        assertEquals("去评价", text(row, R.id.textview_order_pay));
        row.findViewById(R.id.textview_order_pay).performClick();
        Intent[] request = new Intent[1];
        CommentAddListActivity comment = nextForResult(orders, CommentAddListActivity.class, request);
        RecyclerView products = comment.findViewById(R.id.listview);
        String[][] written = {{"红富士苹果", "很新鲜"}, {"充电宝", "充电很快"}};
        // The first product gets 4 stars and the second 3, matching the 4 很新鲜 and 3 充电很快 looked up
        // at the end.
        for (int i = 0; i < written.length; i++) {
            View product = row(products, i);
            assertEquals(written[i][0], text(product, R.id.textview_name));
            ((RatingBar) product.findViewById(R.id.ratingBar_describe)).setRating(4 - i);
            ((EditText) product.findViewById(R.id.edittext_comment)).setText(written[i][1]);
        }
        comment.findViewById(R.id.head_action).performClick();
        waitForToast("评价成功");
        // The comment screen's result is handed back to the order list, which then shows the 订单已完成
        // toast.
        returnResult(orders, request[0], comment);

        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        OrderListFragment all = page(orders, -1);
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 1
                && text(orderRow(all, 0), R.id.textview_order_pay).equals("订单已完成"));
        // Goods IDs 101 and 109 are the two products just commented, checked through the server's
        // stored comments rather than the screen.
        assertTrue(comments("101").contains("4 很新鲜"));
        assertTrue(comments("109").contains("3 充电很快"));
    }
}
