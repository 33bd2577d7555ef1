/*
 * Lists recommendation cards in dysj_item_store_optimal. Each card pairs a recommender's avatar,
 * name, work and reason with up to three photos and the recommended good. Taps on ll_goods go to
 * the adapter's child-click listener. setPic shows or hides each photo slot.
 */
package com.dranenex.bh.module.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreOptimalVo;
import com.dranenex.wrapper.core.manager.ImageManager;

public class StoreOptimalAdapter extends BaseQuickAdapter<StoreOptimalVo.GoodsListBean, BaseRecyclerHolder> {

    
    public StoreOptimalAdapter() {
        super(R.layout.dysj_item_store_optimal);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreOptimalVo.GoodsListBean goodsListBean) {
        // Registers ll_goods on each bind so the child-click listener can react to taps on the
        // good section.
        baseRecyclerHolder.addOnClickListener(R.id.ll_goods);
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_img), goodsListBean.push_per_img, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        baseRecyclerHolder.setText(R.id.tv_name,goodsListBean.push_name);
        baseRecyclerHolder.setText(R.id.tv_work, goodsListBean.push_work);
        baseRecyclerHolder.setText(R.id.tv_reason, goodsListBean.push_reason);
        // The photo row appears if any one of the three URLs is non-empty. If all three are null
        // or empty, the whole row is hidden.
        baseRecyclerHolder.setVisible(R.id.ll_pic,!TextUtils.isEmpty(goodsListBean.push_img)||!TextUtils.isEmpty(goodsListBean.push_img1)||!TextUtils.isEmpty(goodsListBean.push_img2));
        // Each slot is set separately. With only push_img1 set, slots one and three are hidden and
        // slot two loads.
        setPic(baseRecyclerHolder.getView(R.id.iv_pci1),goodsListBean.push_img);
        setPic(baseRecyclerHolder.getView(R.id.iv_pci2),goodsListBean.push_img1);
        setPic(baseRecyclerHolder.getView(R.id.iv_pci3),goodsListBean.push_img2);
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_good), goodsListBean.goods_image, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        baseRecyclerHolder.setText(R.id.tv_good_title,goodsListBean.goods_name);
        // Type 2 shows the raw price and turns on the tv_price_name label next to it. Every other
        // type shows ¥ before the price with the label hidden.
        baseRecyclerHolder.setText(R.id.tv_price,goodsListBean.goods_type==2?goodsListBean.goods_price:"¥"+goodsListBean.goods_price);
        baseRecyclerHolder.setVisible(R.id.tv_price_name,goodsListBean.goods_type==2);
    }


    /**
     * Sets visibility in both branches because views are recycled. Without the VISIBLE branch, a
     * slot hidden for one card would stay hidden for the next card that has a URL.
     */
    private void setPic(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageManager.load(mContext, imageView, url, R.drawable.ic_placeholder_1,R.drawable.ic_placeholder_1);
        }
    }
}
