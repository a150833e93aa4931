package cn.com.alvobex.bayuwen.bean;

/**
 * An air quality reading: its quality label (qlty).
 */
public class AirBean {

    private String qlty;

    public String getQlty() { return qlty; }
}
