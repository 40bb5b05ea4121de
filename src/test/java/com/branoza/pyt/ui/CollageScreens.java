package com.branoza.pyt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.config.ApplicationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the group-buy tests share: the signed-in user's own calls to the shop server (joining draws
 * and waiting for them), the me tab's entries, following started screens, and reading list rows.
 */
final class CollageScreens {

    /** Collage goods of the seed data: the pans' draw ends ten minutes after its first join, the towels' and crisps' two seconds after. */
    static final String PANS = "202";
    static final String TOWELS = "203";
    static final String CRISPS = "204";

    private CollageScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The signed-in user's own call to the shop server; the envelope it answers. */
    static JsonObject call(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://www.shop.example/ppgMobileShop/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("token", ApplicationContext.token);
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Joins the current draw of the collage good with odd (1) or even (0) and a quantity. */
    static void join(String collageId, int selectNum, int buyAmount) {
        JsonObject good = call("GET", "collageGood/detail?id=" + collageId, null).getAsJsonObject("result");
        JsonObject joined = call("POST", "collage/add", "{\"goodId\":\"" + good.get("goodId").getAsString()
                + "\",\"issueno\":" + good.get("issueno").getAsLong() + ",\"selectNum\":" + selectNum
                + ",\"buyAmount\":" + buyAmount + "}");
        assertEquals(joined.toString(), "200", joined.get("code").getAsString());
    }

    /** Waits until every record of the user is drawn. */
    static void waitForDraws() {
        ShopTestSupport.waitFor(() -> {
            JsonObject page = call("POST", "collage/userCollage", "{\"pageNum\":1,\"pageSize\":100}").getAsJsonObject("result");
            for (JsonElement record : page.getAsJsonArray("records")) {
                if (record.getAsJsonObject().get("openFlag").getAsInt() == 0) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Signs in as a new user with the balance credited, joins a quick draw with one quantity on
     * odd and another on even, so that one record wins and one loses, and waits for the draw.
     */
    static MainActivity drawnPair(String collageId, int oddAmount, int evenAmount, String balance) {
        String phone = ShopTestSupport.newPhone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(phone)).setup().get();
        ShopTestSupport.creditBalance(phone, balance);
        join(collageId, 1, oddAmount);
        join(collageId, 0, evenAmount);
        waitForDraws();
        return main;
    }

    /** Taps an entry of the me tab's info grid and opens the screen it starts. */
    static <T extends Activity> T openFromMe(MainActivity main, int position, Class<T> type) {
        main.findViewById(R.id.me).performClick();
        idle();
        GridView grid = main.findViewById(R.id.gridview_info);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return follow(main, type);
    }

    /** Taps the home feed's ad with the name and opens the screen it starts. */
    static <T extends Activity> T openFromHome(MainActivity main, String adName, Class<T> type) {
        ShopTestSupport.waitFor(() -> {
            List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            for (int f = 0; f < fragments.size(); f++) {
                Fragment fragment = fragments.get(f);
                fragments.addAll(fragment.getChildFragmentManager().getFragments());
                if (fragment instanceof MainFragment) {
                    RecyclerView feed = ((MainFragment) fragment).recyclerview;
                    for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                        View ad = view(feed, i, R.id.textview);
                        if (ad instanceof TextView && ((TextView) ad).getText().toString().equals(adName)) {
                            while (shadowOf(main).getNextStartedActivity() != null) {
                                // what MainActivity started on its own
                            }
                            recyclerRow(feed, i).performClick();
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return follow(main, type);
    }

    /** The row at the adapter position of a recycler list, scrolled into view. */
    static View recyclerRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view with the id in the recycler list's row at the position, or null. */
    static View view(RecyclerView list, int position, int id) {
        View row = recyclerRow(list, position);
        return row == null ? null : row.findViewById(id);
    }

    /** The text of the first row of the recycler list that has a view with the id, or null. */
    static String text(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = view(list, i, id);
            if (view != null) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    /** The screen the tap started, checked to be of the given class. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** The row the adapter shows at the position. */
    static View row(Adapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The position of the first row whose view with the id shows the text, or -1. */
    static int find(Adapter adapter, int id, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text(row(adapter, i), id).equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The user's pull-up (the next page) on a pull-to-refresh list. */
    static void pullUp(PullToRefreshBase<?> view) {
        listener(view).onPullUpToRefresh((PullToRefreshBase) view);
    }

    /** The user's pull-down (from the first page again) on a pull-to-refresh list. */
    static void pullDown(PullToRefreshBase<?> view) {
        listener(view).onPullDownToRefresh((PullToRefreshBase) view);
    }

    @SuppressWarnings("rawtypes")
    private static PullToRefreshBase.OnRefreshListener2 listener(PullToRefreshBase<?> view) {
        try {
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            return (PullToRefreshBase.OnRefreshListener2) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
