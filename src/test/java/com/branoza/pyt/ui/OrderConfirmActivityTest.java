/*
 * Drives the order confirmation screen through the real app under Robolectric, checking what it
 * shows, which address it uses, and what paying does. Each test signs in or opens MainActivity,
 * adds an address through OrderTestSupport, and reaches OrderConfirmActivity through a product's
 * screen. Most tests wait for the confirm screen to show the default address before tapping 确定,
 * because the address loads asynchronously. Results are then read back from the order list pages,
 * toasts and the me tab's balance.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.followOnceStarted;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.tapRow;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static com.branoza.pyt.ui.OrderTestSupport.addAddress;
import static com.branoza.pyt.ui.OrderTestSupport.answerDialog;
import static com.branoza.pyt.ui.OrderTestSupport.buy;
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

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * One 红富士苹果 costs ￥39.9, so buying 2 gives the total ￥79.8; the address line joins province,
     * city and county with dashes.
     */
    @Test
    public void showsWhatIsBoughtAndTheDefaultAddress() {
        MainActivity main = ShopTestSupport.openMain();
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);

        OrderConfirmActivity confirm = buy(main, "红富士苹果", 2);

        assertEquals("红富士苹果", text(confirm, R.id.textview_name));
        assertEquals("5斤装", text(confirm, R.id.textview_standard));
        assertEquals("+2", text(confirm, R.id.textview_count));
        assertEquals("￥39.9", text(confirm, R.id.textview_price));
        assertEquals("￥79.8", text(confirm, R.id.textview_price_all));
        // The address is polled rather than asserted directly because it arrives after the screen
        // is set up.
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
    }

    @Test
    public void chosenAddressReplacesTheDefault() {
        MainActivity main = ShopTestSupport.openMain();
        ShopAddressListActivity addresses = openAddresses(main);
        addAddress(addresses, "张三", "13800138000", "文三路100号", 1, 0, 1);
        addAddress(addresses, "李四", "13800138001", "深南大道1号", 2, 1, 2);
        OrderConfirmActivity confirm = buy(main, "红富士苹果", 1);
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));

        // Tapping the address row starts the address list for a result; the picked row is handed
        // back through returnResult, as the platform would.
        tap(confirm, R.id.linearlayout_address);
        Intent[] request = new Intent[1];
        ShopAddressListActivity picker = nextForResult(confirm, ShopAddressListActivity.class, request);
        // Row 1 is the second address added (李四, region indexes 2, 1, 2), so the confirm screen
        // must now show its region instead of the default.
        tapRow(picker.findViewById(R.id.listview), 1);
        returnResult(confirm, request[0], picker);

        assertEquals("广东省-深圳市-南山区", text(confirm, R.id.textview_address));
    }

    @Test
    public void payingNowTakesTheBalance() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        // A balance of 100 minus the ￥79.8 order is the 20.2 this test expects on the me tab at
        // the end.
        ShopTestSupport.creditBalance(phone, "100");
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        OrderConfirmActivity confirm = buy(main, "红富士苹果", 2);
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));

        tap(confirm, R.id.textview_ensure);
        // Answering yes to the dialog pays at once; answering no would only place the order.
        answerDialog(true);

        waitForToast("付款成功");
        OrderListActivity orders = followOnceStarted(confirm, OrderListActivity.class);
        // The page read here is the one whose orders show 待发货, where a paid order lands.
        OrderListFragment toSend = page(orders, 7);
        ShopTestSupport.waitFor(() -> toSend.adapter.getCount() == 1);
        assertEquals("待发货", text(orderRow(toSend, 0), R.id.textview_order_pay));
        assertEquals("2件商品，￥79.80", text(orderRow(toSend, 0), R.id.textview_order_price_all));
        waitForBalance(main, "20.2");
    }

    @Test
    public void startedGroupBuyIsPaidAtOnceAndWaitsForAPartner() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, "100");
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        OrderConfirmActivity confirm = buy(main, "赣南脐橙", 1, true);
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));

        // A started group buy is paid without a confirmation dialog, so no answerDialog call
        // follows the tap.
        tap(confirm, R.id.textview_ensure);

        waitForToast("付款成功");
        assertTrue(confirm.isFinishing());
        // The screen finishes with RESULT_OK instead of following on to the order list, so the
        // order is looked up through the me tab.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        OrderListFragment all = page(openOrders(main), -1);
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 1);
        assertEquals("拼单中", text(orderRow(all, 0), R.id.textview_order_pay));
        // 100 minus 65.0 means the group buy took 35.0 from the balance.
        waitForBalance(main, "65.0");
    }

    /** Waits for the me tab, opened anew, to show the balance. */
    private static void waitForBalance(MainActivity main, String amount) {
        // Switching to another tab and back makes the me tab read the balance again; otherwise it
        // could still show the old amount.
        main.findViewById(R.id.main).performClick();
        main.findViewById(R.id.me).performClick();
        ShopTestSupport.waitFor(() -> text(main, R.id.textview_amount).equals(amount));
    }

    /** A new user with money on the balance and an address. */
    private static MainActivity shopper(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, "100");
        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        return main;
    }

    @Test
    public void confirmingGoodsWhoseDetailsWereRefusedOrdersNothing() {
        MainActivity main = shopper(ShopTestSupport.newPhone());
        // The intent is built by hand with only Count and ID extras, skipping the product screen,
        // so the confirm screen must load the goods from that ID itself.
        Intent intent = new Intent(main, OrderConfirmActivity.class).putExtra("Count", 1).putExtra("ID", "999");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        // settle lets any pending requests on the confirm screen finish before 确定 is tapped.
        ShopTestSupport.settle();

        tap(confirm, R.id.textview_ensure);
        // Declining the dialog must leave the screen open, as no order is placed.
        answerDialog(false);
        ShopTestSupport.settle();
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void paidOrderLowersTheStockAndRaisesTheSales() {
        MainActivity main = shopper(ShopTestSupport.newPhone());
        OrderConfirmActivity confirm = buy(main, "曲奇", 3);
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(confirm, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("付款成功");

        ProductDetailActivity detail = CatalogScreens.openProduct(main, "曲奇");
        // The expected sales of 23 and stock of 97 already include the 3 just bought.
        assertEquals("23", text(rowWith(detail.recyclerview, R.id.textview_product_name, "曲奇"), R.id.textview_sell_count));
        tap(detail.buy_now);
        assertEquals("库存97件", detail.popupStoreText.getText().toString());
    }

    @Test
    public void groupBuyUnfilledPastItsTimeFailsAndIsPaidBack() throws InterruptedException {
        MainActivity main = shopper(ShopTestSupport.newPhone());
        OrderConfirmActivity confirm = buy(main, "保温杯", 1, true);
        ShopTestSupport.waitFor(() -> text(confirm, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(confirm, R.id.textview_ensure);
        waitForToast("付款成功");
        // 100 minus 41.0 means starting the 保温杯 group buy took 59.0; the balance returns to 100.0
        // once the group fails.
        waitForBalance(main, "41.0");
        Thread.sleep(2500); // past 保温杯's groupSeconds in the seed

        OrderListFragment all = page(openOrders(main), -1);
        ShopTestSupport.waitFor(() -> all.adapter.getCount() == 1);
        assertEquals("拼单失败", text(orderRow(all, 0), R.id.textview_order_pay));
        waitForBalance(main, "100.0");
    }

    @Test
    public void joinedGroupBuyGoesOnToBeShippedForBoth() {
        String starterPhone = ShopTestSupport.newPhone();
        OrderConfirmActivity start = buy(shopper(starterPhone), "赣南脐橙", 1, true);
        ShopTestSupport.waitFor(() -> text(start, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(start, R.id.textview_ensure);
        waitForToast("付款成功");

        MainActivity joiner = shopper(ShopTestSupport.newPhone());
        ProductDetailActivity detail = CatalogScreens.openProduct(joiner, "赣南脐橙");
        View groups = null;
        // Rows are scanned from the top until one contains textview_all, the link that lists open
        // group buys.
        for (int i = 0; groups == null; i++) {
            groups = row(detail.recyclerview, i).findViewById(R.id.textview_all);
        }
        tap(groups);
        View group = rowWith(detail.assortOrderRecyclerView, R.id.textview_name,
                "用户" + starterPhone.substring(7) + "  还差1人拼成");
        tap(group.findViewById(R.id.textview_assort_order));
        detail.standardGrid.performItemClick(cell(detail.standardGrid, 0), 0, 0);
        detail.popupEnsureText.performClick();
        OrderConfirmActivity join = followOnceStarted(detail, OrderConfirmActivity.class);
        // A TypeAssort of 2 marks the confirm screen as joining an existing group rather than
        // starting one.
        assertEquals(2, join.getIntent().getIntExtra("TypeAssort", -1));
        ShopTestSupport.waitFor(() -> text(join, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(join, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("付款成功");
        assertTrue(join.isFinishing());

        // Both the joiner and the starter must each see one order on the page read for 待发货,
        // showing the filled group went on to be shipped.
        OrderListActivity joinerOrders = openOrders(joiner);
        tap(joinerOrders, R.id.linearlayout_to_send);
        OrderListFragment joined = page(joinerOrders, 7);
        ShopTestSupport.waitFor(() -> joined.adapter.getCount() == 1);
        // The starter signs in again in a new MainActivity, since the first one's session has been
        // replaced by the joiner's.
        MainActivity starter = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(starterPhone)).setup().get();
        OrderListActivity starterOrders = openOrders(starter);
        tap(starterOrders, R.id.linearlayout_to_send);
        OrderListFragment started = page(starterOrders, 7);
        ShopTestSupport.waitFor(() -> started.adapter.getCount() == 1);
    }

    @Test
    public void payingIsRefusedWithoutAnAddressOrEnoughMoneyPointsOrVouchers() {
        MainActivity main = ShopTestSupport.openMain();
        OrderConfirmActivity confirm = buy(main, "红富士苹果", 1);
        // With no address added yet, paying is refused before any money is checked.
        tap(confirm, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("请选择收货地址");

        addAddress(openAddresses(main), "张三", "13800138000", "文三路100号", 1, 0, 1);
        OrderConfirmActivity money = buy(main, "红富士苹果", 1);
        ShopTestSupport.waitFor(() -> text(money, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(money, R.id.linearlayout_cash_coupon);
        // Tapping the voucher row opens a dialog; answering yes chooses to pay with vouchers,
        // which this new user does not have enough of.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog(true);
        tap(money, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("代金券余额不足");
        // Tapping the account row switches payment to the balance, which is empty for a user made
        // by openMain.
        tap(money, R.id.linearlayout_account);
        tap(money, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("余额不足");

        OrderConfirmActivity points = buy(main, "快充数据线", 1);
        // 快充数据线 is priced in points, so the points row replaces the account row and the total
        // reads 300积分.
        assertEquals(View.VISIBLE, points.findViewById(R.id.linearlayout_point).getVisibility());
        assertEquals(View.GONE, points.findViewById(R.id.linearlayout_account).getVisibility());
        assertEquals("300积分", text(points, R.id.textview_price_all));
        ShopTestSupport.waitFor(() -> text(points, R.id.textview_address).equals("浙江省-杭州市-西湖区"));
        tap(points, R.id.textview_ensure);
        answerDialog(true);
        waitForToast("积分不足");
    }
}
