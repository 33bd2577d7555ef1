/*
 * Adds a struck-through text setter to the list library's view holder, returning the holder so it
 * chains with the library's own setters.
 */
package com.dranenex.bh.basic.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
    }

    /**
     * Shows the text struck through, as a former price.
     */
    public BaseRecyclerHolder setDeleteText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        // ORs the strike flag in so the view's other paint flags are kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }
}
