package service.net.model;

import java.io.Serializable;

/**
 * The envelope of the app's API replies: {code, tips, data}. code 200 is success; tips is the
 * server's message.
 */
public class BaseModel<T> implements Serializable {

    private int code;
    private String tips;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
