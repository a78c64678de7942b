// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog with a date picker that hands the chosen date
// to its OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar date = Calendar.getInstance();
    private DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, int cancelColor, int submitColor) {
        super(context);
        this.listener = listener;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
    }

    @Override
    protected View createContentView() {
        // Only a date picker is shown, so the hour, minute and second kept in the date never
        // change. The library can also show wheels for those fields.
        datePicker = new DatePicker(context);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> date.set(year, month, day));
        return datePicker;
    }

    /** Sets the date the picker shows. */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (listener != null) {
            listener.onTimeSelect(new Date(date.getTimeInMillis()), submitButton);
        }
    }
}
