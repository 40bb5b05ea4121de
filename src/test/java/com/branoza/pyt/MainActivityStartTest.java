/*
 * Covers what the main screen does at start: it requests only the permissions not yet granted, and
 * its update check offers a newer version, downloads it and hands it to the installer through a
 * content URI. Expected payloads are fetched from the same ControlUrl addresses the app uses, so
 * the served file and version code are not written into the test. The update offer is looked for
 * only after the main looper has been advanced by three seconds.
 */
package com.branoza.pyt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.branoza.pyt.config.ControlUrl;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * Reads the whole response body of a URL. The tests use it to get the same bytes and JSON the
     * app downloads.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void startAsksForThePermissionsNotYetGranted() {
        // Two of the four permissions are granted first, so the request lists only the other two,
        // with request code 0.
        Intent start = ShopTestSupport.signIn(ShopTestSupport.newPhone());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES}, request.requestedPermissions);

        // Once all four permissions are granted, a fresh launch requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = ShopTestSupport.openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("修复了一些问题，提升了稳定性。", shadowOf(offer).getMessage().toString());

        // Clearing earlier started activities ensures the next one read is the one caused by the
        // positive button.
        shadowOf(main).clearNextStartedActivities();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在下载新版本…", ShadowToast.getTextOfLatestToast());
        Intent[] next = new Intent[1];
        ShopTestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        // The APK is shared through the app's file-provider authority with read permission granted
        // on the URI.
        assertEquals("com.branoza.pyt.fileprovider", next[0].getData().getAuthority());
        assertTrue((next[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved update.apk must match, byte for byte, what the download address serves.
        byte[] served = fetch(ControlUrl.NEW_VERSION_DOWNLOAD_URL);
        assertArrayEquals(served, Files.readAllBytes(new File(main.getExternalFilesDir(null), "update.apk").toPath()));
        // Querying the handed-over URI checks that the provider exposes the file under its name
        // and with its exact size.
        try (Cursor handedOver = main.getContentResolver().query(next[0].getData(), null, null, null, null)) {
            assertTrue(handedOver.moveToFirst());
            assertEquals("update.apk", handedOver.getString(handedOver.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, handedOver.getLong(handedOver.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void noOfferWhenTheInstalledVersionIsNotOlder() throws Exception {
        // Reads the version code the server offers and makes the installed package report the same
        // code, so the installed version is not older.
        String answer = new String(fetch(ControlUrl.UPDATE_URL), StandardCharsets.UTF_8);
        int current = JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("result").get("versionCode").getAsInt();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = current;

        ShopTestSupport.openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // settle after the delay gives the update check time to answer. With equal versions, no
        // dialog may appear.
        ShopTestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
