/*
 * Binds category goods to dysj_item_store_goods cards with image, name, price, market price and an
 * optional profit tag. When a good has vouchers, each card also holds a horizontal voucher strip.
 * Each strip gets its own StoreCategoryVoucherAdapter, built in convert.
 */
package com.dranenex.bh.module.store.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreCategoryVo;
import com.dranenex.bh.widget.HorizontalRecyclerView;
import com.dranenex.wrapper.core.manager.ImageManager;

public class StoreCategoryAdapter extends BaseQuickAdapter<StoreCategoryVo.GoodsListBean, BaseRecyclerHolder> {

    public StoreCategoryAdapter() {
        super(R.layout.dysj_item_store_goods);
    }


    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreCategoryVo.GoodsListBean goodsListBean) {
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_good), goodsListBean.goods_image, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        // txt_profit is visible only for goods_type 1, but its text is filled for every type. With
        // a profit of "5" it reads "赠券5".
        baseRecyclerHolder.setText(R.id.tv_name,goodsListBean.goods_name).setText(R.id.tv_price,"¥"+goodsListBean.goods_price)
                .setVisible(R.id.txt_profit,goodsListBean.goods_type==1).setText(R.id.txt_profit, String.format("赠券%s", goodsListBean.profit));
        baseRecyclerHolder.setDeleteText(R.id.tv_goods_marketprice, "¥ " + goodsListBean.goods_marketprice);
        // The voucher strip is hidden for type 2 goods and when the list is null or empty. The
        // null test must come first so that size() is never called on null.
        if (goodsListBean.goods_type == 2 || goodsListBean.voucher_list == null||goodsListBean.voucher_list.size()<=0) {
            baseRecyclerHolder.setGone(R.id.rv_voucher, false);
        } else {
            baseRecyclerHolder.setVisible(R.id.rv_voucher,true);
            HorizontalRecyclerView voucherRecycler= baseRecyclerHolder.getView(R.id.rv_voucher);
            // Rows are recycled, so a visible strip gets a new adapter and layout manager on each
            // bind. These replace whatever the previous good left in the recycled view.
            StoreCategoryVoucherAdapter storeCategoryVoucherAdapter=new StoreCategoryVoucherAdapter();
            voucherRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            voucherRecycler.setAdapter(storeCategoryVoucherAdapter);
            storeCategoryVoucherAdapter.setNewData(goodsListBean.voucher_list);
        }

    }
}
