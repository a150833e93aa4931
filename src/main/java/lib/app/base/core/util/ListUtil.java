package lib.app.base.core.util;

import android.content.Context;
import android.widget.TextView;

import cn.com.alvobex.old.util.CommonUtil2;

/**
 * The bayuwen screens' names for CommonUtil2's helpers.
 */
public class ListUtil extends CommonUtil2 {

    /** A price with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatPrice(double price) {
        return formatMoney(price);
    }

    public static String getText(TextView tv) {
        return getTrimmedText(tv);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
