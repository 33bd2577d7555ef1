/*
 * Pages a fixed list of fragments, position for position; the list passed in is stored as given,
 * so its order is the tab order.
 */
package com.dranenex.bh.basic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dranenex.wrapper.base.view.WrapperMvpFragment;

import java.util.List;

public class CommonTabAdapter extends FragmentPagerAdapter {

    private final List<WrapperMvpFragment> fragments;

    public CommonTabAdapter(FragmentManager fm, List<WrapperMvpFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions 0 to getCount() minus 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
