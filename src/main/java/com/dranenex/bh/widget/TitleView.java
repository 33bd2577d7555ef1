/*
 * Builds the bar in code. Both the back button and the title are 48dp tall, and the back button is
 * square. setCenterText changes only the title text.
 */
package com.dranenex.bh.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The title bar: a back arrow that closes the page, and the title in the centre.
 */
public class TitleView extends FrameLayout {

    private final TextView centerText;

    public TitleView(Context context) {
        super(context);
        // Converts 48dp to pixels; at density 3.0 this gives 144.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
        TextView back = new TextView(context);
        back.setText("〈");
        back.setTextSize(20);
        back.setGravity(Gravity.CENTER);
        // Casts the context to Activity, so the view must be built with an Activity; otherwise
        // tapping back throws ClassCastException.
        back.setOnClickListener(v -> ((Activity) context).finish());
        addView(back, new LayoutParams(height, height));
        centerText = new TextView(context);
        centerText.setTextSize(18);
        centerText.setTextColor(Color.BLACK);
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        centerText.setGravity(Gravity.CENTER);
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }
}
