/*
 * Binds each store class entry to a dysj_item_class row by writing its stc_name into tv_name; the
 * base adapter inflates that layout and calls convert for each item it shows.
 */
package com.dranenex.bh.module.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.store.vo.StoreVo;

public class ClassAdapter extends BaseQuickAdapter<StoreVo.StoreClassBean, BaseRecyclerHolder> {

    public ClassAdapter() {
        super(R.layout.dysj_item_class);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreVo.StoreClassBean storeBean) {
        baseRecyclerHolder.setText(R.id.tv_name,storeBean.stc_name);
    }
}
