/*
 * Holds the discover screen's classes, goods and slides; goods and slides reuse the search and
 * home bean fields by subclassing.
 */
package com.dranenex.bh.module.find.vo;

import com.dranenex.bh.module.home.vo.HomeVo;
import com.dranenex.wrapper.core.model.BaseVo;

import java.util.List;

public class FindVo extends BaseVo {
    public List<ClassListBean> class_list;
    public List<GoodsListBean> goods_list;
    public List<MbSlideBean> mb_slide;

    public static class ClassListBean {
        public String id;
        public String class_name;
        public boolean is_select;
    }

    public static class GoodsListBean extends FindGoodsVo.GoodsListBean {
    }

    public static class MbSlideBean extends HomeVo.BannerBean {
    }
}
