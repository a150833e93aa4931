/*
 * A mutable holder with a getter and a setter for each field, so it can be filled field by field
 * or by a JSON parser. Every value is kept as a String, the timestamp included, so nothing is
 * converted or checked here before it reaches PayReq.
 */
package cn.com.alvobex.bayuwen.bean;

/**
 * A web page's WeChat payment request: the order number and the values the WeChat SDK's PayReq
 * is filled from, kept as the page sends them.
 */
public class WxH5PayAppBean {

    /**
     * This app's own order number, kept alongside the WeChat values.
     */
    private String orderNum;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword and can't be a field name.
     */
    private String packageValue;
    private String noncestr;
    /**
     * A String, not a number, so it is passed on exactly as the page sent it.
     */
    private String timestamp;
    /**
     * The signature is stored as received; this class neither computes nor checks it.
     */
    private String sign;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
