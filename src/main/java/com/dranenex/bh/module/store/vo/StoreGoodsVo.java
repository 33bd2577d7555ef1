/*
 * Holds a count and a goods_list. Each item has prices as strings, a goods_type and a voucher list
 * that uses its own nested class, separate from StoreCategoryVo's even where the fields are the
 * same.
 */
package com.dranenex.bh.module.store.vo;

import com.dranenex.wrapper.core.model.BaseVo;

import java.util.List;

public class StoreGoodsVo extends BaseVo {
    public int count;
    public List<GoodsListBean> goods_list;

    public static class GoodsListBean {
        public String goods_id;
        public String goods_name;
        public String goods_image;
        public String goods_price;
        public String goods_marketprice;
        public String profit;
        public int goods_type;
        public List<VoucherListBean> voucher_list;

        public static class VoucherListBean {
            public String voucher_t_limit;
            public String voucher_t_price;
        }
    }
}
