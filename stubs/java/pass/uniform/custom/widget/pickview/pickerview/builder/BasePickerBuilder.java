package pass.uniform.custom.widget.pickview.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): the settings the
 * builders take. Texts, colours and the container are used by the picker; the wheel look
 * (spacing, cycling, dividers) has no effect here.
 */
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    public final Context context;
    public String submitText = "OK";
    public String cancelText = "Cancel";
    public String titleText = "";
    public int titleSize = 16;
    public int submitTextSize = 14;
    public int contentTextSize = 15;
    public int titleColor = 0xFF333333;
    public int submitColor = 0xFF333333;
    public int cancelColor = 0xFF333333;
    public int backgroundColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF333333;
    public ViewGroup decorView;

    protected BasePickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setSubmitText(String text) { submitText = text; return self(); }

    public B setCancelText(String text) { cancelText = text; return self(); }

    public B setTitleText(String text) { titleText = text; return self(); }

    public B setTitleSize(int size) { titleSize = size; return self(); }

    public B setSubmitTextSize(int size) { submitTextSize = size; return self(); }

    public B setContentTextSize(int size) { contentTextSize = size; return self(); }

    public B setTitleColor(int color) { titleColor = color; return self(); }

    public B setSubmitColor(int color) { submitColor = color; return self(); }

    public B setCancelColor(int color) { cancelColor = color; return self(); }

    public B setBackgroundColor(int color) { backgroundColor = color; return self(); }

    public B setTextColorCenter(int color) { textColorCenter = color; return self(); }

    /** The colour of the chosen item (the same as setTextColorCenter). */
    public B setSelectedTextColor(int color) { textColorCenter = color; return self(); }

    public B setNormalTextColor(int color) { return self(); }

    public B setLineSpacingMultiplier(float multiplier) { return self(); }

    public B setCyclic(boolean cyclic) { return self(); }

    public B setDividerVisible(boolean visible) { return self(); }

    /** The container the picker is shown in, at its bottom. */
    public B setDecorView(ViewGroup decorView) { this.decorView = decorView; return self(); }
}
