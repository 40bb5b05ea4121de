/*
 * Robolectric tests for the messages tab and the notice screens it leads to. messages switches
 * MainActivity to that tab, finds the MessageFragment's ListView and waits for its rows: two fixed
 * entries followed by the server's three notices. Tests tap a row by position, check the started
 * intent, then build the target activity from it and read its texts.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.rowText;
import static com.branoza.pyt.ShopTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** Taps the messages tab and waits for the server's three notices after the two fixed rows. */
    private static ListView messages(MainActivity main) {
        main.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last MessageFragment found. If none is attached, found stays null and
        // the later wait fails on it.
        ListView found = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                found = fragment.getView().findViewById(R.id.listview);
            }
        }
        // A final copy lets the lambda below capture the list.
        ListView list = found;
        // Five rows: two fixed rows plus three notices.
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        return list;
    }

    @Test
    public void noticesFollowTheTwoFixedRows() {
        ListView list = messages(ShopTestSupport.openMain());
        // Row 2's description ends with "...", so long notice text is cut in the list, while
        // shorter ones show whole.
        String[][] rows = {
                {"官方客服", "常见问题列表"},
                {"优惠活动通知", "不用再去菜市场了"},
                {"新人专享福利", "新用户首单立减10元，下单时自动抵扣，每..."},
                {"拼团活动上线", "邀请好友一起拼团，成团即享拼团价。"},
                {"春节发货安排", "春节期间快递停运，节后陆续发货。"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], rowText(list, i, R.id.textview_name));
            assertEquals(rows[i][1], rowText(list, i, R.id.textview_desc));
        }
    }

    @Test
    public void noticeRowOpensItsDetail() {
        MainActivity main = ShopTestSupport.openMain();
        // Row 3 is the second notice. Its detail screen shows the full content, indented by eight
        // spaces.
        tapRow(messages(main), 3);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, next).setup().get();
        assertEquals("公告推荐", ((TextView) detail.findViewById(R.id.head_title)).getText().toString());
        assertEquals("拼团活动上线", ((TextView) detail.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("        邀请好友一起拼团，成团即享拼团价。",
                ((TextView) detail.findViewById(R.id.textview_content)).getText().toString());
    }

    @Test
    public void offersRowListsTheNoticesAndOpensOne() {
        MainActivity main = ShopTestSupport.openMain();
        // Row 1 opens the notice list, which holds only the three notices. List row 2 there is
        // therefore the notice at messages row 4.
        tapRow(messages(main), 1);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, next).setup().get();
        assertEquals("公告推荐列表", ((TextView) notices.findViewById(R.id.head_title)).getText().toString());
        ListView list = notices.findViewById(R.id.listview);
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("新人专享福利", rowText(list, 0, R.id.textview_title));
        assertEquals("春节发货安排", rowText(list, 2, R.id.textview_title));
        assertEquals("春节期间快递停运，节后陆续发货。", rowText(list, 2, R.id.textview_content));

        tapRow(list, 2);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the ModelNotice itself under "Object".
        assertEquals("春节发货安排", ((ModelNotice) detail.getSerializableExtra("Object")).title);

        // A notice without title or content, drawn in the row that showed another one.
        notices.notices.get(1).title = null;
        notices.notices.get(1).content = null;
        // Row 0's fresh view is reused as convertView for position 1. With title and content null,
        // the adapter must write "" rather than keep row 0's text.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ShopTestSupport.text(row, R.id.textview_title));
        assertEquals("", ShopTestSupport.text(row, R.id.textview_content));
    }
}
