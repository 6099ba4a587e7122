/*
 * Fluent builder that collects CommonDialog settings and then shows the dialog; CommonDialog reads
 * the package-private fields directly. Each show creates a new dialog and keeps only the latest
 * one for dismiss. Calling show twice therefore leaves the first dialog without a handle.
 */
package com.meta.android.mpg.common.api.internal.ui.dialog;

import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonDialog 的设置：布局、点击、关闭按钮、边距、位置、监听和可否取消
 */
public final class DialogBuilder {
    int layoutId;
    /**
     * Keyed by view id; setting a second listener for the same id replaces the first.
     */
    final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    /**
     * A list, so the same id may appear more than once; every entry becomes a dismiss button.
     */
    final List<Integer> dismissViewIds = new ArrayList<>();
    int horizontalMargin;
    boolean centerGravity;
    CommonDialog.DialogListener listener;
    /**
     * Both default to true, so a dialog closes on back or an outside touch unless this is turned
     * off.
     */
    boolean cancelable = true;
    boolean cancelOnTouchOutside = true;
    private CommonDialog dialog;

    private DialogBuilder() {
    }

    public static DialogBuilder build() {
        return new DialogBuilder();
    }

    public DialogBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogBuilder setClickListener(int viewId, View.OnClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public DialogBuilder setDismissView(int viewId) {
        dismissViewIds.add(viewId);
        return this;
    }

    public DialogBuilder setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public DialogBuilder setCenterGravity() {
        this.centerGravity = true;
        return this;
    }

    public DialogBuilder setListener(CommonDialog.DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public DialogBuilder show(FragmentManager fragmentManager) {
        dialog = new CommonDialog();
        dialog.setBuilder(this);
        dialog.show(fragmentManager, "CommonDialog");
        return this;
    }

    public void dismiss() {
        // Does nothing when show was never called.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
