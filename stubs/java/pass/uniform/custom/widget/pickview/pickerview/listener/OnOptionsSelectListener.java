package pass.uniform.custom.widget.pickview.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): the chosen positions
 * of the option wheels.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
