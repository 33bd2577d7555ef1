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

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final float dp = getResources().getDisplayMetrics().density;
    private final Runnable turn = this::turn;
    private List<T> data;
    private CBViewHolderCreator creator;
    private boolean canLoop;
    private int[] dotIds;
    private ViewPager.OnPageChangeListener listener;
    private long interval;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() { return canLoop ? data.size() * 1000 : data.size(); }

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
        lp.bottomMargin = (int) (8 * dp);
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

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        dots.removeAllViews();
        pager.setAdapter(adapter);
        return this;
    }

    public boolean isCanLoop() { return canLoop; }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] twoDrawableIds) {
        dotIds = twoDrawableIds;
        for (T ignored : data) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
            dots.addView(dot);
        }
        showDot(pager.getCurrentItem() % data.size());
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
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
