package pass.uniform.custom.widget.pickview.pickerview.model;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): an option that gives
 * the wheel its own text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
