/*
 * Binds goods rows for search and discover: image with a placeholder, the name, and the price
 * after ¥, so goods_price "9.90" shows "¥9.90".
 */
package com.dranenex.bh.module.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.find.vo.FindGoodsVo;
import com.dranenex.wrapper.core.manager.ImageManager;

public class FindGoodsAdapter extends BaseQuickAdapter<FindGoodsVo.GoodsListBean, BaseRecyclerHolder> {

    public FindGoodsAdapter() {
        super(R.layout.dysj_item_find_goods);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, FindGoodsVo.GoodsListBean goodsListBean) {
        // Registers the detail view for child clicks, which arrive through
        // setOnItemChildClickListener rather than the row listener.
        baseRecyclerHolder.addOnClickListener(R.id.tv_detail);
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_img), goodsListBean.goods_image, R.drawable.ic_placeholder_1);
        baseRecyclerHolder.setText(R.id.tv_name, goodsListBean.goods_name).setText(R.id.tv_price, "¥" + goodsListBean.goods_price);
    }
}
