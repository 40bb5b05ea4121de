/*
 * Walks the bank-card screens reached from the account tab. Adding a first card goes through
 * real-name verification, while a verified user goes straight to the add-card form, which needs a
 * captcha and an SMS code before saving. The tests also cover deleting a card behind a
 * confirmation dialog and the return to login when the token is replaced. Helpers open the card
 * list from the account grid, capture the screen the add button leads to, and build the list rows
 * through the adapter.
 */
package com.branoza.pyt;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

    @Test
    public void addingTheFirstCardAsksForTheRealNameFirst() {
        MyBankCardActivity cards = openCards(openMe(ShopTestSupport.newPhone()).get()).get();
        // Without real-name verification, the add button leads to the verification screen. That
        // screen is started with NO_HISTORY.
        Intent gate = addCard(cards);
        assertEquals(RealNameAuthenticationActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue((gate.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, gate).setup().get();
        AccountTestSupport.certify(realName, "王小明", AccountTestSupport.ID_NUMBER);
        ShopTestSupport.waitFor(realName::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // No log line may contain the ID number that was entered.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(AccountTestSupport.ID_NUMBER));
        }
        // With the token replaced and no captcha typed, the form still opens. Asking for an SMS is
        // then refused with the captcha error.
        ApplicationContext.token = "expired";
        AddBankCardActivity add = follow(realName, AddBankCardActivity.class);
        ShopTestSupport.settle();
        tap(add, R.id.get_sms_btn);
        ShopTestSupport.settle();
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongIdNumberIsNotVerified() {
        MyBankCardActivity cards = openCards(openMe(ShopTestSupport.newPhone()).get()).get();
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, addCard(cards)).setup().get();
        // A wrong ID number produces two toasts: the ID-number error, then the verification
        // failure, which stays as the latest.
        int shown = ShadowToast.shownToastCount();
        AccountTestSupport.certify(realName, "王小明", "110105194912310021");
        ShopTestSupport.waitFor(() -> ShadowToast.shownToastCount() == shown + 2);
        assertTrue(ShadowToast.showedToast("身份证号码有误"));
        assertEquals("认证失败，请检查信息是否有误", ShadowToast.getTextOfLatestToast());
        assertFalse(realName.isFinishing());

        // After a failed check, the add button still leads back to verification.
        Intent again = addCard(cards);
        assertEquals(RealNameAuthenticationActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void serviceProtocolOpensInTheWebView() {
        MyBankCardActivity cards = openCards(openMe(ShopTestSupport.newPhone()).get()).get();
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, addCard(cards)).setup().get();
        tap(realName.findViewById(R.id.textview_service_protocol));
        WebViewActivity page = follow(realName, WebViewActivity.class);
        assertEquals("https://wap.mall.example/pytuan/service.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bindingACardTakesTheCaptchaAndTheSmsCodeAndListsIt() {
        String phone = ShopTestSupport.newPhone();
        ActivityController<MyBankCardActivity> cards = openCards(openMe(phone).get());
        Intent gate = addCard(cards.get());
        // The list is paused and stopped while verification and binding happen on other screens.
        // It is restarted below, and that is when it must show the new card.
        cards.pause().stop();
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class, gate).setup().get();
        AccountTestSupport.certify(realName, "王小明", AccountTestSupport.ID_NUMBER);
        ShopTestSupport.waitFor(realName::isFinishing);
        AddBankCardActivity add = follow(realName, AddBankCardActivity.class);

        // The form prefills the signed-in phone. It shows the holder name with everything after
        // the first character masked.
        ShopTestSupport.waitFor(() -> text(add.getWindow().getDecorView(), R.id.phone_number_edit_text).equals(phone));
        assertEquals("王**", text(add.getWindow().getDecorView(), R.id.cardholder_name));
        // Tapping the captcha image must replace imgKey. Save stays disabled until an SMS code has
        // been requested.
        ShopTestSupport.waitFor(() -> add.imgKey != null);
        String firstKey = add.imgKey;
        assertNotNull(((ImageView) add.findViewById(R.id.yzm_img)).getDrawable());
        tap(add.findViewById(R.id.yzm_img));
        ShopTestSupport.waitFor(() -> !firstKey.equals(add.imgKey));
        assertFalse(add.findViewById(R.id.save_bank_card_info_btn).isEnabled());

        // After binding, the list shows one row with the bank matching the number and only the
        // last four digits, 2233.
        AccountTestSupport.bindCard(add, "6222020200112233");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        cards.restart().resume();
        ListView list = cards.get().findViewById(R.id.bankcard_listview);
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = rows(cards.get()).get(0);
        assertEquals("中国工商银行", text(row, R.id.bank_name_text));
        assertEquals("****  ****  ****  2233", text(row, R.id.bankcard_number_text));
    }

    @Test
    public void aWrongCaptchaOrSmsCodeIsRefused() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        // realNameWithCard returns a list screen for a user who is already verified. The form is
        // then built from the intent the add button produces.
        MyBankCardActivity cards = AccountTestSupport.realNameWithCard(main, "6217000010001234").get();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, addCard(cards)).setup().get();
        // Waits for both the captcha and the user info, so the refusal below comes from the wrong
        // answer.
        ShopTestSupport.waitFor(() -> add.imgKey != null && add.userInfo != null);
        Button getSms = add.findViewById(R.id.get_sms_btn);

        ShopTestSupport.type(add.findViewById(R.id.yanzhengma_text), "wrong");
        tap(getSms);
        ShopTestSupport.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.findViewById(R.id.save_bank_card_info_btn).isEnabled());

        // One inbox mark serves for both the captcha entry and the SMS entry read after it.
        int seen = ShopTestSupport.inboxSize();
        tap(add.findViewById(R.id.yzm_img));
        String[] captcha = ShopTestSupport.nextInbox(seen, "captcha");
        ShopTestSupport.waitFor(() -> captcha[1].equals(add.imgKey));
        ShopTestSupport.type(add.findViewById(R.id.yanzhengma_text), captcha[2]);
        tap(getSms);
        // A correct captcha sends the SMS, enables save and starts the 60-second countdown.
        String[] sms = ShopTestSupport.nextInbox(seen, "sms");
        ShopTestSupport.waitFor(() -> add.findViewById(R.id.save_bank_card_info_btn).isEnabled());
        assertFalse(getSms.isEnabled());
        assertEquals("获取验证码(60)", getSms.getText().toString());

        ShopTestSupport.type(add.findViewById(R.id.bankcard_number), "6222020200112233");
        // Uses a six-digit code that is not the real one: 123456, or 654321 when 123456 is the
        // real code.
        ShopTestSupport.type(add.findViewById(R.id.sms_text), sms[3].equals("123456") ? "654321" : "123456");
        tap(add.findViewById(R.id.save_bank_card_info_btn));
        ShopTestSupport.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aRealNamedUserGoesStraightToAddingACard() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        MyBankCardActivity cards = AccountTestSupport.realNameWithCard(main, "6217000010001234").get();
        assertEquals(AddBankCardActivity.class.getName(), addCard(cards).getComponent().getClassName());
    }

    @Test
    public void aCardIsDeletedOnlyAfterConfirming() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        MyBankCardActivity cards = AccountTestSupport.realNameWithCard(main, "6228480010001234").get();
        ListView list = cards.findViewById(R.id.bankcard_listview);
        View row = rows(cards).get(0);
        assertEquals("中国农业银行", text(row, R.id.bank_name_text));

        // A plain tap on a row leaves the screen open. Deletion is offered only on a long press.
        list.performItemClick(row, 0, 0);
        assertFalse(cards.isFinishing());

        longPress(list, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除银行卡", shadowOf(dialog).getTitle().toString());
        assertEquals("\n确定删除此银行卡？", shadowOf(dialog).getMessage().toString());
        // Cancelling keeps the single card. Confirming is expected to empty the list.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, list.getAdapter().getCount());

        longPress(list, row);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void anExpiredLoginLeadsFromTheCardsToLogin() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        // With the token replaced, the card list finishes, shows the expired-login toast and
        // starts login.
        ApplicationContext.token = "expired";
        MyBankCardActivity cards = openCards(main).get();
        ShopTestSupport.waitFor(cards::isFinishing);
        assertEquals("登录过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    private static ActivityController<MyBankCardActivity> openCards(MainActivity main) {
        // Opens the list by tapping the grid item with that label in the account tab, then builds
        // the activity from the intent that tap started.
        tap((GridView) meView(main, R.id.gridview_account), "我的银行卡");
        return Robolectric.buildActivity(MyBankCardActivity.class, next(main, MyBankCardActivity.class)).setup();
    }

    /** Taps 添加银行卡 and returns the screen it leads to, once the real-name check answers. */
    private static Intent addCard(MyBankCardActivity cards) {
        return ShopTestSupport.startedBy(cards, cards.findViewById(R.id.add_bankcard_btn));
    }

    /** The card rows, once the list has loaded. */
    private static List<View> rows(MyBankCardActivity cards) {
        ListView list = cards.findViewById(R.id.bankcard_listview);
        // Waits for a non-empty adapter. getView with a null convertView builds a new view for
        // each position, so each returned row can be read on its own.
        ShopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static void longPress(ListView list, View row) {
        // Calls the listener directly with position 0, so the dialog concerns the first card.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
    }
}
