/*
 * DialogFragment whose whole look and behaviour come from a DialogBuilder set before show.
 * onCreateView inflates the layout and wires the per-view click listeners and dismiss buttons.
 * onStart sizes and places the window. The builder's listener is told about view creation,
 * showing, cancel and dismiss.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 按 DialogBuilder 的设置显示布局的弹窗
 */
public class CommonDialog extends DialogFragment {
    /**
     * Not saved in the fragment state, so it is null after the fragment is recreated.
     */
    private DialogBuilder builder;

    public interface DialogListener {
        void onDismiss(DialogInterface dialog);

        void onShow();

        void onConfirm();

        void onViewCreated(View view, CommonDialog dialog);

        void onCancel();
    }

    void setBuilder(DialogBuilder builder) {
        this.builder = builder;
        // Applied before show, so the cancelable flag is already in place when the dialog is
        // built.
        setCancelable(builder.cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment has no builder, so it closes itself instead of inflating with
        // missing settings.
        if (builder == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(builder.layoutId, container, false);
        for (int i = 0; i < builder.clickListeners.size(); i++) {
            view.findViewById(builder.clickListeners.keyAt(i)).setOnClickListener(builder.clickListeners.valueAt(i));
        }
        for (int viewId : builder.dismissViewIds) {
            // Each listed view closes the dialog, replacing any click listener set above for the
            // same id.
            view.findViewById(viewId).setOnClickListener(v -> dismissAllowingStateLoss());
        }
        if (builder.listener != null) {
            builder.listener.onViewCreated(view, this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window width is screen width minus the margin on both sides; for example, 1080 px with a
        // 40 px margin gives 1000 px.
        params.width = getResources().getDisplayMetrics().widthPixels - 2 * builder.horizontalMargin;
        if (builder.centerGravity) {
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
        if (builder.listener != null) {
            builder.listener.onShow();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (builder.listener != null) {
            builder.listener.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.listener != null) {
            builder.listener.onDismiss(dialog);
        }
    }
}
