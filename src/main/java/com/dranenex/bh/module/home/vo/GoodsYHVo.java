/*
 * Holds one page of barter goods and the total number of pages.
 */
package com.dranenex.bh.module.home.vo;

import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.core.model.BaseVo;

import java.util.List;

public class GoodsYHVo extends BaseVo {
    public List<StoreVo.GoodsRocommonedBean> goods_list;
    public int page_total;
}
