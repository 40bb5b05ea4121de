package com.branoza.pyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: opens the manifest's launcher activity under Robolectric, with the
 * shop server's replacement running, and prints what its first screen shows. Not part of the
 * test run (see the surefire excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder(launcher.getName()).append(" shows:\n");
        describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ", screen);
        System.out.println(screen);
    }

    /** One line per shown view: its class, its id and any text. */
    private static void describe(View view, String indent, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        screen.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            screen.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(" \"").append(((TextView) view).getText()).append('"');
        }
        screen.append(" ").append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", screen);
            }
        }
    }
}
