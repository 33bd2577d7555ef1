/*
 * Holds one page of goods results and the total page count.
 */
package com.dranenex.bh.module.find.vo;

import com.dranenex.wrapper.core.model.BaseVo;

import java.util.List;

public class FindGoodsVo extends BaseVo {
    public List<GoodsListBean> goods_list;
    public int page_total;

    public static class GoodsListBean {
        /**
         * Decides how a search row opens: 0 with a goods id opens in-app details, 2 converts the
         * url first, others open the url after login.
         */
        public int type;
        public String goods_id;
        public String goods_url;
        public String goods_name;
        public String goods_image;
        public String goods_price;
    }
}
