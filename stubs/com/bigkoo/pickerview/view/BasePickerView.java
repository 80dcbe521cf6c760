// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView: a dialog with a cancel button, a
// title and a confirm button over a row of wheels. With a custom layout (setLayoutRes) the layout is inflated and
// handed to its CustomListener; the wheels go into its view with id "timepicker" or "optionspicker" when it has
// one (else under it), and its "btnSubmit" / "btnCancel" views act as the buttons when present.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private Dialog dialog;
    protected LinearLayout wheelsView;
    protected LinearLayout extraRow;
    protected View clickView;
    protected TextView tvTitle;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int p = dp(12);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    protected int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }

    private int idNamed(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Builds the dialog and its wheels (once). */
    protected void ensureDialog() {
        if (dialog != null) return;
        // This stub always shows the picker in a Dialog, while Android-PickerView uses a Dialog
        // only when isDialog is set and otherwise adds the picker to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        wheelsView = new LinearLayout(context);
        wheelsView.setOrientation(LinearLayout.HORIZONTAL);
        wheelsView.setGravity(Gravity.CENTER);
        wheelsView.setBackgroundColor(mPickerOptions.bgColorWheel);
        extraRow = new LinearLayout(context);
        extraRow.setOrientation(LinearLayout.HORIZONTAL);
        extraRow.setGravity(Gravity.CENTER);

        View submit = null;
        View cancel = null;
        ViewGroup wheelsParent = root;
        if (mPickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, root, false);
            root.addView(custom);
            if (mPickerOptions.customListener != null) mPickerOptions.customListener.customLayout(custom);
            for (String name : new String[]{"timepicker", "optionspicker"}) {
                int id = idNamed(name);
                View v = id == 0 ? null : custom.findViewById(id);
                if (v instanceof ViewGroup) wheelsParent = (ViewGroup) v;
            }
            int sid = idNamed("btnSubmit");
            int cid = idNamed("btnCancel");
            submit = sid == 0 ? null : custom.findViewById(sid);
            cancel = cid == 0 ? null : custom.findViewById(cid);
        }
        if (submit == null || cancel == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView c = button(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel);
            tvTitle = button(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle);
            tvTitle.setGravity(Gravity.CENTER);
            TextView s = button(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm);
            bar.addView(c);
            bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(s);
            root.addView(bar, 0);
            if (submit == null) submit = s;
            if (cancel == null) cancel = c;
        }
        wheelsParent.addView(wheelsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelsParent.addView(extraRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) mPickerOptions.cancelListener.onClick(v);
            dismiss();
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mPickerOptions.outSideCancelable);
        createWheels();
    }

    protected Wheel addWheel(String label, boolean cyclic, Wheel.OnChange onChange) {
        Wheel w = new Wheel(context, label, cyclic, mPickerOptions.textSizeContent, onChange);
        wheelsView.addView(w.picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    protected static List<String> texts(List<?> items) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        if (items != null) for (Object o : items) out.add(String.valueOf(o));
        return out;
    }

    /** Adds the wheels to wheelsView. */
    protected abstract void createWheels();

    /** Hands the chosen values to the select listener (as the confirm button does). */
    public abstract void returnData();

    public void show() {
        ensureDialog();
        Window w = dialog.getWindow();
        if (w != null) {
            int g = mPickerOptions.gravitySet ? mPickerOptions.gravity
                    : (mPickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            w.setGravity(g);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Here a Dialog is built and returned whatever isDialog says, while in Android-PickerView this
     * gives null unless isDialog was set.
     */
    public Dialog getDialog() {
        ensureDialog();
        return dialog;
    }

    public void setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        if (tvTitle != null) tvTitle.setText(text);
    }
}
