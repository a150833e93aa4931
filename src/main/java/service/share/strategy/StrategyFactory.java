/*
 * Turns a share-type code string into a ShareStrategy. forAllTargets picks a platform strategy,
 * and the per-platform methods pick the content strategy that calls ShareUtil. The platform
 * strategies and the dialog call back into this class with the same code, so one code is read
 * twice: first to choose the platform, then to choose the content kind. Each method compares
 * against fixed codes with String.equals, treats null or empty as a default, and returns null for
 * any code it does not list. Every call builds a new instance, and nothing is cached.
 */
package service.share.strategy;

import service.share.api.ShareStrategy;
import service.share.strategy.content.extra.WeChatExtraShare;
import service.share.strategy.content.image.QqImageShare;
import service.share.strategy.content.image.WeChatCircleImageShare;
import service.share.strategy.content.image.WeChatImageShare;
import service.share.strategy.content.link.QqLinkShare;
import service.share.strategy.content.link.QqTextShare;
import service.share.strategy.content.link.QZoneLinkShare;
import service.share.strategy.content.link.QZoneTextShare;
import service.share.strategy.content.message.QzoneArticleShare;
import service.share.strategy.content.message.QzoneMsgShare;
import service.share.strategy.content.message.QzoneSimpleShare;
import service.share.strategy.content.message.WeChatMsgShare;
import service.share.strategy.platform.QqShareStrategy;
import service.share.strategy.platform.QZoneShareStrategy;
import service.share.strategy.platform.ShareDialogStrategy;
import service.share.strategy.platform.WeChatCircleShareStrategy;
import service.share.strategy.platform.WeChatShareStrategy;

public class StrategyFactory {

    /**
     * Null or empty falls back to QqLinkShare, the same result as "2". Code "0" gives
     * QzoneArticleShare, which also calls ShareUtil.shareLinkToQq, and "1" gives an image share.
     * Matching is exact, so " 1" or "01" fall through to null.
     */
    public static ShareStrategy forQq(String shareType) {
        if (shareType == null || shareType.isEmpty()) {
            return new QqLinkShare();
        }

        if (shareType.equals("0")) {
            return new QzoneArticleShare();
        }

        if (shareType.equals("1")) {
            return new QqImageShare();
        }

        if (shareType.equals("2")) {
            return new QqLinkShare();
        }

        return null;

    }

    /**
     * Null, empty and "2" all give QZoneLinkShare, and "0" gives QzoneMsgShare. Every other code
     * returns null.
     */
    public static ShareStrategy forQZone(String shareType) {
        if (shareType == null || shareType.isEmpty()) {
            return new QZoneLinkShare();
        }

        if (shareType.equals("0")) {
            return new QzoneMsgShare();
        }

        if (shareType.equals("1")) {
            return null;
        }

        if (shareType.equals("2")) {
            return new QZoneLinkShare();
        }

        return null;

    }

    /**
     * 0:Share_Dialog_All 1:Share_WeChat 2:Share_WeChat_Circle 3:Share_QQ 4:Share_QZone
     */
    public static ShareStrategy forAllTargets(String shareType) {
        // Null or empty opens the chooser dialog, just as "0" does. For example, "2" yields
        // WeChatCircleShareStrategy, which calls forWeChatCircle("2") and gets QqTextShare, ending
        // in ShareUtil.shareLinkToWxCircle.
        if (shareType == null || shareType.isEmpty()) {
            return new ShareDialogStrategy();
        }

        if (shareType.equals("0")) {
            return new ShareDialogStrategy();
        }

        if (shareType.equals("1")) {
            return new WeChatShareStrategy();
        }

        if (shareType.equals("2")) {
            return new WeChatCircleShareStrategy();
        }

        if (shareType.equals("3")) {
            return new QqShareStrategy();
        }

        if (shareType.equals("4")) {
            return new QZoneShareStrategy();
        }

        return null;
    }

    /**
     * Content strategies for the WeChat Moments path. Null, empty and "2" give QqTextShare, a link
     * share through ShareUtil.shareLinkToWxCircle. "0" gives a title-only text share, "1" an image
     * share and "4" WeChatExtraShare. "3" and any other code give null.
     */
    public static ShareStrategy forWeChatCircle(String shareType) {
        if (shareType == null || shareType.isEmpty()) {
            return new QqTextShare();
        }

        if (shareType.equals("0")) {
            return new QzoneSimpleShare();
        }

        if (shareType.equals("1")) {
            return new WeChatCircleImageShare();
        }

        if (shareType.equals("2")) {
            return new QqTextShare();
        }

        if(shareType.equals("4")){
            return new WeChatExtraShare();
        }

        return null;

    }

    /**
     * Same layout of codes as forWeChatCircle, for WeChat friends. Null, empty and "2" give
     * QZoneTextShare, which calls ShareUtil.shareLinkToWxFriendChecked. "0" gives a text share,
     * "1" an image share and "4" WeChatExtraShare; any other code gives null.
     */
    public static ShareStrategy forWeChat(String shareType) {
        if (shareType == null || shareType.isEmpty()) {
            return new QZoneTextShare();
        }

        if (shareType.equals("0")) {
            return new WeChatMsgShare();
        }

        if (shareType.equals("1")) {
            return new WeChatImageShare();
        }

        if (shareType.equals("2")) {
            return new QZoneTextShare();
        }

        if(shareType.equals("4")){
            return new WeChatExtraShare();
        }

        return null;

    }

}
