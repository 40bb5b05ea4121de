/*
 * Robolectric tests for the cart checkout screen. shopper prepares a main activity with cart goods
 * and an optional balance credit, and checkOut opens the checkout screen for the given cart
 * positions. A test taps save and confirms with answerDialog(true). It then checks the toast, the
 * order list page, the emptied cart or the balance on the "me" tab. Addresses come from
 * addAddress, either on a separately opened list or inside the picker the checkout screen starts.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.followOnceStarted;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.tapRow;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static com.branoza.pyt.ui.OrderTestSupport.addAddress;
import static com.branoza.pyt.ui.OrderTestSupport.addToCart;
import static com.branoza.pyt.ui.OrderTestSupport.answerDialog;
import static com.branoza.pyt.ui.OrderTestSupport.buy;
import static com.branoza.pyt.ui.OrderTestSupport.checkOut;
import static com.branoza.pyt.ui.OrderTestSupport.nextForResult;
import static com.branoza.pyt.ui.OrderTestSupport.openAddresses;
import static com.branoza.pyt.ui.OrderTestSupport.openCart;
import static com.branoza.pyt.ui.OrderTestSupport.orderRow;
import static com.branoza.pyt.ui.OrderTestSupport.page;
import static com.branoza.pyt.ui.OrderTestSupport.shopper;
import static com.branoza.pyt.ui.OrderTestSupport.returnResult;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartBalanceActivityTest {

    @Test
    public void checkOutShowsTheCheckedGoodsAndTheirTotal() {
        // With only cart position 1 checked, a single row shows 充电宝, and the summary reads 2 items
        // for ¥198.0.
        ShoppingCartBalanceActivity balance = checkOut(shopper(null), 1);

        ListView goods = balance.findViewById(R.id.listview);
        assertEquals(1, goods.getAdapter().getCount());
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("充电宝", text(row, R.id.textview_name));
        assertEquals("共2件，总金额￥198.0", text(balance, R.id.textview_pay_info));
    }

    @Test
    public void defaultAddressIsShownAndAnotherCanBeChosen() {
        MainActivity main = shopper(null);
        ShopAddressListActivity addresses = openAddresses(main);
        addAddress(addresses, "张三", "13800138000", "文三路100号", 1, 0, 1);
        addAddress(addresses, "李四", "13800138001", "深南大道1号", 2, 1, 2);
        // Of the two addresses, the first one added is the default that checkout shows.
        ShoppingCartBalanceActivity balance = checkOut(main, 0);
        assertEquals("浙江省-杭州市-西湖区", text(balance, R.id.textview_address));

        tap(balance, R.id.linearlayout_address);
        Intent[] request = new Intent[1];
        ShopAddressListActivity picker = nextForResult(balance, ShopAddressListActivity.class, request);
        // Tapping row 1 in the picker returns the second address, so the screen switches to its
        // region, "广东省-深圳市-南山区".
        tapRow(picker.findViewById(R.id.listview), 1);
        returnResult(balance, request[0], picker);

        assertEquals("广东省-深圳市-南山区", text(balance, R.id.textview_address));
    }

    @Test
    public void checkOutOrdersAndPaysFromTheBalance() {
        MainActivity main = shopper("300");
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        // Positions 0 and 1 together make 3 items for ¥237.9. Paid from the 300 credited, this
        // leaves 300 − 237.9 = 62.1, the amount checked on the "me" tab below.
        ShoppingCartBalanceActivity balance = checkOut(main, 0, 1);
        assertEquals("共3件，总金额￥237.9", text(balance, R.id.textview_pay_info));

        tap(balance, R.id.textview_save);
        answerDialog(true);

        OrderListActivity orders = followOnceStarted(balance, OrderListActivity.class);
        // The paid order is expected on page 7 of the order list, as that page's only row, with
        // its total formatted to two decimals.
        OrderListFragment toSend = page(orders, 7);
        ShopTestSupport.waitFor(() -> toSend.adapter.getCount() == 1);
        assertEquals("3件商品，￥237.90", text(orderRow(toSend, 0), R.id.textview_order_price_all));
        // A new main activity's cart shows the "购物车是空的" placeholder as its first row, so the
        // checked-out goods were removed from the cart on the server.
        RecyclerView emptied = openCart(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("购物车是空的", ((TextView) row(emptied, 0)).getText().toString());
        // Switching to the main tab and back to "me" makes that tab show the balance again. The
        // test then waits for 62.1.
        main.findViewById(R.id.main).performClick();
        main.findViewById(R.id.me).performClick();
        ShopTestSupport.waitFor(() -> text(main.getWindow().getDecorView(), R.id.textview_amount).equals("62.1"));
    }

    @Test
    public void checkOutAboveTheStockLeftIsRefused() {
        MainActivity main = shopper("4000");
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        addToCart(main, "不粘炒锅", 0);
        // Buying 30 of the pan directly and paying for it comes first. Checking out the cart copy
        // of the same goods afterward is refused with "库存不足".
        OrderConfirmActivity rest = buy(main, "不粘炒锅", 30);
        ShopTestSupport.waitFor(() -> text(rest, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(rest, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("付款成功");

        ShoppingCartBalanceActivity balance = checkOut(main, openCart(main), 0);
        tap(balance, R.id.textview_save);
        answerDialog(true);
        waitForToast("库存不足");
    }

    @Test
    public void checkOutIsRefusedWithoutAnAddressOrEnoughMoney() {
        MainActivity main = shopper(null);
        ShoppingCartBalanceActivity balance = checkOut(main, 0);
        tap(balance, R.id.textview_save);
        answerDialog(true);
        // Without any address, checkout is refused before the balance is looked at.
        waitForToast("请选择收货地址");

        tap(balance, R.id.linearlayout_address);
        Intent[] request = new Intent[1];
        ShopAddressListActivity picker = nextForResult(balance, ShopAddressListActivity.class, request);
        // The address is added from inside the picker and then chosen. With nothing credited, the
        // next refusal is "余额不足", so the address check comes before the balance check.
        addAddress(picker, "张三", "13800138000", "文三路100号", 1, 0, 1);
        tapRow(picker.findViewById(R.id.listview), 0);
        returnResult(balance, request[0], picker);
        tap(balance, R.id.textview_save);
        answerDialog(true);
        waitForToast("余额不足");
    }
}
