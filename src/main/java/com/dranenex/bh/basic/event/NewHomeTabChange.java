package com.dranenex.bh.basic.event;

/**
 * Shows a store on the home screen: the tab, the store and the goods to show, and "1" to scroll to the top.
 */
public class NewHomeTabChange {
    public int tab;
    public String storeId;
    public String goodsId;
    public boolean toTop;

    public NewHomeTabChange(int tab, String storeId, String goodsId, String toTop) {
        this.tab = tab;
        this.storeId = storeId;
        this.goodsId = goodsId;
        this.toTop = "1".equals(toTop);
    }
}
