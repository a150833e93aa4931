/*
 * Holds one remote pay recommendation as plain values with no logic of its own; matching against
 * goods, time and app version is left to the reader, and every text field is null until set.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A pay channel recommendation from the remote config: the goods ids it covers, the channel ("1"
 * WeChat, "2" Alipay), its text and link, and when and for which app versions it applies.
 */
public class ShopPayConfigBean extends Entry {
    /**
     * ids is one string covering many goods, so checking a goods id means splitting it and
     * comparing each part to the id turned into text.
     */
    private String ids;
    /**
     * channel is text, so test it with "1".equals(channel) rather than ==.
     */
    private String channel;
    private String payRecommendText;
    private String payRecommendUrl;
    private int configOpenType;
    /**
     * Times and versions are text; compared as strings, "1.10" sorts before "1.9", so versions
     * need part-by-part numeric comparison to fall in range correctly.
     */
    private String startTime;
    private String endTime;
    private String startVersion;
    private String endVersion;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPayRecommendText() {
        return payRecommendText;
    }

    public void setPayRecommendText(String payRecommendText) {
        this.payRecommendText = payRecommendText;
    }

    public String getPayRecommendUrl() {
        return payRecommendUrl;
    }

    public void setPayRecommendUrl(String payRecommendUrl) {
        this.payRecommendUrl = payRecommendUrl;
    }

    public int getConfigOpenType() {
        return configOpenType;
    }

    public void setConfigOpenType(int configOpenType) {
        this.configOpenType = configOpenType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartVersion() {
        return startVersion;
    }

    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    public String getEndVersion() {
        return endVersion;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }
}
