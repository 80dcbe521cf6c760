// Stand-in for the app's Android-PickerView fork: com.bigkoo.pickerview.view.YearPickerView, four independent wheels
// (e.g. the digits of a year) whose positions go to an OnNsOptionsSelectListener.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class YearPickerView<T> extends BasePickerView {

    private final List<?>[] lists = new List<?>[4];
    private final Wheel[] wheels = new Wheel[4];

    public YearPickerView(PickerOptions options) {
        super(options);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3, List<T> options4) {
        lists[0] = options1;
        lists[1] = options2;
        lists[2] = options3;
        lists[3] = options4;
        if (wheels[0] != null) {
            wheelsView.removeAllViews();
            createWheels();
        }
    }

    @Override
    protected void createWheels() {
        for (int i = 0; i < 4; i++) {
            wheels[i] = addWheel(mPickerOptions.labels[i], mPickerOptions.cyclic[i], null);
            wheels[i].setItems(texts(lists[i]));
            wheels[i].setIndex(mPickerOptions.selectOptions[i]);
        }
    }

    @Override
    public void returnData() {
        ensureDialog();
        if (mPickerOptions.nsOptionsSelectListener != null) {
            mPickerOptions.nsOptionsSelectListener.onOptionsSelect(wheels[0].getIndex(), wheels[1].getIndex(),
                    wheels[2].getIndex(), wheels[3].getIndex(), clickView);
        }
    }

    /** The four wheels (for a test to turn them). */
    public Wheel[] getWheels() {
        ensureDialog();
        return wheels.clone();
    }
}
