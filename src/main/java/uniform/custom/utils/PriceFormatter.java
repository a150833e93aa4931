/*
 * Converts amounts in cents to text with exactly two decimals, for example 1234 to "12.34" and 5
 * to "0.05".
 */
package uniform.custom.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class PriceFormatter {

    /**
     * 分转元，保留小数点后两位，得到string类型字符串
     */
    public static String formatCents(float cent) {
        // "##0.00" forces at least one integer digit and two decimals. DecimalFormat rounds
        // half-even by default, so 12.5 cents gives 0.125, which formats as "0.12".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(cent / 100F);
    }

    public static String formatCentsValue(float cent) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(cent / 100F);
    }

    /**
     * Null or empty text gives "0.00"; non-numeric text makes Float.parseFloat throw.
     */
    public static String formatCentsString(String cent) {
        if (TextUtils.isEmpty(cent)) {
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        float price = Float.parseFloat(cent) / 100F;
        return decimalFormat.format(price);
    }


}
