package com.branoza.pyt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.config.ApplicationContext;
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
 * What the catalogue tests share: reading rows of the app's lists as the user sees them, following
 * the screen a tap starts, the pull gestures of the pull-to-refresh lists, and reaching a product
 * through the search tab.
 */
public final class CatalogScreens {

    private CatalogScreens() {
    }

    /** Runs what is due on the main looper, layout passes included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Taps the view and lets the main looper run. A tap handled through ButterKnife's @OnClick
     * ignores every further tap until its re-enabling post has run.
     */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The fragment of the given class that the activity shows, or one of its fragments shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** Whether the activity shows a fragment of the given class yet. */
    public static boolean shows(FragmentActivity activity, Class<? extends Fragment> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type) != null;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Waits for the home tab's feed to show its banners, and forgets what MainActivity started on
     * its own (its permission request), so that the next started screen is the one a tap starts.
     */
    public static MainFragment home(MainActivity main) {
        ShopTestSupport.waitFor(() -> shows(main, MainFragment.class));
        MainFragment home = fragment(main, MainFragment.class);
        ShopTestSupport.waitFor(() -> home.carouselWrapper != null);
        idle();
        forgetStarted(main);
        return home;
    }

    /** Forgets the screens started so far. */
    public static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            idle();
        }
    }

    /**
     * Scrolls the row at the position into view and returns it. Images arriving meanwhile may ask
     * for another layout pass, so it tries a few times.
     */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = null;
        for (int tries = 0; holder == null && tries < 20; tries++) {
            list.scrollToPosition(position);
            idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The text of each shown view with the id, row by row from the top of the list. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The row whose view with the id shows the text. */
    public static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of each shown view with the id among the children an adapter view shows. */
    public static List<String> texts(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        int headers = 0;
        int footers = 0;
        if (list instanceof ListView) {
            headers = ((ListView) list).getHeaderViewsCount();
            footers = ((ListView) list).getFooterViewsCount();
        }
        for (int i = headers; i < list.getCount() - footers; i++) {
            View view = cell(list, i).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Scrolls the cell at the adapter position into view and returns it. */
    public static View cell(AbsListView list, int position) {
        View cell = null;
        for (int tries = 0; cell == null && tries < 20; tries++) {
            list.setSelection(position);
            idle();
            cell = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        assertNotNull("cell " + position, cell);
        return cell;
    }

    /** The started activity the tap led to, checked to be of the given class. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows the started activity and opens it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** The user's pull-up (load the next page) on a pull-to-refresh list. */
    public static void pullUp(PullToRefreshBase<?> view) {
        listener(view).onPullUpToRefresh((PullToRefreshBase) view);
    }

    /** The user's pull-down (reload from the first page) on a pull-to-refresh list. */
    public static void pullDown(PullToRefreshBase<?> view) {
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

    /** Types the name in the search tab and opens the first product found. */
    public static ProductDetailActivity openProduct(MainActivity main, String name) {
        main.findViewById(R.id.zone).performClick();
        idle();
        EditText input = main.findViewById(R.id.buy_what);
        input.setText(name);
        GridView grid = main.findViewById(R.id.search_goods_list);
        ShopTestSupport.waitFor(() -> grid.getCount() > 0 && texts(grid, R.id.goods_name).get(0).equals(name));
        cell(grid, 0).findViewById(R.id.goods_img).performClick();
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        ShopTestSupport.waitFor(() -> detail.productDetail != null);
        idle();
        return detail;
    }

    /** The signed-in user's own call to the shop server, e.g. to favourite a product. */
    public static String call(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://www.shop.example/ppgMobileShop/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("token", ApplicationContext.token);
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** All texts a view tree shows, depth first. */
    public static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
