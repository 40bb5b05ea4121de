/*
 * Robolectric tests for the rushing-buy record list opened from the "me" tab. Each test either
 * signs in a fresh phone and places joins through CollageScreens, or starts from a drawn pair. It
 * then opens the list with records(), which waits for an exact row count. Rows are read through
 * ShopTestSupport.row and text, and their buttons are pressed with performClick. Results are
 * checked through toasts, alert dialogs, the next started activity and the voucher amount the
 * server returns from user/getUserInfo.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.positionWith;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static com.branoza.pyt.ui.CollageScreens.PANS;
import static com.branoza.pyt.ui.CollageScreens.TOWELS;
import static com.branoza.pyt.ui.CollageScreens.openFromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RushingBuyRecordListActivityTest {

    /**
     * Opens the list from main's "me" tab with argument 0 and returns only after the adapter count
     * equals count exactly. Callers must pass the number of rows the first load produces.
     */
    private static RushingBuyRecordListActivity records(MainActivity main, int count) {
        RushingBuyRecordListActivity records = openFromMe(main, 0, RushingBuyRecordListActivity.class);
        ShopTestSupport.waitFor(() -> records.adapter.getCount() == count);
        return records;
    }

    @Test
    public void recordsCountDownUntilTheDrawAndPage() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, "1400");
        // Eleven joins alternate the second argument between 0 and 1 and use counts 1 to 11. The
        // first page holds ten of them, so the oldest join (i = 0, count 1) is left for the second
        // page. The newest, i = 10, has i % 2 = 0 and count 11, which is what row 0 shows as "偶数"
        // with "11".
        for (int i = 0; i < 11; i++) {
            CollageScreens.join(PANS, i % 2, i + 1);
        }
        RushingBuyRecordListActivity records = records(main, 10);

        View newest = row(records.adapter, 0);
        assertEquals("不粘炒锅 拼购", text(newest, R.id.textview_name));
        assertEquals("11", text(newest, R.id.textview_count));
        assertEquals("偶数", text(newest, R.id.textview_select));
        assertTrue(text(newest, R.id.textview_issue).startsWith("期号： "));
        // The fetch button stays invisible while the record is not yet drawn.
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.textview_fetch).getVisibility());
        // The one-element array lets the lambda keep the last text it read. The first wait
        // captures a countdown in the "00时MM分SS秒" form, and the second waits until that text
        // changes, which shows the row is redrawn as time passes.
        String[] shown = new String[1];
        ShopTestSupport.waitFor(() -> (shown[0] = text(row(records.adapter, 0), R.id.textview_result)).matches("00时\\d\\d分\\d\\d秒"));
        ShopTestSupport.waitFor(() -> !text(row(records.adapter, 0), R.id.textview_result).equals(shown[0]));
        assertTrue(text(row(records.adapter, 0), R.id.textview_result).matches("00时\\d\\d分\\d\\d秒"));
        assertEquals("奇数", text(row(records.adapter, 1), R.id.textview_select));

        // a pull-up whose request fails stops its indicator, and the next one asks for that page again
        // (the indicator set here: the rows redrawn each second can keep a finger's pull from starting)
        records.listview.setRefreshing();
        // The pull-up runs inside offline(""), so its request fails. The next wait checks that the
        // indicator still stops.
        ShopTestSupport.offline("", () -> ShopTestSupport.pullUp(records.listview));
        ShopTestSupport.waitFor(() -> !records.listview.isRefreshing());
        // A second pull-up asks for the same page again, and the adapter then reaches 11 rows. Row
        // 10 is the oldest join, with count "1".
        ShopTestSupport.pullUp(records.listview);
        ShopTestSupport.waitFor(() -> records.adapter.getCount() == 11);
        assertEquals("1", text(row(records.adapter, 10), R.id.textview_count));
    }

    @Test
    public void wonRecordOfFiveYuanOrMoreIsExchangedForVouchers() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, "100");
        // Four TOWELS joins cover both choices at counts 3 and 2: (1,3), (0,3), (1,2), (0,2).
        // After the draws, rows are newest first: (0,2), (1,2), (0,3), (1,3).
        CollageScreens.join(TOWELS, 1, 3);
        CollageScreens.join(TOWELS, 0, 3);
        CollageScreens.join(TOWELS, 1, 2);
        CollageScreens.join(TOWELS, 0, 2);
        CollageScreens.waitForDraws();
        RushingBuyRecordListActivity records = records(main, 4);

        // positionWith returns the first row whose goto-shop label reads "兑换抵扣券". That row is the
        // won count-2 record.
        int cheap = positionWith(records.adapter, R.id.textview_goto_shop, "兑换抵扣券");
        assertEquals("2", text(row(records.adapter, cheap), R.id.textview_count));
        row(records.adapter, cheap).findViewById(R.id.textview_goto_shop).performClick();
        // For the cheaper win, the click only raises the below-5-yuan toast and no confirmation
        // dialog appears.
        assertEquals("商品金额低于5元，无法兑换抵扣券", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With newest-first order, adding 2 moves from a count-2 record to the count-3 record on
        // the same choice. For example, 0 maps to 2 and 1 maps to 3, which is why the two result
        // texts are asserted equal.
        int won = cheap + 2;
        View wonRow = row(records.adapter, won);
        assertEquals("3", text(wonRow, R.id.textview_count));
        assertEquals(text(wonRow, R.id.textview_result), text(row(records.adapter, cheap), R.id.textview_result));
        wonRow.findViewById(R.id.textview_goto_shop).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认兑换抵扣券?", shadowOf(dialog).getMessage().toString());
        // Confirming exchanges the record. The row label becomes "已兑换", the fetch button stays
        // hidden, and the server reports a voucherAmount of "5".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        ShopTestSupport.waitFor(() -> text(row(records.adapter, won), R.id.textview_goto_shop).equals("已兑换"));
        assertEquals(View.INVISIBLE, row(records.adapter, won).findViewById(R.id.textview_fetch).getVisibility());
        assertEquals("5", call("POST", "user/getUserInfo", "").getAsJsonObject("result").get("voucherAmount").getAsString());
    }

    @Test
    public void lostRecordGoesToMyShop() {
        // drawnPair gives a main activity whose two TOWELS records are already drawn, one won and
        // one lost.
        MainActivity main = CollageScreens.drawnPair(TOWELS, 1, 2, "20");
        RushingBuyRecordListActivity records = records(main, 2);

        int lost = positionWith(records.adapter, R.id.textview_goto_shop, "进入小店");
        assertEquals("提货", text(row(records.adapter, lost), R.id.textview_fetch));
        // A lost record's button starts MyShopActivity for a result with request code 1.
        row(records.adapter, lost).findViewById(R.id.textview_goto_shop).performClick();
        ShadowActivity.IntentForResult started = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(MyShopActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        // a recycled row drops the picture of the record it showed when the next has no logo
        View recycled = row(records.adapter, 0);
        ImageView picture = recycled.findViewById(R.id.imageView_product);
        picture.setImageResource(R.mipmap.pintuan);
        // The second record's logo list is emptied in place. Row 1 is then bound into the view
        // that row 0 had filled, with the hand-set picture still in it.
        records.records.get(1).good.logo.clear();
        records.adapter.getView(1, recycled, null);
        assertNull(picture.getDrawable());
    }
}
