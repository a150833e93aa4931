/*
 * Submits a sign-in request for a room, class and course, then broadcasts the returned attendance
 * counts over the RTC socket and may show a coin reward view. signIn stores its arguments so that
 * autoSignIn can later repeat the request with the same values once all three ids are non-empty.
 * The signedIn flag is set only when a response carries a sign-in entity, so failed or empty
 * responses leave autoSignIn able to retry. The reward view goes to the SignInDisplay given to the
 * constructor, if one was given.
 */
package business.video.live.socket;

import android.content.Context;
import android.text.TextUtils;

import business.video.livingdetails.provider.VideoDetailProvider;
import business.video.livingdetails.task.VideoSignInTask;
import business.video.reward.display.SignInDisplay;
import business.video.livingdetails.data.model.VideoSignInEntity;
import business.video.view.custom.SignInRewardView;

import com.component.XLogger;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.struct.usecase.AsyncUseCase;

import rtc.client.RtcManager;

import org.json.JSONException;
import org.json.JSONObject;

import service.socketio.message.SocketMessage;

import uniform.custom.constants.LiveInteractionConstants;
import uniform.custom.utils.PriceFormatter;

/**
 * 签到 逻辑
 */
public class SignInPresenter {

    private SignInDisplay rewardDisplay;
    /**
     * Becomes true only after a response carries a sign-in entity; from then on autoSignIn does
     * nothing.
     */
    private boolean signedIn = false;

    private boolean signInMode;
    private String classId;
    private String courseId;
    private String roomId;

    public SignInPresenter(SignInDisplay rewardDisplay) {
        this.rewardDisplay = rewardDisplay;
    }

    /**
     * Replays the last signIn arguments; before any signIn call the ids are null, which
     * TextUtils.isEmpty treats as empty, so nothing is sent.
     */
    public void autoSignIn(Context context) {
        if(context == null) return;
        if(signedIn) return;
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(courseId)) {
            XLogger.INSTANCE.debug("=","mClassId: " + classId + "自动签到");
            signIn(context, roomId, classId, courseId, signInMode);
        }
    }

    public void signIn(Context context, String roomId, String classId, String courseId, boolean signInMode) {

        this.roomId = roomId;
        this.classId = classId;
        this.courseId = courseId;
        // Stored before the request, so autoSignIn can replay it even if this attempt fails.
        this.signInMode = signInMode;

        // A true mode is sent as "1" and false as "2", together with the student id from
        // StudentInfoManager.
        VideoDetailProvider.getExecutor().execute(new VideoSignInTask(VideoDetailProvider.getRepository()), new VideoSignInTask.VideoSignInParams(roomId, classId, courseId, signInMode ? "1" : "2", StudentInfoManager.getInstance().getStudentId()), new AsyncUseCase.ResultCallback<VideoSignInTask.VideoSignInResult>() {
            @Override
            public void onSuccess(VideoSignInTask.VideoSignInResult result) {

                VideoSignInEntity videoSignIn = result.videoSignIn;
                if (videoSignIn == null) {
                    return;
                }
                // Set before the broadcast, so the presenter counts as signed in even if building
                // the JSON below fails.
                signedIn = true;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("channel", "common");
                    obj.put("event", LiveInteractionConstants.EVENT_SIGN_IN.getEventName());

                    JSONObject data = new JSONObject();
                    // Class attendance goes under the key assistant and total attendance under
                    // director.
                    data.put("assistant", videoSignIn.getClassAttendance());
                    data.put("director", videoSignIn.getTotalAttendance());
                    obj.put("data", data);

                } catch (JSONException e) {
                    // On a JSONException the message is still sent, carrying only the keys put
                    // before the failure.
                    e.printStackTrace();
                }
                SocketMessage message = new SocketMessage(LiveInteractionConstants.SEND.getEventName(), obj);
                RtcManager.getInstance().send(message);

                // Only isSign values 1 and 0 go on to show the reward; any other value stops after
                // the broadcast.
                if(videoSignIn.getIsSign() != 1 && videoSignIn.getIsSign()!= 0){
                    return;
                }

                SignInRewardView signInRewardView = new SignInRewardView(context);
                // The coin count is passed through PriceFormatter.formatCents before it is shown.
                signInRewardView.setData(PriceFormatter.formatCents(videoSignIn.getCoinNum()));
                if (rewardDisplay != null) {
                    rewardDisplay.showSignInReward(signInRewardView);
                }
            }

            // Errors are ignored; signedIn stays false, so a later autoSignIn tries again.
            @Override
            public void onError(Exception e) { }
        });
    }
}
