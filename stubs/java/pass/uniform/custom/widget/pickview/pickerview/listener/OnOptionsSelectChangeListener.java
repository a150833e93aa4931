package pass.uniform.custom.widget.pickview.pickerview.listener;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): the positions of the
 * option wheels each time one of them turns.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
