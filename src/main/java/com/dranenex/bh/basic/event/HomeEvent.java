/*
 * Carries one untyped payload; the home goods list casts it to a store reply.
 */
package com.dranenex.bh.basic.event;

public class HomeEvent {
    public Object object;

    public HomeEvent(Object object) {
        this.object = object;
    }
}
