/*
 * Checks first-launch behaviour. The manifest's launcher is GuideActivity, which has three pages,
 * and the button on the last page starts LoginActivity and finishes the guide. It also stores in
 * shared preferences that the guide has been seen.
 */
package com.branoza.pyt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherShowsThreePagesAndTheLastLeadsToLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();

        ViewPager pager = guide.findViewById(R.id.guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Page indices start at 0, so 2 is the third and last page, the one that shows the enter
        // button.
        pager.setCurrentItem(2);
        View enter = pager.findViewById(R.id.imageview_guide_in);
        assertTrue(enter.isShown());
        enter.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // ISFIRST is read with a default of true, so false can only come from the guide having
        // written it.
        assertFalse(context.getSharedPreferences("BS_QQERSHOU", Activity.MODE_PRIVATE).getBoolean("ISFIRST", true));
    }
}
