/*
 * Carries the tab index for a store screen.
 */
package com.dranenex.bh.basic.event;

public class StoreTabEvent {
    public int tab;

    public StoreTabEvent(int tab) {
        this.tab = tab;
    }
}
