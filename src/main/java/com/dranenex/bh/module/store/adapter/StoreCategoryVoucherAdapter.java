/*
 * Shows each voucher of a category good as one text chip in dysj_item_goods_voucher, inside the
 * horizontal strip of StoreCategoryAdapter.
 */
package com.dranenex.bh.module.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreCategoryVo;

public class StoreCategoryVoucherAdapter extends BaseQuickAdapter<StoreCategoryVo.GoodsListBean.VoucherListBean, BaseRecyclerHolder> {

    public StoreCategoryVoucherAdapter() {
        super(R.layout.dysj_item_goods_voucher);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreCategoryVo.GoodsListBean.VoucherListBean voucherListBean) {
        // voucher_t_limit fills the first slot and voucher_t_price the second. A limit of "100"
        // and a price of "20" give "满100减20".
        baseRecyclerHolder.setText(R.id.tv_voucher, String.format("满%s减%s", voucherListBean.voucher_t_limit, voucherListBean.voucher_t_price));
    }
}
