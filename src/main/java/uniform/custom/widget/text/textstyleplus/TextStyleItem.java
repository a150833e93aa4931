/*
 * Holds one piece's text and optional colour and size. commit hands the piece to its builder, and
 * appendTo later adds the text and spans to the shared output.
 */
package uniform.custom.widget.text.textstyleplus;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * One piece of a StyleBuilder text: its words, colour and size in pixels. Unset colour or size
 * leaves the TextView's own.
 */
public class TextStyleItem {

    private final StyleBuilder builder;
    private final String text;
    /**
     * Boxed so that null can mean unset, because every int, 0 included, is a valid colour.
     */
    private Integer textColor;
    /**
     * 0 or less means unset and adds no size span.
     */
    private int textSize;

    TextStyleItem(StyleBuilder builder, String text) {
        this.builder = builder;
        this.text = text;
    }

    public TextStyleItem textColor(int color) {
        this.textColor = color;
        return this;
    }

    public TextStyleItem textSize(int px) {
        this.textSize = px;
        return this;
    }

    /**
     * Pieces appear in commit order, and a piece never committed is left out of the text.
     */
    public StyleBuilder commit() {
        return builder.add(this);
    }

    void appendTo(SpannableStringBuilder out) {
        // The spans cover only this piece. For example, "ab" followed by "cde" styles offsets 2 to
        // 5, and EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting them.
        int start = out.length();
        out.append(text);
        int end = out.length();
        if (textColor != null) {
            out.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize > 0) {
            out.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
