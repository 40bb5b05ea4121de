package com.branoza.pyt.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelProductDetail;
import com.branoza.pyt.model.ModelProductStandard;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the cart, order and address tests share: reaching the address screens from the me tab,
 * adding an address through the form and the region picker, and following started screens.
 */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /**
     * The screen of the given type that was started last, built and set up. Robolectric keeps the
     * started intents of the whole application, so the older ones are dropped here.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        ShopTestSupport.waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(type, next[0]).setup().get();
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

    /** Opens the me tab's 收货地址 item. */
    public static ShopAddressListActivity openAddresses(MainActivity main) {
        main.findViewById(R.id.me).performClick();
        GridView[] info = new GridView[1];
        ShopTestSupport.waitFor(() -> (info[0] = main.findViewById(R.id.gridview_info)) != null
                && info[0].getAdapter() != null);
        info[0].performItemClick(null, 1, 0);
        return next(main, ShopAddressListActivity.class);
    }

    /**
     * Taps a view and lets the main looper run, as between a user's taps: ButterKnife's click
     * bindings take no second tap until then.
     */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the toast shown last reads the text. */
    public static void waitForToast(String text) {
        ShopTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a row of a list once its rows are there. */
    public static void tapRow(ListView list, int position) {
        ShopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, 0);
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
     * Opens OrderConfirmActivity with the extras the product screen's 立即购买 passes, for the
     * catalogue's 红富士苹果 (101, 5斤装), 快充数据线 (105, 1米, points) or 赣南脐橙 (107, group buy).
     */
    public static OrderConfirmActivity buyNow(Activity from, String goodsId, int count) {
        return buyNow(from, goodsId, count, 0, null);
    }

    /** The same, starting (typeAssort 1) or joining (2, the group's id) a group buy. */
    public static OrderConfirmActivity buyNow(Activity from, String goodsId, int count, int typeAssort, String idAssort) {
        ModelProductDetail product = new ModelProductDetail();
        ModelProductStandard standard = new ModelProductStandard();
        product.goodsId = goodsId;
        standard.goodsId = goodsId;
        product.discountAmount = "0";
        if (goodsId.equals("101")) {
            product.goodsName = "红富士苹果";
            product.goodsType = 1;
            product.price = 39.9f;
            standard.standardId = "1011";
            standard.standardName = "5斤装";
        } else if (goodsId.equals("105")) {
            product.goodsName = "快充数据线";
            product.goodsType = 2;
            product.price = 19.9f;
            product.integral = 300;
            standard.standardId = "1051";
            standard.standardName = "1米";
        } else {
            product.goodsName = "赣南脐橙";
            product.goodsType = 3;
            product.price = 49f;
            standard.standardId = "1071";
            standard.standardName = "5斤装";
        }
        Intent intent = new Intent(from, OrderConfirmActivity.class);
        intent.putExtra("TYPE", product.goodsType == 2 ? 1 : product.goodsType == 3 ? 3 : 0);
        intent.putExtra("TypeAssort", typeAssort);
        intent.putExtra("IdAssort", idAssort);
        intent.putExtra("Count", count);
        intent.putExtra("Object", product);
        intent.putExtra("StandardId", standard);
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
    }

    /** Opens the me tab's 全部订单. */
    public static OrderListActivity openOrders(MainActivity main) {
        main.findViewById(R.id.me).performClick();
        View[] all = new View[1];
        ShopTestSupport.waitFor(() -> (all[0] = main.findViewById(R.id.textview_order_all)) != null);
        all[0].performClick();
        return next(main, OrderListActivity.class);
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

    /** The text of a view in a row of a list. */
    public static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
