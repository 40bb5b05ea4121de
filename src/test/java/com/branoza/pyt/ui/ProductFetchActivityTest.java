/*
 * Drives the pick-up of a won group-buy record from start to finish. drawn signs in a fresh user,
 * funds the balance and joins the towels' draw on both sides. address adds shipping addresses
 * through the server API. fetchWon taps the winning row and builds the pick-up screen from the
 * intent that tap started. The fields are filled by drawn and fetchWon and read later, so each
 * test calls drawn before fetchWon. Balances are read back from the server through amount, so the
 * tests check the money actually moved as well as the screen text.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.positionWith;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ui.CollageScreens.TOWELS;
import static com.branoza.pyt.ui.CollageScreens.openFromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelRushingBuyRecord;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductFetchActivityTest {

    /**
     * Set by drawn so that later steps can credit the same account again.
     */
    private String phone;
    /**
     * The records screen opened by drawn. fetchWon taps rows in it, and tests hand results back to
     * it.
     */
    private RushingBuyRecordListActivity records;
    /**
     * The pick-up intent caught by fetchWon. Tests return it to the records screen as the request
     * of a result, and one test edits its extra to rebuild the pick-up screen.
     */
    private ShadowActivity.IntentForResult started;

    /** Signs in as a new user, credits the balance and joins the towels' draw with 3 on odd and 3 on even. */
    private MainActivity drawn(String balance) {
        phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, balance);
        // Joining on both sides leaves two records, and the wait for two rows below depends on
        // that. fetchWon then looks for the one marked as won.
        CollageScreens.join(TOWELS, 1, 3);
        CollageScreens.join(TOWELS, 0, 3);
        CollageScreens.waitForDraws();
        records = openFromMe(main, 0, RushingBuyRecordListActivity.class);
        ShopTestSupport.waitFor(() -> records.adapter.getCount() == 2);
        return main;
    }

    /** The user's own new shipping address; the first one is the default. */
    private static void address(String name, String address) {
        // The JSON is built by concatenation, so a name or address holding a quote or backslash
        // would break the request body.
        JsonObject added = call("POST", "user/insertReceive", "{\"name\":\"" + name + "\",\"phone\":\"13800000000\","
                + "\"province\":\"浙江省-杭州市-西湖区\",\"address\":\"" + address + "\",\"addressCode\":\"330000-330100-330106\"}");
        // The whole response is the assertion message, so a rejected insert shows the server's
        // reason.
        assertEquals(added.toString(), "200", added.get("code").getAsString());
    }

    /** Taps 提货 on the won record and opens the pick-up screen. */
    private ProductFetchActivity fetchWon() {
        // The won row is found by its exchange-voucher text, not by a fixed position in the list.
        int won = positionWith(records.adapter, R.id.textview_goto_shop, "兑换抵扣券");
        row(records.adapter, won).findViewById(R.id.textview_fetch).performClick();
        started = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(ProductFetchActivity.class.getName(), started.intent.getComponent().getClassName());
        // A prizeFlag of 1 confirms the chosen row is the winner before the pick-up screen is
        // built from the same intent.
        assertEquals(1, ((ModelRushingBuyRecord) started.intent.getSerializableExtra("Object")).prizeFlag);
        ProductFetchActivity fetch = Robolectric.buildActivity(ProductFetchActivity.class, started.intent).setup().get();
        ShopTestSupport.settle();
        return fetch;
    }

    private static String amount() {
        // setScale(2) without a rounding mode throws ArithmeticException when more than two
        // nonzero decimals remain, so a stray fraction fails the test instead of being rounded
        // away.
        return call("POST", "user/getUserInfo", "").getAsJsonObject("result").get("amount").getAsBigDecimal().setScale(2).toPlainString();
    }

    @Test
    public void wonRecordIsPickedUpAtTheDefaultAddressPayingItsFreight() {
        drawn("100");
        address("张三", "文三路1号");
        address("李四", "天目山路2号");
        ProductFetchActivity fetch = fetchWon();
        assertEquals("确认提货", fetch.head_title.getText().toString());
        assertEquals("纯棉毛巾 拼购", fetch.textview_title.getText().toString());
        assertEquals("+3", fetch.textview_count.getText().toString());
        assertEquals("￥2.0", fetch.textview_price.getText().toString());
        assertEquals("￥6.0", fetch.textview_freight.getText().toString());
        // The total is the goods plus the freight: 3 × 2.0 = 6.0, and adding the 6.0 freight gives
        // 12.0.
        assertEquals("￥12.0", fetch.textview_price_all.getText().toString());
        // 张三 was added first and so is the default, even though 李四 was added later.
        assertEquals("张三", fetch.textview_name.getText().toString());
        assertEquals("13800000000", fetch.textview_phone.getText().toString());
        assertEquals("收货地址：浙江省-杭州市-西湖区文三路1号", fetch.textview_address.getText().toString());

        fetch.edittext.setText("放在门口");
        fetch.textview_fetch.performClick();
        ShopTestSupport.waitFor(fetch::isFinishing);
        assertEquals("取货并付款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(fetch).getResultCode());
        // The 100 credited, less the two joins of 3 at 2.0 (12), leaves 88. The 6.0 freight brings
        // it to 82.00.
        assertEquals("82.00", amount());

        // Hands the records screen the OK result, so it reloads and shows the record as picked up.
        shadowOf(records).receiveResult(started.intent, Activity.RESULT_OK, null);
        ShopTestSupport.waitFor(() -> positionWith(records.adapter, R.id.textview_fetch, "已提货") >= 0);
        View picked = row(records.adapter, positionWith(records.adapter, R.id.textview_fetch, "已提货"));
        // A picked-up record hides its go-to-shop button.
        assertEquals(View.INVISIBLE, picked.findViewById(R.id.textview_goto_shop).getVisibility());
    }

    @Test
    public void chosenAddressReplacesTheDefault() {
        drawn("100");
        address("张三", "文三路1号");
        address("李四", "天目山路2号");
        ProductFetchActivity fetch = fetchWon();
        fetch.textview_address.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(fetch).getNextStartedActivityForResult();
        assertEquals(ShopAddressListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The address list is opened in selection mode, and the row tap below then finishes it
        // with a result.
        assertTrue(picker.intent.getBooleanExtra("IsSelect", false));
        ShopAddressListActivity list = Robolectric.buildActivity(ShopAddressListActivity.class, picker.intent).setup().get();
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == 2);
        ListView rows = list.findViewById(R.id.listview);
        // Row 1 is 李四's address, the second one added.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        assertTrue(list.isFinishing());
        Intent chosen = shadowOf(list).getResultIntent();
        // Passes the list's own result code and intent back to the pick-up screen, as the
        // framework would on return.
        shadowOf(fetch).receiveResult(picker.intent, shadowOf(list).getResultCode(), chosen);
        assertEquals("李四", fetch.textview_name.getText().toString());
        assertEquals("收货地址：浙江省-杭州市-西湖区天目山路2号", fetch.textview_address.getText().toString());

        fetch.textview_fetch.performClick();
        ShopTestSupport.waitFor(fetch::isFinishing);
        assertEquals("取货并付款成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDefaultAddressIsNotUsedAndARecordWithoutLogoOpens() {
        drawn("100");
        address("张三", "文三路1号");
        address("李四", "天目山路2号");
        String first = call("GET", "user/queryUserReceiveList", null).getAsJsonArray("result").get(0).getAsJsonObject().get("reId").getAsString();
        // Status 0 takes the default mark off the first address, so neither saved address is
        // preselected.
        call("PUT", "user/updateUserReceive", "{\"reId\":\"" + first + "\",\"status\":0}");
        ProductFetchActivity fetch = fetchWon();
        fetch.textview_fetch.performClick();
        ShopTestSupport.settle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the pick-up screen open.
        assertFalse(fetch.isFinishing());

        ModelRushingBuyRecord record = (ModelRushingBuyRecord) started.intent.getSerializableExtra("Object");
        // An empty logo list must not stop the screen from filling in its title.
        record.good.logo.clear();
        // putExtra changes started.intent itself, so the rebuilt screen receives the edited
        // record.
        fetch = Robolectric.buildActivity(ProductFetchActivity.class, started.intent.putExtra("Object", record)).setup().get();
        assertEquals("纯棉毛巾 拼购", fetch.textview_title.getText().toString());
    }

    @Test
    public void pickUpNeedsAnAddressAndItsFreight() {
        // 12 pays the two joins of 3 at 2.0 exactly, leaving nothing for the freight.
        drawn("12");
        // No address has been added yet, so the first tap is refused before any payment.
        ProductFetchActivity fetch = fetchWon();
        fetch.textview_fetch.performClick();
        ShopTestSupport.idle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        address("张三", "文三路1号");
        // fetchWon taps the record again and builds a fresh screen, which now finds the new
        // address.
        fetch = fetchWon();
        fetch.textview_fetch.performClick();
        ShopTestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fetch.isFinishing());

        // 6 is exactly the freight, so paying it leaves 0.00.
        ShopTestSupport.creditBalance(phone, "6");
        fetch.textview_fetch.performClick();
        ShopTestSupport.waitFor(fetch::isFinishing);
        assertEquals("0.00", amount());
        // The pick-up creates exactly one order for this account.
        assertEquals(1, call("GET", "order/pagination?pageNum=1&pageSize=10", null).getAsJsonObject("result").get("total").getAsInt());
    }
}
