/*
 * Holds a goods_list. Each item has its prices as strings, a goods_type, a pay_way and its own
 * vouchers, each with a limit and a price. GoodsListBean extends BaseVo, and
 * StoreVo.GoodsRocommonedBean inherits all of these fields.
 */
package com.dranenex.bh.module.store.vo;

import com.dranenex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class StoreCategoryVo extends BaseVo {
    public List<GoodsListBean> goods_list;

    public static class GoodsListBean extends BaseVo {
        public String goods_id;
        public String goods_name;
        public String goods_image;
        public String goods_price;
        public String goods_marketprice;
        public String coupon_price;
        public String profit;
        public int goods_type;
        public String pay_way;
        public List<VoucherListBean> voucher_list;

        public static class VoucherListBean implements Serializable {
            public String voucher_t_limit;
            public String voucher_t_price;
        }
    }
}
