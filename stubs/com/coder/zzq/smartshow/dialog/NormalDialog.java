// Stand-in for SmartShow's com.coder.zzq.smartshow.dialog.NormalDialog: a dialog whose subclass gives the content
// layout and binds its views in initView. showInActivity creates the dialog (once, synchronously, so callers can
// fill it right after) and shows it.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

@SuppressWarnings("unchecked")
public abstract class NormalDialog<D extends NormalDialog> {

    protected AppCompatDialog mNestedDialog;
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside = true;
    private int windowBackground;
    private DialogInterface.OnDismissListener dismissListener;

    protected abstract int provideContentLayout();

    /** The dialog window's width in pixels (WRAP_CONTENT unless a subclass says). */
    protected int provideDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** The dialog theme (0: the activity's dialog theme). */
    protected int provideDialogStyle() {
        return 0;
    }

    protected void initView(AppCompatDialog dialog, View contentView) {
    }

    public D windowBackground(@DrawableRes int drawableRes) {
        windowBackground = drawableRes;
        if (mNestedDialog != null && mNestedDialog.getWindow() != null) {
            mNestedDialog.getWindow().setBackgroundDrawableResource(drawableRes);
        }
        return (D) this;
    }

    public D dialogDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        if (mNestedDialog != null) mNestedDialog.setOnDismissListener(listener);
        return (D) this;
    }

    public D cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (mNestedDialog != null) mNestedDialog.setCancelable(cancelable);
        return (D) this;
    }

    public D cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        if (mNestedDialog != null) mNestedDialog.setCanceledOnTouchOutside(cancelable);
        return (D) this;
    }

    /** false when the activity is gone or finishing. */
    public boolean showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        if (mNestedDialog == null) {
            AppCompatDialog dialog = new AppCompatDialog(activity, provideDialogStyle());
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOwnerActivity(activity);
            View content = LayoutInflater.from(activity).inflate(provideContentLayout(), null, false);
            dialog.setContentView(content);
            mNestedDialog = dialog;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            if (windowBackground != 0) windowBackground(windowBackground);
            initView(dialog, content);
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
        }
        mNestedDialog.show();
        Window w = mNestedDialog.getWindow();
        if (w != null) w.setLayout(provideDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        return true;
    }

    public boolean showInFragment(Fragment fragment) {
        return fragment != null && fragment.isAdded() && showInActivity(fragment.getActivity());
    }

    public boolean isShowing() {
        return mNestedDialog != null && mNestedDialog.isShowing();
    }

    public void dismiss() {
        if (mNestedDialog != null) mNestedDialog.dismiss();
    }
}
