package com.branoza.pyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoza.pyt.config.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    /** The cart tab's list, once the cart has been read. */
    private static RecyclerView openCart(MainActivity main) {
        main.findViewById(R.id.work).performClick();
        RecyclerView[] list = new RecyclerView[1];
        ShopTestSupport.waitFor(() -> (list[0] = main.findViewById(R.id.shopping_cart_list_view)) != null);
        ShopTestSupport.settle();
        return list[0];
    }

    /** The view of a row of the cart tab's list, as the list shows it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void emptyCartShowsTheEmptyRow() {
        RecyclerView list = openCart(ShopTestSupport.openMain());

        assertEquals("购物车是空的", ((TextView) row(list, 0)).getText().toString());
        assertEquals("商品推荐", ((TextView) row(list, 1)).getText().toString());
    }

    @Test
    public void cartOfAnExpiredSessionLeadsToLogin() {
        MainActivity main = ShopTestSupport.openMain();
        ApplicationContext.token = "expired";

        main.findViewById(R.id.work).performClick();

        ShopTestSupport.waitFor(() -> "登录过期，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
