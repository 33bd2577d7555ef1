/*
 * Feeds banner pages from a list of image urls, loading each with the shared placeholder.
 */
package com.dranenex.bh.module.find.adapter;

import com.dranenex.bh.R;
import com.dranenex.wrapper.core.manager.ImageManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class MyBannerImageAdapter extends BannerImageAdapter<String> {

    public MyBannerImageAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        // Takes the context from the holder's view because the adapter keeps none.
        ImageManager.load(holder.itemView.getContext(), holder.imageView, url, R.drawable.ic_placeholder_1);
    }
}
