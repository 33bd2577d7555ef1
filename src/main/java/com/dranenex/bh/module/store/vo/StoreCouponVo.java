/*
 * Holds a voucher_list. Each voucher has its id, price, limit, start and end dates, store name and
 * avatar, plus voucher_state, which the coupon tab sets to true after a collect.
 */
package com.dranenex.bh.module.store.vo;

import com.dranenex.wrapper.core.model.BaseVo;

import java.util.List;

public class StoreCouponVo extends BaseVo {
    public List<VoucherListBean> voucher_list;

    public static class VoucherListBean {
        public String voucher_t_id;
        public String voucher_t_price;
        public String voucher_t_limit;
        public String voucher_t_start_date;
        public String voucher_t_end_date;
        public String store_name;
        public String store_avatar;
        public boolean voucher_state;
    }
}
