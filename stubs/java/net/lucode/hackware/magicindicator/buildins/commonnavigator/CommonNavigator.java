// Stand-in for MagicIndicator: a row of title views with an indicator drawn under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final List<View> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private HorizontalScrollView scroller;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;

    public CommonNavigator(Context context) { super(context); }

    public void setAdapter(CommonNavigatorAdapter adapter) { this.adapter = adapter; }

    public void setAdjustMode(boolean adjustMode) { this.adjustMode = adjustMode; }

    public void setScrollPivotX(float scrollPivotX) { this.scrollPivotX = scrollPivotX; }

    public void onAttachToMagicIndicator() {
        Context c = getContext();
        FrameLayout box = new FrameLayout(c);
        LinearLayout row = new LinearLayout(c);
        indicator = adapter.getIndicator(c);
        box.addView((View) indicator, -1, -1);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(c, i);
            titles.add(title);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, -1, 1) : new LinearLayout.LayoutParams(-2, -1));
        }
        box.addView(row, -1, -1);
        if (adjustMode) {
            addView(box, -1, -1);
        } else {
            scroller = new HorizontalScrollView(c);
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.addView(box, -2, -1);
            addView(scroller, -1, -1);
        }
        if (!titles.isEmpty()) onPageSelected(0);
    }

    public void onPageSelected(int index) {
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == index) title.onSelected(i, n);
            else title.onDeselected(i, n);
        }
        onPageScrolled(index, 0, 0);
        if (scroller != null) {
            View t = titles.get(index);
            scroller.scrollTo((int) ((t.getLeft() + t.getRight()) / 2f - scroller.getWidth() * scrollPivotX), 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, titles);
    }
}
