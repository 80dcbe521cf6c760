// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: up to three linked wheels (the
// second lists options2[first], the third options3[first][second]).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private Wheel w1;
    private Wheel w2;
    private Wheel w3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        if (w1 != null) {
            wheelsView.removeAllViews();
            createWheels();
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.selectOptions[0] = option1;
        mPickerOptions.selectOptions[1] = option2;
        mPickerOptions.selectOptions[2] = option3;
        if (w1 != null) select(option1, option2, option3);
    }

    @Override
    protected void createWheels() {
        String[] l = mPickerOptions.labels;
        boolean[] c = mPickerOptions.cyclic;
        w1 = addWheel(l[0], c[0], (w, i) -> { fill2(); fill3(); });
        w2 = options2 == null ? null : addWheel(l[1], c[1], (w, i) -> fill3());
        w3 = options3 == null ? null : addWheel(l[2], c[2], null);
        w1.setItems(texts(options1));
        int[] s = mPickerOptions.selectOptions;
        select(s[0], s[1], s[2]);
    }

    private void select(int o1, int o2, int o3) {
        w1.setIndex(o1);
        fill2();
        if (w2 != null) w2.setIndex(o2);
        fill3();
        if (w3 != null) w3.setIndex(o3);
    }

    private void fill2() {
        if (w2 == null) return;
        int i = w1.getIndex();
        w2.setItems(texts(i < options2.size() ? options2.get(i) : null));
    }

    private void fill3() {
        if (w3 == null) return;
        int i = w1.getIndex();
        int j = w2 == null ? 0 : w2.getIndex();
        List<List<T>> l = i < options3.size() ? options3.get(i) : null;
        w3.setItems(texts(l != null && j < l.size() ? l.get(j) : null));
    }

    @Override
    public void returnData() {
        ensureDialog();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(w1.getIndex(),
                    w2 == null ? 0 : w2.getIndex(), w3 == null ? 0 : w3.getIndex(), clickView);
        }
    }

    /** The wheels, first to last (for a test to turn them). */
    public Wheel[] getWheels() {
        ensureDialog();
        return new Wheel[]{w1, w2, w3};
    }
}
