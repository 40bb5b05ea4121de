/*
 * Builds the customer-service chat screen directly and checks how each row is laid out by message
 * type. A row whose first child is the image view draws the message on the left, as from the
 * service. A row that starts with the text draws it on the right, as from the user. The second
 * test inserts a message of type 2 and checks that it is drawn on the left even after the list
 * scrolls away and back.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.cell;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelCustomerServiceOnLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceOnLineActivityTest {

    /** Nothing in the app starts this screen (官方客服 opens QQListActivity), so it is built directly. */
    @Test
    public void chatRowsAlternateServiceOnTheLeftAndMeOnTheRight() {
        CustomerServiceOnLineActivity chat = Robolectric.buildActivity(CustomerServiceOnLineActivity.class).setup().get();
        assertEquals("官方客服", ((TextView) chat.findViewById(R.id.head_title)).getText().toString());
        ListView list = chat.findViewById(R.id.listview);
        // The screen starts with sixteen built-in messages.
        assertEquals(16, list.getAdapter().getCount());

        // Row 14 is a service message, so the avatar image comes first.
        View service = list.getAdapter().getView(14, null, list);
        assertEquals(R.id.imageview, ((ViewGroup) service).getChildAt(0).getId());
        assertEquals("这里是拼赢团官方客服，有什么需要为您服务的？",
                ((TextView) service.findViewById(R.id.textview)).getText().toString());
        // Row 15 is the user's, so the text comes first.
        View me = list.getAdapter().getView(15, null, list);
        assertEquals(R.id.textview, ((ViewGroup) me).getChildAt(0).getId());
        assertEquals("查询订单情况，咦还没到货呢", ((TextView) me.findViewById(R.id.textview)).getText().toString());
    }

    /** A message of a type other than 0 or 1 is drawn on the left, and the list scrolls past it. */
    @Test
    public void messageOfAnotherTypeIsDrawnOnTheLeft() {
        CustomerServiceOnLineActivity chat = Robolectric.buildActivity(CustomerServiceOnLineActivity.class).setup().get();
        ModelCustomerServiceOnLine other = new ModelCustomerServiceOnLine();
        other.type = 2;
        other.title = "订单已发货";
        // Inserting at the head shifts the built-in messages down, making seventeen rows in all (0
        // to 16).
        chat.messageList.add(0, other);
        chat.adapter.notifyDataSetChanged();
        ListView list = chat.findViewById(R.id.listview);
        // Row 0 is fetched, then the last row, then row 0 again. This makes the list scroll to the
        // far end and back, so the checked row is built a second time.
        cell(list, 0);
        cell(list, 16);
        View row = cell(list, 0);
        assertEquals(R.id.imageview, ((ViewGroup) row).getChildAt(0).getId());
        assertEquals("订单已发货", ((TextView) row.findViewById(R.id.textview)).getText().toString());
    }
}
