/*
 * Builds styled text piece by piece and puts the result into a TextView. from creates a
 * SpanBuilder holding a first piece of text, and style setters record pending styles. Each setText
 * appends the held text to one SpannableStringBuilder, applies the pending styles to that range
 * only, clears them and then holds the new text. setInto does the same for the last piece and sets
 * the whole result on the view, so it belongs at the end of the chain.
 */
package cn.com.alvobex.old.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import cn.com.alvobex.old.AppConfig;

public class TextSpans {
    /**
     * Each call returns a new builder, so separate builders share no state.
     */
    public static SpanBuilder from(@NonNull CharSequence sequence) {
        return new SpanBuilder(sequence);
    }

    public static class SpanBuilder {
        /**
         * Sentinel for the color fields: foregroundColor, backgroundColor or quoteColor equal to
         * it means no span is added, so a color with exactly this value is never applied.
         */
        private int unsetValue = 0x12000000;
        /**
         * Flags used for most spans, restored to SPAN_EXCLUSIVE_EXCLUSIVE after every applySpans.
         */
        private int spanFlags;
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;
        /**
         * hasLeadingMargin gates leadingFirst and leadingRest; a LeadingMarginSpan is added only
         * while it is true, and the same pattern ties hasBullet to bulletGapWidth and bulletColor.
         */
        private boolean hasLeadingMargin;
        private int leadingFirst;
        private int leadingRest;
        @ColorInt
        private int quoteColor;
        private boolean hasBullet;
        private int bulletGapWidth;
        private int bulletColor;
        /**
         * -1 means unset for relativeSize and scaleX, as set in the constructor and again after
         * each use.
         */
        private float relativeSize;
        private float scaleX;
        private boolean strikethrough;
        private boolean underline;
        private boolean superscript;
        private boolean subscript;
        private boolean bold;
        private boolean italic;
        private boolean boldItalic;
        private String typeface;
        private Layout.Alignment alignment;
        /**
         * Image sources, each gated by its has-flag. When several are set, applySpans uses bitmap
         * first, then drawable, then imageUri, then imageResId, and clears only the one it used,
         * so the others stay pending for the next piece.
         */
        private Bitmap bitmap;
        private boolean hasBitmap;
        private Drawable drawable;
        private boolean hasDrawable;
        private Uri imageUri;
        private boolean hasUriImage;
        @DrawableRes
        private int imageResId;
        private boolean hasResImage;
        private ClickableSpan clickSpan;
        private String url;
        private boolean hasBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        /**
         * Accumulates every piece appended so far; setInto places this object in the view.
         */
        private SpannableStringBuilder spannable;

        /**
         * Private constructor.
         */
        private SpanBuilder(@NonNull CharSequence text) {
            this.text = text;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = unsetValue;
            backgroundColor = unsetValue;
            quoteColor = unsetValue;
            relativeSize = -1;
            scaleX = -1;
            spannable = new SpannableStringBuilder();
        }

        /**
         * Set the text associated with this Span builder. This method must be called and cannot
         * be null or empty.
         *
         * @param text The text for this Span builder.
         * @return This Span builder, for chaining more methods.
         */
        public SpanBuilder setText(@NonNull CharSequence text) {
            // Styles set before this call apply to the previously held text, not to the text
            // passed here, because applySpans runs before the new text is stored.
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Finish the Span building process and set the built text into a {@link TextView}.
         *
         * @param textView The TextView into which the result text will be set, or null.
         */
        public void setInto(TextView textView) {
            // text is not cleared by applySpans, so each further call to setInto appends the last
            // piece again.
            applySpans();
            if (textView != null) {
                textView.setText(spannable);
            }
        }

        /**
         * Set the foreground color of the text span that will be applied to the next {@link
         * #setText(CharSequence)} call.
         *
         * <p />Once a {@link #setText(CharSequence)} method is called, the applied span builder
         * will be reset to the default ones.
         *
         * @param color The foreground color for the next text.
         * @return This Span builder, for chaining more methods.
         */
        public SpanBuilder setForegroundColor(@ColorInt int color) {
            foregroundColor = color;
            return this;
        }

        /**
         * The current piece, waiting to be appended; the constructor sets it, and each setText
         * replaces it after appending the old one.
         */
        private CharSequence text;

        private void applySpans() {
            // start and end bound only the piece just appended, so every span below covers this
            // piece and earlier pieces keep their own spans.
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();

            if (foregroundColor != unsetValue) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end,
                        spanFlags);
                foregroundColor = unsetValue;
            }

            if (backgroundColor != unsetValue) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end,
                        spanFlags);
                backgroundColor = unsetValue;
            }

            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest), start,
                        end, spanFlags);
                hasLeadingMargin = false;
            }

            if (quoteColor != unsetValue) {
                // Quote and bullet spans are added with flags 0 rather than spanFlags, so a
                // changed spanFlags does not reach them.
                spannable.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = unsetValue;
            }

            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }

            if (relativeSize != -1) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1;
            }

            if (scaleX != -1) {
                spannable.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1;
            }

            if (strikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }

            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }

            if (superscript) {
                spannable.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }

            if (subscript) {
                spannable.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }

            // bold, italic and boldItalic each add their own StyleSpan, so setting bold and italic
            // together stacks two spans on the same range.
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }

            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }

            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }

            if (typeface != null) {
                spannable.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
                typeface = null;
            }

            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }

            // An ImageSpan draws its image in place of the range's characters, so that piece's
            // text is not shown; at most one image span is added per piece. Bitmap, URI and
            // resource images are built with AppConfig.getContext(), while a Drawable is used as
            // given.
            if (hasBitmap || hasDrawable || hasUriImage || hasResImage) {
                if (hasBitmap) {
                    spannable.setSpan(new ImageSpan(AppConfig.getContext(), bitmap), start, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    spannable.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUriImage) {
                    spannable.setSpan(new ImageSpan(AppConfig.getContext(), imageUri), start, end, spanFlags);
                    imageUri = null;
                    hasUriImage = false;
                } else {
                    spannable.setSpan(new ImageSpan(AppConfig.getContext(), imageResId), start, end, spanFlags);
                    imageResId = 0;
                    hasResImage = false;
                }
            }

            // The caller's ClickableSpan object itself is attached, so the same instance ends up
            // in the text.
            if (clickSpan != null) {
                spannable.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }

            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }

            // Only hasBlur is reset afterwards; blurRadius and blurStyle keep their values for
            // later pieces.
            if (hasBlur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start, end, spanFlags);
                hasBlur = false;
            }

            // reset span flags so a new calls to SPAN methods is needed
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
