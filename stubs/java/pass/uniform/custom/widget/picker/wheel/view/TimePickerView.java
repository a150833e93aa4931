package pass.uniform.custom.widget.picker.wheel.view;

import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import pass.uniform.custom.widget.picker.wheel.builder.TimePickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.view.BasePickerView;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): a date picker within
 * the builder's range.
 */
public class TimePickerView extends BasePickerView {

    private final TimePickerBuilder builder;
    private final DatePicker datePicker;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        this.builder = builder;
        datePicker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        wheels.addView(datePicker);
    }

    @Override
    protected void refreshWheels() {
    }

    @Override
    protected void onSubmit(View v) {
        if (builder.listener != null) {
            Calendar date = Calendar.getInstance();
            // A platform DatePicker stands in for the library's wheels in this stub, so only year,
            // month and day are picked; hour, minute and second are those of the moment of submit.
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            builder.listener.onTimeSelect(date.getTime(), v);
        }
    }
}
