/*
 * Builds the buy-and-sell records screen directly. It checks the title, the fixed row count and
 * the third row's name, then checks that the back button finishes the screen.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.branoza.pyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app starts this screen, so the test opens it itself. */
@RunWith(RobolectricTestRunner.class)
public class BuyRecordListActivityTest {

    @Test
    public void showsItsThreeSampleRows() {
        BuyRecordListActivity records = Robolectric.buildActivity(BuyRecordListActivity.class).setup().get();
        assertEquals("买卖记录", text(records.getWindow().getDecorView(), R.id.head_title));
        ListAdapter adapter = records.adapter;
        // The three rows come from the screen's own sample data, not from the server.
        assertEquals(3, adapter.getCount());
        assertEquals("裙子夏装女2019新款甜美装", text(row(adapter, 2), R.id.textview_name));
        records.findViewById(R.id.head_back).performClick();
        assertTrue(records.isFinishing());
    }
}
