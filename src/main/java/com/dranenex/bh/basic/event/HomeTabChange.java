/*
 * Carries the index of the main screen tab to select.
 */
package com.dranenex.bh.basic.event;

public class HomeTabChange {
    public int tab;

    public HomeTabChange(int tab) {
        this.tab = tab;
    }
}
