package com.branoza.pyt.util;

import android.app.Activity;

import com.branoza.pyt.R;

/**
 * Screen transitions. Call right after startActivity or finish.
 */
public class AnimationUtil {

    /**
     * The new screen slides in from the right, pushing the old one out to the left.
     */
    public static void setAnimationOfRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The closing screen slides out to the right, uncovering the previous one from the left.
     */
    public static void setAnimationOfLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
