package cn.com.alvobex.bayuwen.main.data.model;

import service.net.model.BaseModel;

/**
 * The answer to a submitted claim (the VIP gift).
 */
public class CommonSubmitEntity extends BaseModel<CommonSubmitEntity> {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
