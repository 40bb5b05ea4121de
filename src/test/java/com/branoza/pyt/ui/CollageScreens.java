package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.call;
import static com.branoza.pyt.ShopTestSupport.follow;
import static com.branoza.pyt.ShopTestSupport.forgetStarted;
import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.idle;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/**
 * What the group-buy tests share: the signed-in user's own calls to the shop server (joining draws
 * and waiting for them), and the me tab's and home feed's entries. The generic steps (rows,
 * started screens, pulls, the server calls themselves) are in ShopTestSupport.
 */
final class CollageScreens {

    /** Collage goods of the seed data: the pans' draw ends ten minutes after its first join, the towels' and crisps' two seconds after. */
    static final String PANS = "202";
    static final String TOWELS = "203";
    static final String CRISPS = "204";

    private CollageScreens() {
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
            if (!shows(main, MainFragment.class)) {
                return false;
            }
            RecyclerView feed = fragment(main, MainFragment.class).recyclerview;
            for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                View ad = row(feed, i).findViewById(R.id.textview);
                if (ad instanceof TextView && ((TextView) ad).getText().toString().equals(adName)) {
                    // what MainActivity started on its own
                    forgetStarted(main);
                    row(feed, i).performClick();
                    return true;
                }
            }
            return false;
        });
        return follow(main, type);
    }
}
