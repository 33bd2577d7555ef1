// Stand-in for ConvenientBanner: a looping, self-turning ViewPager banner with page dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final int LOOP = 1000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private boolean canLoop;
    private int[] dotIds;
    private ViewPager.OnPageChangeListener listener;
    private long interval;
    private final Runnable turn = this::turn;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() { return canLoop ? data.size() * LOOP : data.size(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            int real = position % data.size();
            holder.UpdateUI(getContext(), real, data.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, -1, -1);
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = position % data.size();
                showDot(real);
                if (listener != null) listener.onPageSelected(real);
            }
        });
    }

    private int dp(int value) { return (int) (value * getResources().getDisplayMetrics().density); }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        dots.removeAllViews();
        pager.setAdapter(adapter);
        return this;
    }

    public boolean isCanLoop() { return canLoop; }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        int n = Math.max(1, data.size()), real = pager.getCurrentItem() % n;
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(canLoop ? n * LOOP / 2 + real : real, false);
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] twoDrawableIds) {
        dotIds = twoDrawableIds;
        dots.removeAllViews();
        for (T ignored : data) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dots.addView(dot);
        }
        showDot(pager.getCurrentItem() % Math.max(1, data.size()));
        return this;
    }

    private void showDot(int real) {
        for (int i = 0; i < dots.getChildCount(); i++) ((ImageView) dots.getChildAt(i)).setImageResource(dotIds[i == real ? 1 : 0]);
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long ms) {
        interval = ms;
        removeCallbacks(turn);
        postDelayed(turn, ms);
        return this;
    }

    private void turn() {
        if (canLoop) pager.setCurrentItem(pager.getCurrentItem() + 1);
        postDelayed(turn, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (interval > 0) startTurning(interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
