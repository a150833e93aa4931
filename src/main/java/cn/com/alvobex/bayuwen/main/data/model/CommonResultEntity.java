package cn.com.alvobex.bayuwen.main.data.model;

import service.net.model.BaseModel;

/**
 * The answer to marking a pop-up as shown.
 */
public class CommonResultEntity extends BaseModel<CommonResultEntity> {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
