package com.branoza.pyt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/**
 * What the job tests share: waiting for the shop server's answers, reading its stand-in inbox,
 * and signing in through the real login screen. The server replacement runs as its own process,
 * started by the build (stubs/server.sh).
 */
public final class ShopTestSupport {

    private static final Path INBOX = Paths.get("target/stub-server/inbox.txt");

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
}
