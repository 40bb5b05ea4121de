/*
 * Checks the main screen's bottom tabs, its response to a new intent that selects a tab, and
 * exiting on a second back press. shownFragment asserts that at most one fragment is visible and
 * returns that fragment's class. Every tab check therefore also fails if two fragments show at
 * once.
 */
package com.branoza.pyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.branoza.pyt.ui.IndexFragment;
import com.branoza.pyt.ui.MeFragment;
import com.branoza.pyt.ui.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns null when no fragment is visible. The inner assert fails as soon as a second visible
     * fragment is found.
     */
    private static Class<?> shownFragment(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentAndStatusBar() {
        MainActivity main = ShopTestSupport.openMain();
        assertEquals(IndexFragment.class, shownFragment(main));

        // Each row pairs a tab id with the fragment it must show and the expected status-bar
        // colour. Only the me tab uses red_normal, and the last row returns to the index tab to
        // check switching back.
        int red = main.getResources().getColor(R.color.red_normal);
        Object[][] tabs = {
                {R.id.zone, SearchFragment.class, Color.WHITE},
                {R.id.message, MessageFragment.class, Color.WHITE},
                {R.id.work, ShoppingCartFragment.class, Color.WHITE},
                {R.id.me, MeFragment.class, red},
                {R.id.main, IndexFragment.class, Color.WHITE}};
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            // Idling the main looper lets the fragment transaction run before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab[1], shownFragment(main));
            assertEquals(tab[2], main.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void goingToTheCartReachesTheRunningMainScreen() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, ShopTestSupport.signIn(ShopTestSupport.newPhone())).setup();
        MainActivity main = controller.get();
        ActivityInfo info = main.getPackageManager().getActivityInfo(main.getComponentName(), 0);
        // Because the launch mode is singleTask, the later start is delivered through newIntent to
        // this running instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        // INDEX 2 selects the third tab, the shopping cart.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("INDEX", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShoppingCartFragment.class, shownFragment(main));
    }

    @Test
    public void secondBackWithinThreeSecondsExits() {
        MainActivity main = ShopTestSupport.openMain();
        // A full first back press only shows a toast built from the two strings and does not
        // finish the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.double_click_out) + main.getString(R.string.app_name),
                ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press comes with no time advanced. A key-down event alone is enough to
        // finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
