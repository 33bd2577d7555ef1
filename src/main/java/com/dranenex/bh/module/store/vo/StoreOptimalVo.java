/*
 * Holds the goods_list for the picks tab. Besides the id, name, image, price and goods_type, each
 * item has push_name, push_per_img, push_work, push_reason and three push image fields.
 */
package com.dranenex.bh.module.store.vo;

import com.dranenex.wrapper.core.model.BaseVo;

import java.util.List;

public class StoreOptimalVo extends BaseVo {
    public List<GoodsListBean> goods_list;

    public static class GoodsListBean {
        public String goods_id;
        public String goods_name;
        public String goods_image;
        public String goods_price;
        public int goods_type;
        public String push_name;
        public String push_per_img;
        public String push_work;
        public String push_reason;
        public String push_img;
        public String push_img1;
        public String push_img2;
    }
}
