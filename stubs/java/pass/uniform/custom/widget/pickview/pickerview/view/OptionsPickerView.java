package pass.uniform.custom.widget.pickview.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import pass.uniform.custom.widget.pickview.pickerview.builder.OptionsPickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.model.IPickerViewData;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): one to three linked
 * option wheels; the second and third lists are indexed by the positions of the wheels before
 * them. Items show as their text.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder builder;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final NumberPicker[] wheel = new NumberPicker[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        this.builder = builder;
        for (int i = 0; i < 3; i++) {
            final int level = i;
            // Uses the platform NumberPicker in place of the library's WheelView, so the library's
            // wheel styling options have no counterpart here.
            wheel[i] = new NumberPicker(builder.context);
            wheel[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[level] = newVal;
                    for (int j = level + 1; j < 3; j++) {
                        selected[j] = 0;
                    }
                    refreshWheels();
                    if (OptionsPickerView.this.builder.changeListener != null) {
                        OptionsPickerView.this.builder.changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                    }
                }
            });
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /**
     * Only stores the lists, and the wheels take them at the next show or wheel turn, whereas the
     * library fills its wheels as soon as setPicker is called.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 != null ? options1 : new ArrayList<T>();
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    private List<?> level(int i) {
        if (i == 0) {
            return options1;
        }
        if (i == 1) {
            return options2 != null && selected[0] < options2.size() ? options2.get(selected[0]) : null;
        }
        if (options3 == null || selected[0] >= options3.size()) {
            return null;
        }
        List<List<T>> group = options3.get(selected[0]);
        return group != null && selected[1] < group.size() ? group.get(selected[1]) : null;
    }

    @Override
    protected void refreshWheels() {
        wheels.removeAllViews();
        for (int i = 0; i < 3; i++) {
            List<?> items = level(i);
            if (items == null || items.isEmpty()) {
                selected[i] = 0;
                continue;
            }
            String[] names = new String[items.size()];
            for (int k = 0; k < names.length; k++) {
                Object item = items.get(k);
                names[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            selected[i] = Math.max(0, Math.min(selected[i], names.length - 1));
            wheel[i].setDisplayedValues(null);
            wheel[i].setMinValue(0);
            wheel[i].setMaxValue(names.length - 1);
            wheel[i].setDisplayedValues(names);
            wheel[i].setValue(selected[i]);
            wheels.addView(wheel[i]);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (builder.listener != null && !options1.isEmpty()) {
            builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
    }
}
