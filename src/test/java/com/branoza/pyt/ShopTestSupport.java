package com.branoza.pyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.config.ApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * What the tests share: waiting for the shop server's answers, reading its stand-in inbox,
 * signing in through the real login screen, the test's own calls to the server, and the generic
 * steps of every area: taps, the screens they start, fragments, rows and texts of lists, and the
 * pull gestures of the pull-to-refresh lists. The server replacement runs as its own process,
 * started by the build (stubs/server.sh).
 */
public final class ShopTestSupport {

    private static final Path INBOX = Paths.get("target/stub-server/inbox.txt");

    /**
     * The app's requests that went over plain http since the last check; pictures, whose addresses
     * come from the server's data, aside.
     */
    private static final List<String> CLEARTEXT = Collections.synchronizedList(new ArrayList<>());

    private ShopTestSupport() {
    }

    /**
     * Runs the main looper until the condition holds. Answers arrive on okhttp's threads and are
     * posted to the main looper, so a test waits for them here.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no request is under way and the answers start no more, for a
     * test that checks that an answer changed nothing.
     */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        do {
            waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    /**
     * Has the app's one client note each request that goes over plain http, so that
     * checkNoCleartext() can tell: the session token and the user's data travel over https only.
     */
    public static void watchCleartext() {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (client.interceptors().isEmpty()) {
            useClient(client.newBuilder().addInterceptor(chain -> {
                if (!chain.request().isHttps() && !chain.request().url().encodedPath().startsWith("/images/")) {
                    CLEARTEXT.add(chain.request().url().toString());
                }
                return chain.proceed(chain.request());
            }).build());
        }
    }

    /**
     * Runs the step as with no network for the app's requests whose URL holds the text ("" for
     * all): each such request it starts, or the answers it waits for start, fails as a dropped
     * connection makes it fail, with an error that carries no message. Later requests reach the
     * server again.
     */
    public static void offline(String url, Runnable step) {
        through(chain -> {
            if (chain.request().url().toString().contains(url)) {
                throw new IOException();
            }
            return chain.proceed(chain.request());
        }, step);
    }

    /**
     * Runs the step with the app's requests whose URL holds the text sent to a path that the
     * server lacks, so that it answers them with its non-200 code and no result.
     */
    public static void refused(String url, Runnable step) {
        through(chain -> {
            if (chain.request().url().toString().contains(url)) {
                return chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().addPathSegment("none").build()).build());
            }
            return chain.proceed(chain.request());
        }, step);
    }

    /** Runs the step, and settles its requests, with the app's requests going through the interceptor. */
    private static void through(Interceptor interceptor, Runnable step) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        useClient(client.newBuilder().addInterceptor(interceptor).build());
        try {
            step.run();
            settle();
        } finally {
            useClient(client);
        }
    }

    /** Makes the client the one that the app's requests (OkHttpUtils) go through. */
    private static void useClient(OkHttpClient client) {
        try {
            Field field = OkHttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            field.set(null, client);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fails if the app made a request over plain http since the last check. */
    public static void checkNoCleartext() {
        List<String> seen = new ArrayList<>(CLEARTEXT);
        CLEARTEXT.clear();
        assertEquals("requests over plain http", new ArrayList<String>(), seen);
    }

    /** Runs what is due on the main looper, layout passes included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Taps the view and lets the main looper run, as between a user's taps: a tap handled through
     * ButterKnife's @OnClick ignores every further tap until its re-enabling post has run.
     */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the activity's view with the id, as tap(View). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a row of a list once its rows are there. */
    public static void tapRow(ListView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Waits until the toast shown last reads the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A random phone number, so that each test signs in as a new user. */
    public static String newPhone() {
        return String.format("139%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** The inbox lines (captcha and SMS stand-ins) written after the first `skip` lines. */
    public static List<String> inbox(int skip) {
        try {
            List<String> lines = Files.readAllLines(INBOX, StandardCharsets.UTF_8);
            return lines.subList(Math.min(skip, lines.size()), lines.size());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static int inboxSize() {
        return inbox(0).size();
    }

    /** Waits for the next inbox line of the given kind after `skip` lines, split into words. */
    public static String[] nextInbox(int skip, String kind) {
        String[][] found = new String[1][];
        waitFor(() -> {
            for (String line : inbox(skip)) {
                if (line.startsWith(kind + " ")) {
                    found[0] = line.split(" ");
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    /**
     * Signs in as a new user through LoginActivity: its captcha, the SMS code from the stand-in
     * inbox, and the login button. Returns the intent that opens MainActivity.
     */
    public static Intent signIn(String phone) {
        int seen = inboxSize();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] captcha = nextInbox(seen, "captcha");
        waitFor(() -> captcha[1].equals(login.imgKey));
        type(login.findViewById(R.id.phone_number_text), phone);
        type(login.findViewById(R.id.yanzhengma_text), captcha[2]);
        login.findViewById(R.id.get_sms_btn).performClick();
        String[] sms = nextInbox(seen, "sms");
        waitFor(() -> sms[2].equals(login.smsId));
        type(login.findViewById(R.id.sms_text), sms[3]);
        login.findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in as a new user and opens MainActivity. */
    public static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class, signIn(newPhone())).setup().get();
    }

    /**
     * A test's own call to the billing stand-in, saying that the user's recharge was paid: the
     * only way money reaches a balance here.
     */
    public static void creditBalance(String phone, String amount) {
        try {
            URL url = new URL("http://www.shop.example/stub/billing/paid?mobile=" + phone + "&amount=" + amount);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!answer.contains("\"code\":\"200\"")) {
                throw new AssertionError(answer);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's own call to the shop server; the envelope it answers. */
    public static JsonObject call(String method, String path, String body) {
        return call(method, path, body, ApplicationContext.token);
    }

    /** A test's own call to the shop server, as the given user (token, or null); the envelope it answers. */
    public static JsonObject call(String method, String path, String body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://www.shop.example/ppgMobileShop/" + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(answer).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the screens started so far, and those that what is due on the main looper starts. */
    public static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** The started activity the tap led to, checked to be of the given class. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows the started activity, checked as next() does, and opens it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * Waits for the screen of the given type to be started last, as a server's answer starts it
     * after the tap, and opens it. Robolectric keeps the started intents of the whole application,
     * so the older ones are dropped here.
     */
    public static <T extends Activity> T followOnceStarted(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * Taps the view and waits for the screen that the tap starts once the server has answered
     * (screens started before are passed over).
     */
    public static Intent startedBy(Activity activity, View view) {
        forgetStarted(activity);
        tap(view);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The fragment of the given class that the activity shows, or one of its fragments shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = findFragment(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** Whether the activity shows a fragment of the given class yet. */
    public static boolean shows(FragmentActivity activity, Class<? extends Fragment> type) {
        return findFragment(activity.getSupportFragmentManager().getFragments(), type) != null;
    }

    private static <T extends Fragment> T findFragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = findFragment(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The text of the view with the id in the tree. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's view with the id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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

    /** The text of the first row of the list that has a view with the id, shown or not, or null. */
    public static String firstText(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view != null) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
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

    /** The row the adapter shows at the position, made without a parent. */
    public static View row(Adapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    /** The position of the first row whose view with the id shows the text, or -1. */
    public static int positionWith(Adapter adapter, int id, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text(row(adapter, i), id).equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The text of a view in a row of a list, the row made as the list makes it. */
    public static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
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

    /**
     * The pull-up (load the next page) of a pull-to-refresh list or grid, handed straight to its
     * refresh listener: for tests of what the list loads, not of the gesture.
     */
    public static void pullUp(PullToRefreshBase<?> view) {
        listener(view).onPullUpToRefresh((PullToRefreshBase) view);
    }

    /** The pull-down (reload from the first page), handed straight to the refresh listener as in pullUp. */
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

    /**
     * A finger's pull on a pull-to-refresh list, after scrolling to its start or end: down from
     * the top (reload) or up from the bottom (next page). Checks that the gesture starts the
     * refresh, which pullUp and pullDown pass over.
     */
    public static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        list.setSelection(up ? list.getCount() - list.getFooterViewsCount() - 1 : 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * (up ? 0.8f : 0.2f);
        float step = view.getHeight() / 10f * (up ? -1 : 1);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, from + 6 * step, 0));
        assertTrue(view.isRefreshing());
    }
}
