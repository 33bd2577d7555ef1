/*
 * Holds one store's answer: store_info, mb_sliders, goods_rocommoned and store_class. The nested
 * beans are Serializable, so they can go into a Bundle or an Intent. GoodsRocommonedBean takes all
 * of StoreCategoryVo.GoodsListBean's fields and adds a HomeVo; GoodsYHVo uses the same bean for
 * its list.
 */
package com.dranenex.bh.module.store.vo;

import com.dranenex.bh.module.home.vo.HomeVo;
import com.dranenex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class StoreVo extends BaseVo {
    public StoreInfoBean store_info;
    public List<MbSlidersBean> mb_sliders;
    public List<GoodsRocommonedBean> goods_rocommoned;
    public List<StoreClassBean> store_class;

    public static class StoreInfoBean implements Serializable {
        public String store_id;
        public String store_name;
        public String store_hot;
        public String store_new;
        public String store_sale;
    }

    public static class MbSlidersBean implements Serializable {
        public String imgUrl;
    }

    public static class StoreClassBean implements Serializable {
        public String stc_id;
        public String stc_name;
    }

    public static class GoodsRocommonedBean extends StoreCategoryVo.GoodsListBean {
        public HomeVo homeVo;
    }
}
