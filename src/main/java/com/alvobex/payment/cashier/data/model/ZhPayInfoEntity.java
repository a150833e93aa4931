/*
 * Wraps a single BocEntity as the pay information of a ZhPayEntity.
 */
package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

public class ZhPayInfoEntity extends BaseModel<ZhPayInfoEntity> {

    private BocEntity boc;

    public BocEntity getBoc() {
        return boc;
    }

    public void setBoc(BocEntity boc) {
        this.boc = boc;
    }
}
