/*
 * This stub's builder takes only the date range, unlike the library's, which also sets the wheel
 * types, initial date and labels.
 */
package pass.uniform.custom.widget.picker.wheel.builder;

import android.content.Context;

import java.util.Calendar;

import pass.uniform.custom.widget.picker.wheel.view.TimePickerView;
import pass.uniform.custom.widget.pickview.pickerview.builder.BasePickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnTimeSelectListener;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): builds a date picker.
 */
public class TimePickerBuilder extends BasePickerBuilder<TimePickerBuilder> {

    public final OnTimeSelectListener listener;
    public Calendar startDate;
    public Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
