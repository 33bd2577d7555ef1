/*
 * Holds the banner list; each banner has an image, a type, a link with its link_type, and a
 * storeid.
 */
package com.dranenex.bh.module.home.vo;

import com.dranenex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class HomeVo extends BaseVo {
    public List<BannerBean> banner;

    public static class BannerBean implements Serializable {
        public String banner_image;
        public int type;
        public String link;
        public int link_type;
        public String storeid;
    }
}
