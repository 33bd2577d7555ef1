/*
 * Shows a message dialog whose buttons stay hidden until setConfirm or setCancel reveals them,
 * each setter returning the dialog for chaining. Both buttons go through setButton, which decides
 * whether a tap closes the dialog before the listener runs.
 */
package com.dranenex.bh.basic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranenex.bh.R;

/**
 * A message with a confirm button and an optional cancel button; a kept dialog stays open after confirm.
 */
public class AlertTipsDialog extends Dialog {

    public interface OnAlertClickListener {
        void onClick();
    }

    /**
     * Fixed at construction; when true the confirm button leaves the dialog open, while cancel
     * always passes false and closes it.
     */
    private final boolean keep;

    public AlertTipsDialog(Context context) {
        this(context, false);
    }

    public AlertTipsDialog(Context context, boolean keep) {
        super(context);
        this.keep = keep;
        setContentView(R.layout.dialog_alert_tips);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AlertTipsDialog setContent(String content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        return this;
    }

    public AlertTipsDialog showImage() {
        findViewById(R.id.iv_image).setVisibility(View.VISIBLE);
        return this;
    }

    public AlertTipsDialog setConfirm(String text, OnAlertClickListener listener) {
        return setButton(R.id.btn_confirm, text, listener, keep);
    }

    public AlertTipsDialog setCancel(String text, OnAlertClickListener listener) {
        return setButton(R.id.btn_cancel, text, listener, false);
    }

    /**
     * Makes the button visible, so calling only setConfirm leaves the cancel button hidden.
     */
    private AlertTipsDialog setButton(int id, String text, OnAlertClickListener listener, boolean stay) {
        Button button = findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismisses before the listener runs; with a null listener a tap only dismisses, or
            // does nothing when staying.
            if (!stay) dismiss();
            if (listener != null) listener.onClick();
        });
        return this;
    }
}
