/*
 * Reports itself as focused at all times, so a text view set to marquee ellipsizing keeps
 * scrolling its text even when another view holds focus.
 */
package com.branoza.pyt;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
//返回true即表示自身为焦点
        return true;
    }
}
