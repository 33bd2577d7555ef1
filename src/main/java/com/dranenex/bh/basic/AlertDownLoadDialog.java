/*
 * Shows a download dialog whose setters return the dialog so calls can chain; setProgress updates
 * the bar and its percentage label together.
 */
package com.dranenex.bh.basic;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranenex.bh.R;

/**
 * A title and a progress bar for a download.
 */
public class AlertDownLoadDialog extends Dialog {

    public AlertDownLoadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_download);
        // Set after the content so the window spans the screen width and its height follows the
        // layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AlertDownLoadDialog setCanCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public AlertDownLoadDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    /**
     * The label is the raw value plus "%", so 45 shows "45%"; pass 0 to 100 for it to read as a
     * percentage.
     */
    public void setProgress(int progress) {
        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(progress);
        ((TextView) findViewById(R.id.tv_progress)).setText(progress + "%");
    }
}
