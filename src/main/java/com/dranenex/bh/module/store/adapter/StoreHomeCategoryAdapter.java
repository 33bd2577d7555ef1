/*
 * Binds category goods to the featured-goods card dysj_item_featured_goods, the same layout and
 * field mapping StoreFeaturedAdapter uses for its non-banner rows. This adapter has no banner row.
 */
package com.dranenex.bh.module.store.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreCategoryVo;
import com.dranenex.wrapper.core.manager.ImageManager;

/**
 * 首页分类
 *
 */
public class StoreHomeCategoryAdapter extends BaseQuickAdapter<StoreCategoryVo.GoodsListBean, BaseRecyclerHolder> {


    public StoreHomeCategoryAdapter() {
        super(R.layout.dysj_item_featured_goods);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreCategoryVo.GoodsListBean goodsListBean) {
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_good), goodsListBean.goods_image, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        // The card shows coupon_price with ¥ and the platform price under the "平台价 ¥ " prefix.
        // goods_type 1 reads "去看看", and any other type "去易货".
        baseRecyclerHolder.setText(R.id.tv_name,goodsListBean.goods_name).setText(R.id.txt_coupon_price,"¥"+goodsListBean.coupon_price)
        .setText(R.id.txt_p_goods_price,"平台价 ¥ "+goodsListBean.goods_price)
        .setText(R.id.txt_goods_type,goodsListBean.goods_type==1?"去看看":"去易货");
        if (TextUtils.equals(goodsListBean.pay_way, "0")) {
        } else if (TextUtils.equals(goodsListBean.pay_way, "1")) {
        } else if (TextUtils.equals(goodsListBean.pay_way, "2")) {
        } else if (TextUtils.equals(goodsListBean.pay_way, "3")) {
        }
        // Market price is written as ¥, a space and then the value, so "99" becomes "¥ 99".
        baseRecyclerHolder.setDeleteText(R.id.goods_marketprice, "¥ " + goodsListBean.goods_marketprice);
    }
}
