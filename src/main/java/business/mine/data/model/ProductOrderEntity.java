/*
 * Recharge order model holding the order number and the trade amount. Both are stored as Strings,
 * so any numeric use of the amount needs parsing first.
 */
package business.mine.data.model;

import service.net.model.BaseModel;

/**
 * 充值信息实体类：
 */
public class ProductOrderEntity extends BaseModel<ProductOrderEntity> {

    //订单编号
    private String order_num;
    //订单金额
    private String trade_fee;

    public String getOrder_num() {
        return order_num;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }
}
