/*
 * A RecyclerView that measures itself to the full height of its content and consumes every touch
 * without scrolling.
 */
package com.branoza.pyt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MeRecyclerView extends RecyclerView {
    public boolean isTouch;
    public MeRecyclerView(Context context) {
        super(context);
    }

    public MeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度按内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec; with
        // AT_MOST the list can take the full height of its items.
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns true without calling super, so every touch is consumed here and the list's own
        // touch scrolling never runs.
        return true;
    }
}
