/*
 * Robolectric tests for the shipping address list, its edit form and the three-level region
 * picker. Each test opens the list from a fresh main activity through openAddresses and adds
 * entries with addAddress, passing a name, phone, street and three picker indexes. Rows are read
 * by calling the list adapter's getView with no recycled view. The edit and picker screens are
 * obtained with nextForResult, which stores the request intent in the array passed to it. Their
 * answer is delivered back with returnResult, copying the startActivityForResult round trip by
 * hand.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.rowText;
import static com.branoza.pyt.ShopTestSupport.waitForToast;
import static com.branoza.pyt.ui.OrderTestSupport.addAddress;
import static com.branoza.pyt.ui.OrderTestSupport.nextForResult;
import static com.branoza.pyt.ui.OrderTestSupport.openAddresses;
import static com.branoza.pyt.ui.OrderTestSupport.pickRegion;
import static com.branoza.pyt.ui.OrderTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    /**
     * Returns the resource id that the row's check image was created from, using the Robolectric
     * shadow of its drawable. Tests compare this with circle_checked and circle_unchecked to tell
     * which address is the default.
     */
    private static int shownImage(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addedAddressIsListedAsTheDefault() {
        ShopAddressListActivity list = openAddresses(ShopTestSupport.openMain());
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(0, rows.getAdapter().getCount());

        // The indexes 1, 0, 1 pick province, city and county in turn. The test then expects
        // "浙江省-杭州市-西湖区" as the row's address, with the first address shown checked as the default.
        addAddress(list, "张三", "13800138000", "文三路100号", 1, 0, 1);

        assertEquals("张三", rowText(rows, 0, R.id.textview_name));
        assertEquals("13800138000", rowText(rows, 0, R.id.textview_phone));
        assertEquals("浙江省-杭州市-西湖区", rowText(rows, 0, R.id.textview_address));
        assertEquals(R.mipmap.circle_checked, shownImage(rows.getAdapter().getView(0, null, rows)));
    }

    @Test
    public void formChecksItsFieldsInOrderAndThePickerEveryLevel() {
        ShopAddressListActivity list = openAddresses(ShopTestSupport.openMain());
        list.findViewById(R.id.linearlayout).performClick();
        ShopAddressEditActivity edit = nextForResult(list, ShopAddressEditActivity.class, new Intent[1]);
        View save = edit.findViewById(R.id.textview_save);

        // Each save reports only the first missing field, in the order name, phone, street,
        // region. Every field is filled just after its toast, so the next click reaches the next
        // check.
        save.performClick();
        waitForToast("请填写姓名");
        ShopTestSupport.type(edit.findViewById(R.id.edittext_name), "李四");
        save.performClick();
        waitForToast("请填写手机号");
        // This ten-digit phone passes the "filled" check. It is left in place so that the length
        // check can be seen later, once the region is set.
        ShopTestSupport.type(edit.findViewById(R.id.edittext_phone), "1380013800");
        save.performClick();
        waitForToast("请填写地址");
        ShopTestSupport.type(edit.findViewById(R.id.edittext_addr), "深南大道1号");
        save.performClick();
        waitForToast("请选择省市区");

        edit.findViewById(R.id.linearlayout_region).performClick();
        Intent[] regionRequest = new Intent[1];
        RegionSelectActivity picker = nextForResult(edit, RegionSelectActivity.class, regionRequest);
        pickRegion(picker, 2, 1, 2);
        ListView cities = picker.findViewById(R.id.listview_city);
        // After pickRegion(2, 1, 2), choosing city 2 leaves the county list empty. Saving then
        // raises "请选择地区" and the picker stays open.
        cities.performItemClick(null, 2, 0);
        assertEquals(0, ((ListView) picker.findViewById(R.id.listview_county)).getAdapter().getCount());
        picker.findViewById(R.id.textview_save_region).performClick();
        waitForToast("请选择地区");
        assertFalse(picker.isFinishing());
        cities.performItemClick(null, 1, 0);
        ((ListView) picker.findViewById(R.id.listview_county)).performItemClick(null, 2, 0);
        ListView provinces = picker.findViewById(R.id.listview_province);
        // Choosing another province (4) empties the city list, so the earlier county choice no
        // longer counts and saving is refused again.
        provinces.performItemClick(null, 4, 0);
        assertEquals(0, cities.getAdapter().getCount());
        picker.findViewById(R.id.textview_save_region).performClick();
        assertFalse(picker.isFinishing());
        provinces.performItemClick(null, 2, 0);
        cities.performItemClick(null, 1, 0);
        ((ListView) picker.findViewById(R.id.listview_county)).performItemClick(null, 2, 0);
        // Province 2, city 1 and county 2 give "广东省-深圳市-南山区". This is the text the form shows once
        // the picker's result is returned.
        picker.findViewById(R.id.textview_save_region).performClick();
        returnResult(edit, regionRequest[0], picker);
        assertEquals("广东省-深圳市-南山区", ((TextView) edit.findViewById(R.id.textview_region)).getText().toString());

        // With every field present, the ten-digit phone fails on length. An eleven-digit phone
        // starting "12" then fails the format check, and the form stays open.
        save.performClick();
        waitForToast("手机号码位数有误");
        ShopTestSupport.type(edit.findViewById(R.id.edittext_phone), "12800138000");
        save.performClick();
        waitForToast("请输入正确的手机号");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editSavesWithTheAddressesOwnRegion() {
        ShopAddressListActivity list = openAddresses(ShopTestSupport.openMain());
        ListView rows = list.findViewById(R.id.listview);
        addAddress(list, "王五", "13900139000", "天河路1号", 2, 0, 2);

        // Editing opens the form already filled with the address's own region (2, 0, 2 give
        // "广东省-广州市-天河区"). Saving after changing only the name keeps that region.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.textview_edit).performClick();
        Intent[] editRequest = new Intent[1];
        ShopAddressEditActivity edit = nextForResult(list, ShopAddressEditActivity.class, editRequest);
        assertEquals("广东省-广州市-天河区", ((TextView) edit.findViewById(R.id.textview_region)).getText().toString());
        ShopTestSupport.type(edit.findViewById(R.id.edittext_name), "王五一");
        edit.findViewById(R.id.textview_save).performClick();
        waitForToast("修改成功");
        returnResult(list, editRequest[0], edit);

        // The row is polled because the list reloads after the edit result arrives rather than at
        // once.
        ShopTestSupport.waitFor(() -> rowText(rows, 0, R.id.textview_name).equals("王五一"));
        assertEquals("广东省-广州市-天河区", rowText(rows, 0, R.id.textview_address));
    }

    @Test
    public void anotherAddressBecomesTheDefault() {
        ShopAddressListActivity list = openAddresses(ShopTestSupport.openMain());
        ListView rows = list.findViewById(R.id.listview);
        addAddress(list, "赵六", "13700137000", "一号", 0, 0, 0);
        addAddress(list, "钱七", "13600136000", "二号", 3, 0, 1);
        // The first address added is the default, so the second one shows the unchecked image.
        assertEquals(R.mipmap.circle_unchecked, shownImage(rows.getAdapter().getView(1, null, rows)));

        rows.getAdapter().getView(1, null, rows).findViewById(R.id.linearlayout_set_default).performClick();

        // After set-default on row 1, the check moves to row 1 and row 0 shows unchecked. Fresh
        // getView calls reflect the adapter's current data.
        ShopTestSupport.waitFor(() -> shownImage(rows.getAdapter().getView(1, null, rows)) == R.mipmap.circle_checked);
        assertEquals(R.mipmap.circle_unchecked, shownImage(rows.getAdapter().getView(0, null, rows)));
    }

    @Test
    public void deletedAddressIsGoneFromTheServer() {
        MainActivity main = ShopTestSupport.openMain();
        ShopAddressListActivity list = openAddresses(main);
        ListView rows = list.findViewById(R.id.listview);
        addAddress(list, "孙八", "13500135000", "三号", 1, 1, 0);
        addAddress(list, "周九", "13400134000", "四号", 1, 1, 1);

        // Deleting row 0 (孙八) asks for confirmation first. After "删除成功" one row is left locally.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.textview_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(1, rows.getAdapter().getCount());

        // A list reopened from the same main activity loads from the server again. It must hold
        // only 周九, so the delete reached the server and not just the adapter.
        ListView reopened = openAddresses(main).findViewById(R.id.listview);
        ShopTestSupport.waitFor(() -> reopened.getAdapter().getCount() > 0);
        assertEquals(1, reopened.getAdapter().getCount());
        assertEquals("周九", rowText(reopened, 0, R.id.textview_name));
    }
}
