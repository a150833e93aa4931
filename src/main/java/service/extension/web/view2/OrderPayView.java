/*
 * Panel contract for order pages that adds one payment call taking product, price and order fields
 * plus a free flag.
 */
package service.extension.web.view2;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface OrderPayView extends BasisView,WebFlow {

    void orderPay(String product_id,String priceId,String price,String orderNumber,String from_type,boolean isFree);
}
