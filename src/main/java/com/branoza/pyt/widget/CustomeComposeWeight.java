package com.branoza.pyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoza.pyt.R;
import com.branoza.pyt.util.DisplayUtils;

/**
 * Quantity picker: "−", the count, "+". The count starts at 1 and stays between 1 and goodsMax;
 * goodsMax has no limit until setGoodsMax is called.
 */
public class CustomeComposeWeight extends LinearLayout {

    private final TextView minusView;
    private final TextView countView;
    private final TextView plusView;
    private int count = 1;
    private int goodsMax = Integer.MAX_VALUE;

    public CustomeComposeWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = addCell("−", 36);
        countView = addCell("", 48);
        plusView = addCell("+", 36);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count - 1);
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count + 1);
            }
        });
        show();
    }

    public int getCount() {
        return count;
    }

    /**
     * Sets the count, kept between 1 and goodsMax.
     */
    public void setCount(int count) {
        this.count = Math.max(1, Math.min(count, goodsMax));
        show();
    }

    /**
     * Sets the largest count and lowers the current one to it if needed.
     */
    public void setGoodsMax(int goodsMax) {
        this.goodsMax = goodsMax;
        setCount(count);
    }

    private TextView addCell(String text, int widthDp) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(16);
        cell.setTextColor(getResources().getColor(R.color.black));
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(getResources().getColor(R.color.gray_light_3));
        LayoutParams params = new LayoutParams(DisplayUtils.dip2px(getContext(), widthDp),
                DisplayUtils.dip2px(getContext(), 32));
        params.setMargins(1, 0, 1, 0);
        addView(cell, params);
        return cell;
    }

    /**
     * Shows the count and greys out a button that has reached its end.
     */
    private void show() {
        countView.setText(String.valueOf(count));
        showEnabled(minusView, count > 1);
        showEnabled(plusView, count < goodsMax);
    }

    private void showEnabled(TextView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setTextColor(getResources().getColor(enabled ? R.color.black : R.color.gray_light_1));
    }
}
