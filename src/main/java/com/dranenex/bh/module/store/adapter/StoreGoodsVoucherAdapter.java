/*
 * Renders one voucher of a hot good as a text chip in dysj_item_goods_voucher, for the strip built
 * by StoreGoodsAdapter.
 */
package com.dranenex.bh.module.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreGoodsVo;

public class StoreGoodsVoucherAdapter extends BaseQuickAdapter<StoreGoodsVo.GoodsListBean.VoucherListBean, BaseRecyclerHolder> {

    public StoreGoodsVoucherAdapter() {
        super(R.layout.dysj_item_goods_voucher);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreGoodsVo.GoodsListBean.VoucherListBean voucherListBean) {
        // The limit goes in the first slot and the price in the second. A limit of "200" and a
        // price of "30" give "满200减30".
        baseRecyclerHolder.setText(R.id.tv_voucher, String.format("满%s减%s", voucherListBean.voucher_t_limit, voucherListBean.voucher_t_price));
    }
}
