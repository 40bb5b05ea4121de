/*
 * Signs in two more users, one referred by the current user's id and one with no referrer, then
 * opens the referral list from the account grid. It checks that only the referred user appears,
 * with a generated name and a phone number masked in the middle.
 */
package com.branoza.pyt;

import static com.branoza.pyt.AccountTestSupport.meView;
import static com.branoza.pyt.AccountTestSupport.openMe;
import static com.branoza.pyt.AccountTestSupport.tap;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeGeneralizeActivityTest {

    @Test
    public void listsTheUsersWhoSignedInThroughMyReferral() {
        MainActivity main = openMe(ShopTestSupport.newPhone()).get();
        String userId = AccountTestSupport.userInfo().get("userId").getAsString();
        String referred = ShopTestSupport.newPhone();
        AccountTestSupport.signInReferred(referred, userId);
        // This sign-in has no referrer and must not be listed, so the count below is exactly 1.
        AccountTestSupport.signInReferred(ShopTestSupport.newPhone(), null);

        tap((GridView) meView(main, R.id.gridview_info), "推广列表");
        QRCodeGeneralizeActivity screen = follow(main, QRCodeGeneralizeActivity.class);
        ListView list = screen.findViewById(R.id.q_r_code_generalize_list_view);
        ShopTestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The name is 用户 followed by the digits from index 7 on. For an 11-digit number such as
        // 13912345678, that gives 用户5678, and the phone appears as 139****5678.
        assertEquals("用户名称：  用户" + referred.substring(7), text(row, R.id.generalize_item_name));
        assertEquals("用户手机：  " + referred.substring(0, 3) + "****" + referred.substring(7), text(row, R.id.generalize_item_phone));
    }
}
