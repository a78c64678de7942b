// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog listing one row of options; the chosen position
// goes to its OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final List<T> items = new ArrayList<>();
    private int selected = 0;
    private NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor) {
        super(context);
        this.listener = listener;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
        selected = 0;
        if (picker != null) {
            fill();
        }
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        if (picker != null && option1 < items.size()) {
            picker.setValue(option1);
        }
    }

    @Override
    protected View createContentView() {
        picker = new NumberPicker(context);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> selected = newVal);
        fill();
        return picker;
    }

    private void fill() {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, names.length - 1));
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (listener != null && selected < items.size()) {
            // Only one level of options is kept, so the second and third positions are always 0.
            // The library fills them from its linked second and third option lists.
            listener.onOptionsSelect(selected, 0, 0, submitButton);
        }
    }
}
