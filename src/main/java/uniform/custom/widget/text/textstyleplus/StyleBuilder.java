package uniform.custom.widget.text.textstyleplus;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one text from pieces that each keep their own colour and size, then shows it in a
 * TextView. addTextStyle starts a piece; the piece's commit adds it and hands the builder back.
 */
public class StyleBuilder {

    private final List<TextStyleItem> items = new ArrayList<>();

    public TextStyleItem addTextStyle(String text) {
        return new TextStyleItem(this, text);
    }

    StyleBuilder add(TextStyleItem item) {
        items.add(item);
        return this;
    }

    public void show(TextView view) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (TextStyleItem item : items) {
            item.appendTo(text);
        }
        view.setText(text);
    }
}
