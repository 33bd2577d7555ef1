/*
 * An empty subclass of the adapter library's LoadMoreView; it adds no members of its own.
 */
package com.dranenex.bh.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class CoustomLoadMoreView extends LoadMoreView {
}
