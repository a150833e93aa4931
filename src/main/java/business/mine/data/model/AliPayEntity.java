/*
 * Parsed through BaseModel; holds only the app string, which getApp returns unchanged.
 */
package business.mine.data.model;

import service.net.model.BaseModel;

/**
 *alipay支付凭据实体类：
 */
public class AliPayEntity extends BaseModel<AliPayEntity> {

    //app支付凭据，交给支付宝SDK的订单串
    private String app;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }
}
