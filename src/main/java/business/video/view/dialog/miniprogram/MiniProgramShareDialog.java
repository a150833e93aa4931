/*
 * Offers to share a lesson, or a magic-list entry, as a WeChat mini program card. The constructor
 * stores the share details, centres the window and wires up the two buttons. Calling show() first
 * writes a "shown" flag for the course and lesson pair, which ShareRecordChecker.shouldShow reads
 * back. Tapping share builds a mini program message and sends it through the WeChat SDK. Either
 * button then dismisses the dialog.
 */
package business.video.view.dialog.miniprogram;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import business.video.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.SPUtils;

import uniform.custom.widget.ViewDialog;

/**
 * Invites the pupil to share the lesson (or the magic space) as a WeChat mini program card. On a
 * lesson page it shows once per course and lesson: ShareRecordChecker keeps the record.
 */
public class MiniProgramShareDialog extends ViewDialog implements View.OnClickListener {

    /**
     * A single shared instance; its methods are static, so callers can also use the class
     * directly.
     */
    public static final ShareRecordChecker Companion = new ShareRecordChecker();

    /**
     * The drawable shown at the top of the dialog.
     */
    private final int imageRes;
    private final String courseId;
    private final String lessonId;
    private final String title;
    /**
     * "1" live, "2" replay.
     */
    private final String pageType;
    /**
     * Passed unchanged into the mini program path as the source query value.
     */
    private final String source;

    public MiniProgramShareDialog(Activity context, int imageRes, String courseId, String lessonId,
                                  String title, String pageType, String source) {
        super(context);
        this.imageRes = imageRes;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.title = title;
        this.pageType = pageType;
        this.source = source;
        // The window may be null, so the centring is only applied when one exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // bind runs after all the fields are set, because it reads imageRes and title.
        bind();
    }

    /**
     * From the magic list: tag and source name what is shared.
     */
    public MiniProgramShareDialog(Activity context, String tag, String source) {
        // The tag fills the course id slot, the source fills the lesson id slot, the title is
        // empty and the page type is "3". As a result, the stored record key becomes tag_source.
        this(context, R.drawable.icon_minipro_share, tag, source, "", "3", source);
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_minipro_share, null);
    }

    /**
     * Sets the image and title once, and makes this dialog the click handler for both the share
     * and close views.
     */
    private void bind() {
        ((ImageView) contentView.findViewById(R.id.iv_minipro_share)).setImageResource(imageRes);
        ((TextView) contentView.findViewById(R.id.tv_minipro_title)).setText(title);
        contentView.findViewById(R.id.tv_minipro_share).setOnClickListener(this);
        contentView.findViewById(R.id.iv_minipro_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        // The record is written before the dialog appears, so shouldShow returns false from then
        // on, even if the pupil closes without sharing.
        ShareRecordChecker.record(courseId, lessonId);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only the share view sends a request; every click, on either view, then dismisses the
        // dialog.
        if (v.getId() == R.id.tv_minipro_share) {
            share();
        }
        dismiss();
    }

    private void share() {
        // A new API object is created on each share, using mContext from ViewDialog.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = "";
        program.userName = "YOUR_MINI_PROGRAM_ID";
        // The ids are joined into the query without encoding, so for course 12, lesson 7, type 1
        // and source a, the path is pages/lesson/index?course_id=12&lesson_id=7&type=1&source=a.
        program.path = "pages/lesson/index?course_id=" + courseId + "&lesson_id=" + lessonId
                + "&type=" + pageType + "&source=" + source;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time gives each request its own transaction string.
        req.transaction = "miniprogram" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the card to a chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Whether a lesson's share invitation is still to be shown: once per course and lesson.
     */
    public static class ShareRecordChecker {

        /**
         * The name of the preferences file that holds one boolean per course and lesson pair.
         */
        private static final String SP_NAME = "sp_minipro_share_record";

        public static boolean shouldShow(String courseId, String lessonId) {
            // The key is courseId, an underscore, then lessonId; an absent key counts as not yet
            // shown.
            return !SPUtils.getInstance(SP_NAME).getBoolean(courseId + "_" + lessonId, false);
        }

        static void record(String courseId, String lessonId) {
            // This is package-private, so only code in this package, such as show(), can mark a
            // pair as shown.
            SPUtils.getInstance(SP_NAME).putBoolean(courseId + "_" + lessonId, true);
        }
    }
}
