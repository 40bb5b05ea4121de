/*
 * Exercises the group-buy list and its detail screen against the server. collageList opens the
 * list from the home tab and waits for its four goods, and apples opens the first row's detail.
 * popup and confirm walk through the buy popup and then its confirmation dialog, in that order,
 * because confirm taps a button inside the popup. Joining tests start from a fresh phone that has
 * no balance until credited. They compare the money taken with the amount in the server's user
 * info and the record shown afterwards.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.firstText;
import static com.branoza.pyt.ShopTestSupport.pull;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.config.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductListCollageActivityTest {

    private static ProductListCollageActivity collageList(MainActivity main) {
        ProductListCollageActivity list = CollageScreens.openFromHome(main, "拼团", ProductListCollageActivity.class);
        // Four open goods are expected; the list test checks them by title.
        ShopTestSupport.waitFor(() -> list.adapter.getCount() == 4);
        return list;
    }

    /** Opens the apples' group-buy detail from the collage list and waits for its first comment. */
    private static ProductDetailCollageActivity apples(MainActivity main) {
        ProductListCollageActivity list = collageList(main);
        row(list.adapter, 0).findViewById(R.id.linearlayout).performClick();
        ProductDetailCollageActivity detail = ShopTestSupport.follow(list, ProductDetailCollageActivity.class);
        // Waits for both the detail and the first comment, since the assertions read both.
        ShopTestSupport.waitFor(() -> detail.detail != null && detail.comment != null);
        ShopTestSupport.idle();
        return detail;
    }

    private static void popup(ProductDetailCollageActivity detail) {
        detail.findViewById(R.id.buy_now).performClick();
        assertTrue(detail.popupWindow.isShowing());
    }

    private static void confirm(ProductDetailCollageActivity detail) {
        detail.textEnsure.performClick();
        // The join follows only the dialog's positive button.
        assertTrue(detail.confirmDialog.isShowing());
        detail.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void collageListShowsTheOpenGoods() {
        ProductListCollageActivity list = collageList(ShopTestSupport.openMain());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            titles.add(text(row(list.adapter, i), R.id.textview_title));
        }
        assertEquals(Arrays.asList("红富士苹果 拼购", "不粘炒锅 拼购", "纯棉毛巾 拼购", "薯片 拼购"), titles);
        View apples = row(list.adapter, 0);
        assertEquals("¥9.9", text(apples, R.id.textview_price));
        // Only the shape of the issue number is checked, not its value.
        assertTrue(text(apples, R.id.textview_issue).matches("期号：\\d+"));

        // a pull-down whose request fails stops its indicator
        ShopTestSupport.offline("", () -> pull(list.listview, false));
        ShopTestSupport.waitFor(() -> !list.listview.isRefreshing());

        // A pull-up afterwards leaves the same four rows in the same order, so it appends nothing
        // here.
        ShopTestSupport.pullUp(list.listview);
        ShopTestSupport.settle();
        assertEquals(4, list.adapter.getCount());
        assertEquals("红富士苹果 拼购", text(row(list.adapter, 0), R.id.textview_title));
    }

    @Test
    public void rowOpensItsDetailWithTheFirstComment() {
        ProductDetailCollageActivity detail = apples(ShopTestSupport.openMain());
        assertEquals("201", detail.getIntent().getStringExtra("AdId"));
        assertEquals("红富士苹果 拼购", firstText(detail.recyclerview, R.id.textview_product_name));
        assertEquals("¥9.9", firstText(detail.recyclerview, R.id.textview_price));
        assertTrue(firstText(detail.recyclerview, R.id.textview_issue).matches("期号：\\d+"));
        // The pattern fixes the hours at 00 and checks only two-digit minutes and seconds.
        assertTrue(firstText(detail.recyclerview, R.id.textview_countdown).matches("00时\\d\\d分\\d\\d秒"));
        // The expected text is the server's first comment for goods 101, so the test follows
        // whatever comments the server holds.
        String first = call("GET", "comment/getComment?goodsId=101&pageSize=1&pageNum=1", null).getAsJsonObject("result")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("content").getAsString();
        assertEquals(first, firstText(detail.recyclerview, R.id.textview_content));
    }

    @Test
    public void detailThatFailedToLoadOpensNoPopupAndCloses() {
        ProductListCollageActivity list = collageList(ShopTestSupport.openMain());
        // The static token is replaced before the tap, so the detail's requests carry it and the
        // screen shows the login-expired toast.
        ApplicationContext.token = "expired";
        row(list.adapter, 0).findViewById(R.id.linearlayout).performClick();
        ActivityController<ProductDetailCollageActivity> opened = Robolectric.buildActivity(ProductDetailCollageActivity.class,
                ShopTestSupport.next(list, ProductDetailCollageActivity.class)).setup();
        ShopTestSupport.waitForToast("登录过期，请重新登陆");
        // With the detail never loaded, the buy button must not show the popup.
        ShopTestSupport.tap(opened.get(), R.id.buy_now);
        assertFalse(opened.get().popupWindow.isShowing());
        // Destroying through the controller ends the screen that was built by hand.
        opened.pause().stop().destroy();
    }

    @Test
    public void joiningTheDrawWithEvenAndAQuantityPaysFromTheBalance() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        // 200 is enough for 11 apples at 9.9.
        ShopTestSupport.creditBalance(phone, "200");
        ProductDetailCollageActivity detail = apples(main);
        popup(detail);
        assertEquals("红富士苹果 拼购", detail.textTitlePopup.getText().toString());
        detail.textOu.performClick();
        GridView presets = detail.gridView;
        // Preset 4 is too large: it shows the warning and sets the count to 80.
        presets.performItemClick(presets.getAdapter().getView(4, null, presets), 4, 0);
        assertEquals("消费数量过大，请注意消费情况", ShadowToast.getTextOfLatestToast());
        assertEquals(80, detail.countView.getCount());
        // Choosing preset 1 and then tapping the count view's third child leaves 11 in its text
        // field.
        presets.performItemClick(presets.getAdapter().getView(1, null, presets), 1, 0);
        ((ViewGroup) detail.countView).getChildAt(2).performClick();
        assertEquals("11", ((TextView) ((ViewGroup) detail.countView).getChildAt(1)).getText().toString());

        confirm(detail);
        ShopTestSupport.waitFor(() -> detail.continueDialog.isShowing());
        // 11 × 9.9 = 108.90 is taken from 200, leaving 91.10.
        assertEquals("91.10", call("POST", "user/getUserInfo", "").getAsJsonObject("result").get("amount").getAsBigDecimal().setScale(2).toPlainString());
        // The negative button of the continue dialog leads on to the records list.
        detail.continueDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShopTestSupport.idle();
        RushingBuyRecordListActivity records = ShopTestSupport.follow(detail, RushingBuyRecordListActivity.class);
        ShopTestSupport.waitFor(() -> records.adapter.getCount() == 1);
        // The record keeps the chosen side, 偶数, and the quantity 11.
        assertEquals("偶数", text(row(records.adapter, 0), R.id.textview_select));
        assertEquals("11", text(row(records.adapter, 0), R.id.textview_count));
    }

    @Test
    public void joiningIsRefusedWithoutEnoughBalance() {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ProductDetailCollageActivity detail = apples(main);
        popup(detail);
        confirm(detail);
        // With no balance at all, the toast asks for a top-up.
        ShopTestSupport.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        // 5 is less than one apple at 9.9, so the join is still refused, this time with the plain
        // message.
        ShopTestSupport.creditBalance(phone, "5");
        popup(detail);
        confirm(detail);
        ShopTestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.continueDialog.isShowing());
        // Neither refused attempt recorded a collage.
        assertEquals(0, call("POST", "collage/userCollage", "{\"pageNum\":1,\"pageSize\":10}").getAsJsonObject("result").get("total").getAsInt());
    }

    @Test
    public void rulesOpenFromThePopup() throws Exception {
        ProductDetailCollageActivity detail = apples(ShopTestSupport.openMain());
        popup(detail);
        detail.instructionLayout.performClick();
        Intent next = ShopTestSupport.next(detail, WebViewActivity.class);
        String url = next.getStringExtra("WebViewUrl");
        assertEquals("https://wap.mall.example/pytuan/groupNotice.html", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The web screen loads exactly the URL it was given.
        assertEquals(url, shadowOf(page.webview).getLastLoadedUrl());
        // Opens a real connection to that URL, so this test needs network access and a live page.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
