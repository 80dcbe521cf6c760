// Stand-in for the app's Android-PickerView fork: com.bigkoo.pickerview.builder.YearPickerBuilder, collects the
// options of a YearPickerView (four independent wheels).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnNsOptionsSelectListener;
import com.bigkoo.pickerview.view.YearPickerView;

public class YearPickerBuilder {

    private final PickerOptions o;

    public YearPickerBuilder(Context context, OnNsOptionsSelectListener listener) {
        o = new PickerOptions(context);
        o.nsOptionsSelectListener = listener;
    }

    public YearPickerBuilder setSubmitText(String text) { o.textContentConfirm = text; return this; }
    public YearPickerBuilder setCancelText(String text) { o.textContentCancel = text; return this; }
    public YearPickerBuilder setTitleText(String text) { o.textContentTitle = text; return this; }
    public YearPickerBuilder setSubmitColor(int color) { o.textColorConfirm = color; return this; }
    public YearPickerBuilder setCancelColor(int color) { o.textColorCancel = color; return this; }
    public YearPickerBuilder setTitleColor(int color) { o.textColorTitle = color; return this; }
    public YearPickerBuilder setBgColor(int color) { o.bgColorWheel = color; return this; }
    public YearPickerBuilder setContentTextSize(int sp) { o.textSizeContent = sp; return this; }
    public YearPickerBuilder setOutSideCancelable(boolean cancelable) { o.outSideCancelable = cancelable; return this; }
    public YearPickerBuilder isDialog(boolean isDialog) { o.isDialog = isDialog; return this; }
    public YearPickerBuilder showGravity(int gravity) { o.gravity = gravity; o.gravitySet = true; return this; }
    public YearPickerBuilder addOnCancelClickListener(View.OnClickListener l) { o.cancelListener = l; return this; }

    public YearPickerBuilder setLabels(String label1, String label2, String label3, String label4) {
        o.labels[0] = label1;
        o.labels[1] = label2;
        o.labels[2] = label3;
        o.labels[3] = label4;
        return this;
    }

    public YearPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3, boolean cyclic4) {
        o.cyclic[0] = cyclic1;
        o.cyclic[1] = cyclic2;
        o.cyclic[2] = cyclic3;
        o.cyclic[3] = cyclic4;
        return this;
    }

    public <T> YearPickerView<T> build() {
        return new YearPickerView<>(o);
    }
}
