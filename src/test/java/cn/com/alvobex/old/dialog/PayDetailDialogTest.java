/*
 * Builds an order breakdown from JSON with every price in fen and creates PayDetailDialog on a
 * bare activity. It checks the yuan strings the dialog shows, then checks that the close view
 * dismisses it. The dialog is read from ShadowDialog.getLatestDialog without any call to show, so
 * the constructor alone is expected to show it.
 */
package cn.com.alvobex.old.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.alvobex.bayuwen.model.OrderModel;
import cn.com.alvobex.old.R;

/**
 * The price breakdown of an order (no screen of the program opens it): each part in yuan from the
 * fen it is given, the discounts with a minus sign.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDetailDialogTest {

    @Test
    public void showsEachPartInYuanAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Worked values: 128000 fen shows as 1280.00 and 5000 as -50.00. 1050 shows as -10.50,
        // keeping two decimals, and a zero discount still gets its minus sign. The amount of
        // 119000 shows as 1190.00.
        OrderModel.OrderDetailModel detail = new Gson().fromJson("{\"originPrice\":128000,\"limitDiscount\":5000,"
                + "\"couponDiscount\":2000,\"promotionDiscount\":0,\"groupBuyDiscount\":1050,\"assets\":950,\"amount\":119000}",
                OrderModel.OrderDetailModel.class);
        new PayDetailDialog(activity, detail);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("￥1280.00", text(dialog, R.id.pay_d_price1));
        assertEquals("-￥50.00", text(dialog, R.id.pay_d_price2));
        assertEquals("-￥0.00", text(dialog, R.id.pay_d_price4));
        assertEquals("-￥10.50", text(dialog, R.id.pay_d_price5));
        assertEquals("需支付：￥1190.00", text(dialog, R.id.pay_d_price7));

        dialog.findViewById(R.id.pay_d_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads the text of a TextView in the dialog by its id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
