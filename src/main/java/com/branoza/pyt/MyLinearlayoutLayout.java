/*
 * A LinearLayout that keeps handling a touch gesture only while its movement looks like a
 * horizontal swipe or a tap. onTouchEvent records the down point and compares each move or up
 * point against it. Touch interception is left to LinearLayout.
 */
package com.branoza.pyt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义LinearLayout,处理左右滑动的触摸事件
 */

public class MyLinearlayoutLayout extends LinearLayout {

    /**
     * The down fields hold the ACTION_DOWN point, and the up fields hold the latest move or up
     * point. swiped stays false until a move or up arrives.
     */
    float downX,downY,upX,upY;
    boolean swiped;

    public MyLinearlayoutLayout(Context context) { super(context);}

    public MyLinearlayoutLayout(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public MyLinearlayoutLayout(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiped = false;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                swiped = true;
                break;
            case MotionEvent.ACTION_MOVE:
                upX = event.getX();
                upY = event.getY();
                swiped = true;
                break;
        }

        // Returns true when the horizontal offset is over 50 px either way with under 100 px of
        // vertical drift, or when there is no offset at all. From a down at (100,100), a move to
        // (160,130) returns true, while a move to (120,100) returns false because dx 20 is neither
        // a swipe nor zero.
        if(swiped ) {
            if (upX - downX > 50 && Math.abs(upY-downY)<100) {
                return true;
            } else if (upX - downX < -50 && Math.abs(upY-downY)<100) {
                return true;
            } else if (Math.abs(upX-downX) == 0 && Math.abs(upY-downY) == 0){
                return true;
            }
            return false;
        }
        // ACTION_DOWN ends here with true, which keeps the rest of the gesture coming to this
        // view.
        return true;
    }
}
