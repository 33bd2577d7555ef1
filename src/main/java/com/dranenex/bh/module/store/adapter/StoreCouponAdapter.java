/*
 * Renders store coupons in dysj_item_coupon with the store avatar, amount, threshold, name and
 * validity period. The collect and use buttons report taps to the adapter's child-click listener.
 * Their visibility follows voucher_state.
 */
package com.dranenex.bh.module.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreCouponVo;
import com.dranenex.wrapper.core.manager.ImageManager;

public class StoreCouponAdapter extends BaseQuickAdapter<StoreCouponVo.VoucherListBean, BaseRecyclerHolder> {

    public StoreCouponAdapter() {
        super(R.layout.dysj_item_coupon);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreCouponVo.VoucherListBean voucherListBean) {
        // Both buttons are registered on every bind, so whoever sets the adapter's
        // item-child-click listener can tell collect from use by view id.
        baseRecyclerHolder.addOnClickListener(R.id.btn_collect);
        baseRecyclerHolder.addOnClickListener(R.id.btn_use);
        ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_store), voucherListBean.store_avatar, R.drawable.dysj_default_icon,R.drawable.dysj_default_icon);
        baseRecyclerHolder.setText(R.id.tv_price,"¥"+voucherListBean.voucher_t_price);
        baseRecyclerHolder.setText(R.id.tv_limit, String.format("满%s减%s", voucherListBean.voucher_t_limit, voucherListBean.voucher_t_price));
        baseRecyclerHolder.setText(R.id.tv_store, voucherListBean.store_name);
        // The start and end dates are joined by a hyphen with no spaces. A start of "2.1" and an
        // end of "3.1" give "使用期限: 2.1-3.1".
        baseRecyclerHolder.setText(R.id.tv_time, String.format("使用期限: %s-%s", voucherListBean.voucher_t_start_date, voucherListBean.voucher_t_end_date));
        // A collected voucher (voucher_state true) shows the iv_get image and the use button and
        // hides the collect button; any other shows only the collect button.
        if(voucherListBean.voucher_state){
            baseRecyclerHolder.setVisible(R.id.iv_get,true);
            baseRecyclerHolder.setVisible(R.id.btn_collect,false);
            baseRecyclerHolder.setVisible(R.id.btn_use,true);
        }else{
            baseRecyclerHolder.setVisible(R.id.iv_get,false);
            baseRecyclerHolder.setVisible(R.id.btn_collect,true);
            baseRecyclerHolder.setVisible(R.id.btn_use,false);
        }
    }
}
