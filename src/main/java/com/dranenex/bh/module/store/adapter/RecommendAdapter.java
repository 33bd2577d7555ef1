/*
 * Fills dysj_item_recommend rows with a recommended good's image, name and price. The price line
 * depends on goods_type, so one layout serves both kinds of goods.
 */
package com.dranenex.bh.module.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.core.manager.ImageManager;

public class RecommendAdapter extends BaseQuickAdapter<StoreVo.GoodsRocommonedBean, BaseRecyclerHolder> {

    public RecommendAdapter() {
        super(R.layout.dysj_item_recommend);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreVo.GoodsRocommonedBean goodsRocommonedBean) {
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_img), goodsRocommonedBean.goods_image, R.drawable.ic_placeholder_1,R.drawable.ic_placeholder_1);
        baseRecyclerHolder.setText(R.id.tv_name,goodsRocommonedBean.goods_name);
        baseRecyclerHolder.setText(R.id.tv_price, String.format("¥%s", goodsRocommonedBean.goods_price));
        // This call sets the text tv_price keeps. Type 2 puts the price before the 提货券 label, and
        // any other type puts ¥ in front. With a price of "50", type 2 shows "50提货券" and type 1
        // shows "¥50".
        baseRecyclerHolder.setText(R.id.tv_price,goodsRocommonedBean.goods_type==2?goodsRocommonedBean.goods_price+"提货券":"¥"+goodsRocommonedBean.goods_price);
    }
}
