/*
 * Holds thirteen String fields, from about to user_agreement, plus an AppControllBean, and each
 * getter returns what its setter stored. Nothing is joined, checked or defaulted here, so every
 * absent field comes back null and callers must test for it before use.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class UrlBean extends Entry {

    private String invite;
    private String level;
    private String manage_introduce;
    private String about;
    private String refund;
    private String version;
    private String invite_welcome;
    private String privacy_policy;
    private String vip_url;
    private String active_card;
    private String enroll;
    private String help;
    private String user_agreement;
    /**
     * This is the only non-String member. Its single int is read as
     * getApp_controll().getCoupon_banner(), which throws NullPointerException if this field was
     * never set.
     */
    private AppControllBean app_controll;

    public String getAbout() {
        return about;
    }

    public String getActive_card() {
        return active_card;
    }

    /**
     * Returns the stored object, not a copy, so setting coupon_banner on it changes what later
     * readers of this UrlBean see.
     */
    public AppControllBean getApp_controll() {
        return app_controll;
    }

    public String getEnroll() {
        return enroll;
    }

    public String getHelp() {
        return help;
    }

    public String getInvite() {
        return invite;
    }

    public String getInvite_welcome() {
        return invite_welcome;
    }

    public String getLevel() {
        return level;
    }

    public String getManage_introduce() {
        return manage_introduce;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getRefund() {
        return refund;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    /**
     * Like the other fields, version is held as a String and is not compared or parsed here.
     */
    public String getVersion() {
        return version;
    }

    public String getVip_url() {
        return vip_url;
    }

    /**
     * The setters assign without checks, and passing null clears the field.
     */
    public void setAbout(String about) {
        this.about = about;
    }

    public void setActive_card(String active_card) {
        this.active_card = active_card;
    }

    public void setApp_controll(AppControllBean app_controll) {
        this.app_controll = app_controll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setInvite_welcome(String invite_welcome) {
        this.invite_welcome = invite_welcome;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setManage_introduce(String manage_introduce) {
        this.manage_introduce = manage_introduce;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

}
