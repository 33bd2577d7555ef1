// Stand-in for BaseRecyclerViewAdapterHelper: the load-more footer type an adapter keeps.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
