/*
 * Colors a range of a string by wrapping it in a ForegroundColorSpan, with one method per color
 * resource. Both methods reuse one static builder: each call clears it and returns that same
 * instance, so an earlier result changes when either method is called again.
 */
package cn.com.alvobex.old.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.com.alvobex.old.R;

/**
 * 做颜色处理的工具类
 */

public class ColorSpanUtils{

    static SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpannableStringBuilder highlightText(String str,int startIndex, int endIndex) {
        if(builder.length() >0){
            builder.clear();
        }
        builder.append(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.lisichen));
        // startIndex and endIndex must lie within str, with start not after end, or setSpan
        // throws.
        builder.setSpan(redSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder highlightRedText(String str,int startIndex, int endIndex) {
        if(builder.length() >0){
            builder.clear();
        }
        builder.append(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_red));
        builder.setSpan(redSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
