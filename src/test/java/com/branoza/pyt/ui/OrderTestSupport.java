package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static com.branoza.pyt.ShopTestSupport.followOnceStarted;
import static com.branoza.pyt.ShopTestSupport.idle;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.tapRow;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ListView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the cart, order and address tests share: screens started for a result and their results,
 * reaching the address screens from the me tab and adding an address through the form and the
 * region picker, buying and adding to the cart through a product's screen, the cart tab's
 * gestures, and the order list. The generic steps (taps, started screens, rows) are in
 * ShopTestSupport.
 */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /** The screen of the given type that was started for a result last, built and set up. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> type, Intent[] request) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        ShopTestSupport.waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivityForResult()) != null
                && next[0].intent.getComponent().getClassName().equals(type.getName()));
        shadowOf(from).clearNextStartedActivities();
        request[0] = next[0].intent;
        return Robolectric.buildActivity(type, next[0].intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void returnResult(Activity from, Intent request, Activity finished) {
        ShopTestSupport.waitFor(finished::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Signs in as a new user and opens MainActivity, with money on the balance when given. */
    public static MainActivity shopper(String balance) {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        if (balance != null) {
            ShopTestSupport.creditBalance(phone, balance);
        }
        return main;
    }

    /** Opens the me tab's 收货地址 item. */
    public static ShopAddressListActivity openAddresses(MainActivity main) {
        main.findViewById(R.id.me).performClick();
        GridView[] info = new GridView[1];
        ShopTestSupport.waitFor(() -> (info[0] = main.findViewById(R.id.gridview_info)) != null
                && info[0].getAdapter() != null);
        info[0].performItemClick(null, 1, 0);
        return followOnceStarted(main, ShopAddressListActivity.class);
    }

    /** Taps the province, city and county rows in the region picker. */
    public static void pickRegion(RegionSelectActivity picker, int province, int city, int county) {
        ListView provinces = picker.findViewById(R.id.listview_province);
        ListView cities = picker.findViewById(R.id.listview_city);
        ListView counties = picker.findViewById(R.id.listview_county);
        ShopTestSupport.waitFor(() -> provinces.getAdapter().getCount() > 0
                && cities.getAdapter().getCount() > 0 && counties.getAdapter().getCount() > 0);
        tapRow(provinces, province);
        tapRow(cities, city);
        tapRow(counties, county);
    }

    /**
     * Adds an address from the list screen through its form and the region picker (row indexes
     * of province, city and county), and waits for the list to show it.
     */
    public static void addAddress(ShopAddressListActivity list, String name, String phone, String detail,
                                  int province, int city, int county) {
        ListView rows = list.findViewById(R.id.listview);
        int before = rows.getAdapter().getCount();
        list.findViewById(R.id.linearlayout).performClick();
        Intent[] editRequest = new Intent[1];
        ShopAddressEditActivity edit = nextForResult(list, ShopAddressEditActivity.class, editRequest);
        ShopTestSupport.type(edit.findViewById(R.id.edittext_name), name);
        ShopTestSupport.type(edit.findViewById(R.id.edittext_phone), phone);
        ShopTestSupport.type(edit.findViewById(R.id.edittext_addr), detail);
        edit.findViewById(R.id.linearlayout_region).performClick();
        Intent[] regionRequest = new Intent[1];
        RegionSelectActivity picker = nextForResult(edit, RegionSelectActivity.class, regionRequest);
        pickRegion(picker, province, city, county);
        picker.findViewById(R.id.textview_save_region).performClick();
        returnResult(edit, regionRequest[0], picker);
        edit.findViewById(R.id.textview_save).performClick();
        returnResult(list, editRequest[0], edit);
        ShopTestSupport.waitFor(() -> rows.getAdapter().getCount() == before + 1);
    }

    /**
     * Opens OrderConfirmActivity through the product's screen, reached by the search tab:
     * 立即购买 (or 发起拼单 for a group buy), its first standard, the count, 确定.
     */
    public static OrderConfirmActivity buy(MainActivity main, String name, int count, boolean startGroup) {
        ProductDetailActivity detail = CatalogScreens.openProduct(main, name);
        tap(startGroup ? detail.buy_assort : detail.buy_now);
        detail.standardGrid.performItemClick(cell(detail.standardGrid, 0), 0, 0);
        for (int i = 1; i < count; i++) {
            ((ViewGroup) detail.countWidget).getChildAt(2).performClick();
        }
        detail.popupEnsureText.performClick();
        return followOnceStarted(detail, OrderConfirmActivity.class);
    }

    public static OrderConfirmActivity buy(MainActivity main, String name, int count) {
        return buy(main, name, count, false);
    }

    /**
     * Adds a product to the cart through its screen, reached by the search tab: 加入购物车, a
     * standard, 确定, then 取消 on the offer to go to the cart, and back.
     */
    public static void addToCart(MainActivity main, String name, int standard) {
        ProductDetailActivity detail = CatalogScreens.openProduct(main, name);
        tap(detail.add_to_cart);
        detail.standardGrid.performItemClick(cell(detail.standardGrid, standard), standard, standard);
        detail.popupEnsureText.performClick();
        waitForToast("加入购物车成功");
        answerDialog(false);
        detail.onBackPressed();
        shadowOf(main).clearNextStartedActivities();
    }

    /** The cart tab's list, once the cart has been read. */
    public static RecyclerView openCart(MainActivity main) {
        main.findViewById(R.id.work).performClick();
        RecyclerView[] list = new RecyclerView[1];
        ShopTestSupport.waitFor(() -> (list[0] = main.findViewById(R.id.shopping_cart_list_view)) != null);
        ShopTestSupport.settle();
        idle();
        return list[0];
    }

    /** Drags a finger across the row by dx, or taps it where dx is 0. */
    public static void swipe(View row, float dx) {
        View item = row.findViewById(R.id.shop_car_item);
        long time = SystemClock.uptimeMillis();
        float x = 160;
        float y = 20;
        item.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            item.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        item.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** Plays the view's animation to its end, as the frames drawn would. */
    public static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            animation.getTransformation(now, new Transformation());
            animation.getTransformation(now + animation.getDuration() + 1, new Transformation());
        }
        idle();
    }

    /** Shows a row's check box with a swipe to the right and checks it. */
    public static void check(RecyclerView list, int position) {
        swipe(row(list, position), 120);
        row(list, position).findViewById(R.id.select_goods).performClick();
        idle();
    }

    /** Puts 红富士苹果 and two 充电宝 in the cart through their screens, checks the cart rows
     * given and checks out. */
    public static ShoppingCartBalanceActivity checkOut(MainActivity main, int... rows) {
        addToCart(main, "红富士苹果", 0);
        addToCart(main, "充电宝", 0);
        RecyclerView cart = openCart(main);
        tap(row(cart, 1).findViewById(R.id.zengjia_count_btn));
        return checkOut(main, cart, rows);
    }

    /** Checks the rows given of the open cart tab and checks out. */
    public static ShoppingCartBalanceActivity checkOut(MainActivity main, RecyclerView cart, int... rows) {
        for (int row : rows) {
            check(cart, row);
        }
        View payoff = main.findViewById(R.id.payoff_view_group);
        finishAnimation(payoff);
        main.findViewById(R.id.payoff_btn).performClick();
        finishAnimation(payoff);
        ShoppingCartBalanceActivity balance = nextForResult(main, ShoppingCartBalanceActivity.class, new Intent[1]);
        ShopTestSupport.settle();
        return balance;
    }

    /** Opens the me tab's 全部订单. */
    public static OrderListActivity openOrders(MainActivity main) {
        main.findViewById(R.id.me).performClick();
        View[] all = new View[1];
        ShopTestSupport.waitFor(() -> (all[0] = main.findViewById(R.id.textview_order_all)) != null);
        all[0].performClick();
        return followOnceStarted(main, OrderListActivity.class);
    }

    /** The order list's page of the given status, once its view is there. */
    public static OrderListFragment page(OrderListActivity orders, int status) {
        OrderListFragment[] page = new OrderListFragment[1];
        ShopTestSupport.waitFor(() -> {
            for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OrderListFragment && ((OrderListFragment) fragment).orderStatus == status
                        && fragment.getView() != null) {
                    page[0] = (OrderListFragment) fragment;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** A row of an order list page, as the page shows it. */
    public static View orderRow(OrderListFragment page, int position) {
        return page.adapter.getView(position, null, page.listview.getRefreshableView());
    }

    /** Taps the dialog shown last: its positive or its negative button. */
    public static void answerDialog(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int which = positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }
}
