/*
 * Connects a lesson to a socket server through RtcManager, turns pushed events into views for
 * roomView, and keeps seat, role and reward-combo data in SPUtils. initSocket comes first: it
 * clears old handlers, opens the socket with a query built from student and lesson ids, and
 * registers a handler per event; on connect it may request the seat list and then signs in. Reward
 * handlers parse the message, check its code, show a view and may call recordRewardCombo, which
 * counts rewards arriving within five minutes of each other. Questions are pushed or fetched after
 * a type 6 event, and answering one fetches a reward.
 */
package business.video.live.socket;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import business.video.livingdetails.provider.VideoDetailProvider;
import business.video.livingdetails.task.AnswerQuestionTask;
import business.video.livingdetails.task.AnswerRewardTask;
import business.video.reward.display.RewardDisplay;
import business.video.reward.display.RewardResultListener;
import business.video.livingdetails.data.model.AnswerQuestionEntity;
import business.video.livingdetails.data.model.AnswerRewardEntity;
import business.video.livingdetails.data.model.MagicCurrencyRewardEntity;
import business.video.livingdetails.data.model.SeatEntity;
import business.video.livingdetails.data.model.WallRewardEntity;
import business.video.view.custom.AnswerRewardView;
import business.video.view.custom.AnswerView;
import business.video.view.custom.ComboView;
import business.video.view.custom.HeadGoodView;
import business.video.view.custom.MineStudentRewardView;
import business.video.view.custom.MultipleSitRewardView;
import business.video.view.custom.OtherStudentRewardView;
import business.video.view.custom.SitRewardView;
import business.video.view.custom.SunshineAllView;
import business.video.view.custom.UpWallView;
import business.video.view.custom.WindListView;

import com.alibaba.fastjson.JSON;
import com.component.XLogger;
import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rtc.client.RtcManager;
import rtc.client.SocketOptions;
import service.listener.OnmessageListener;
import service.net.model.BaseModel;
import service.socketio.message.SocketMessage;

import uniform.custom.constants.LiveInteractionConstants;
import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ShareToastUtils;
import uniform.custom.widget.AnimationToastManager;

import static uniform.custom.constants.LiveInteractionConstants.*;

/**
 * Receives dispatcher events through EventListener; onEvent reacts only to type 6.
 */
public class LiveSocketController extends SignInPresenter implements EventListener {
    /**
     * Receives each up-wall reward as a JSON string, and only while roomView is non-null.
     */
    private RewardResultListener rewardSink;

    /**
     * Target for every view this class builds; each show or dismiss call below is guarded by a
     * null check on it. It is also handed to the superclass.
     */
    private RewardDisplay roomView;

    /**
     * Lesson, class and course ids go into the socket query and into the answer, question and
     * sign-in requests; courseId2 holds the constructor's subject_id.
     */
    private String lessonId;
    private String classIds;
    private String courseId2;
    /**
     * Sent in the socket query and passed to every AnswerView through setData.
     */
    private String assistantId;
    private String className;
    /**
     * Only passed on to signIn by connect.
     */
    private boolean autoJoin;

    /**
     * Held weakly so this controller does not keep the Context alive; get() returns null once it
     * has been collected, and that null is what the views and sign-in calls then receive.
     */
    private WeakReference<Context> contextRef;
    /**
     * Starts true so the first connect asks for the seat list; updateSeat sets it false once this
     * student's id appears in a seat list, and back to true on a null list.
     */
    private boolean seated = true;

    public LiveSocketController(Context context, RewardDisplay roomView, RewardResultListener rewardSink,
                       String lessonId, String classIds, String subject_id,
                       String assistantId, String className,boolean autoJoin) {
        super(roomView);
        this.roomView = roomView;
        this.lessonId = lessonId;
        this.classIds = classIds;
        this.courseId2 = subject_id;
        this.assistantId = assistantId;
        this.className = className;
        this.rewardSink = rewardSink;
        this.contextRef = new WeakReference<>(context);
        this.autoJoin = autoJoin;
    }

    /**
     * String.valueOf turns null into the text "null" before encoding. UTF-8 is a charset every
     * Java platform must support, so the fallback that returns the raw text is not expected to
     * run.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds the handshake query from the signed-in student and this lesson's ids; role is always
     * 3.
     */
    private String buildSocketQuery() {
        String userId = StudentInfoManager.getInstance().getStudentId();
        String username = StudentInfoManager.getInstance().getStudentName();
        // The word Bearer is removed and the rest trimmed before encoding, so a token "Bearer abc"
        // is sent as token=abc.
        String token = encodeQueryValue(PassportManager.INSTANCE.getToken().replace("Bearer", "").trim());
        // Each value is URL encoded as UTF-8 before it is joined into the query.
        String query = "user_id=" + encodeQueryValue(userId)
                + "&role=3"
                + "&class_name=" + encodeQueryValue(className)
                + "&username=" + encodeQueryValue(username)
                + "&token=" + token
                + "&assistant_id=" + encodeQueryValue(assistantId)
                + "&course_id=" + encodeQueryValue(courseId2)
                + "&lesson_id=" + encodeQueryValue(lessonId)
                + "&class_ids=" + encodeQueryValue(classIds);
        // 日志中不输出token
        LogUtils.i("socketIo", query.replace("&token=" + token, "&token=***"));
        return query;
    }

    /**
     * Asks for the seat list through the generic SEND event, with the real event name in the body;
     * the reply arrives on EVENT_RECEIVE_SEAT_LIST and is handled by seatListener.
     */
    private void requestSeatList() {

        JSONObject body = new JSONObject();
        try {
            body.put("channel", "common");
            body.put("event", EVENT_REQUEST_SEAT_LIST.getEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketMessage message = new SocketMessage(SEND.getEventName(), body);
        RtcManager.getInstance().send(message);
    }

    /**
     * Removes the handlers registered by name for each LiveInteractionConstants event, then the
     * two shared listener instances, so initSocket can register from scratch and
     * closeStateService2 leaves them detached.
     */
    private void unregisterListeners() {
        for (LiveInteractionConstants action : LiveInteractionConstants.values()) {
            RtcManager.getInstance().off(action.getEventName());
        }
        // seatListener and roleListener stay null until initSocket first assigns them.
        RtcManager.getInstance().offListener(seatListener);
        RtcManager.getInstance().offListener(roleListener);
    }


    /**
     * Stores this student's seat id under live_seat_id. A null list clears it and sets seated to
     * true; a list holding the student's id stores that seat and sets seated to false; a list
     * without it clears the id and leaves seated unchanged.
     */
    private void updateSeat(List<SeatEntity> list) {
        if (list == null) {
            SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_seat_id", "");
            seated = true;
            return;
        }
        String userId = StudentInfoManager.getInstance().getStudentId();
        for (SeatEntity s : list) {
            // Prefixing with "" turns a null student id into "null" so equals can still be called.
            if (("" + userId).equals(s.getUserId())) {
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_seat_id", s.getSeatId());
                seated = false;
                return;
            }
        }
        SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_seat_id", "");
    }

    /**
     * 记录奖励连击
     */
    private void recordRewardCombo() {
        // 上次奖励获取时间
        long lastRewardTime = SPUtils.getInstance("dsjy_sp_common_config").getLong("last_reward_time", 0L);
        // 当前连击次数
        int comboCount = SPUtils.getInstance("dsjy_sp_common_config").getInt("reward_combo_count", 0);
        // 当前时间
        long currentTime = System.currentTimeMillis();
        // 存储本次奖励时间
        SPUtils.getInstance("dsjy_sp_common_config").putLong("last_reward_time", currentTime);
        // 上次连击到当前时间，在连击时间内
        if (currentTime - lastRewardTime <= 300000L) {
            // 存储连击次数
            SPUtils.getInstance("dsjy_sp_common_config").putInt("reward_combo_count", ++comboCount);
            // 如果连击次数大于1，开始统计连击
            if (roomView != null && comboCount > 1) {
                // The window is 300000 ms, five minutes, measured from the previous reward because
                // the new time is stored before the check. Example: rewards at 0 s, 60 s and 120 s
                // after a long gap give counts 0, 1 and 2, so only the third shows a ComboView,
                // with 2; a reward six minutes later resets the count to 0.
                ComboView comboView = new ComboView(contextRef.get());
                comboView.setData(comboCount);
                roomView.showCombo(comboView);
            }
        } else {
            // 连击中断，次数置零
            SPUtils.getInstance("dsjy_sp_common_config").putInt("reward_combo_count", 0);
        }
    }

    /**
     * Removes all handlers and then calls disconnectAll; initSocket has to run again before any
     * event is handled.
     */
    public void closeStateService2() {
        LogUtils.i("socketio", "closeStateService()");
        unregisterListeners();
        RtcManager.getInstance().disconnectAll();
    }

    /**
     * Only calls leave; it removes no handler itself, unlike closeStateService2.
     */
    public void stop() {
        RtcManager.getInstance().leave();
    }

    /**
     * Tears down in order: drops the toast manager's hold on the activity, closes the socket,
     * resets the stored combo count and stops listening for type 6 events. last_reward_time is
     * kept, so a reward within five minutes of the last one raises the count from 0 to 1.
     */
    public void destroy(Activity activity) {
        LogUtils.i("socketio", "destory(): ");
        AnimationToastManager.clearActivity(activity);
        closeStateService2();
        //存储的连击清零
        SPUtils.getInstance("dsjy_sp_common_config").putInt("reward_combo_count", 0);
        EventDispatcher.getInstance().unsubscribe(6, this);
    }


    /**
     * Requests the reward for an answered question, identified by voteId. Only a non-null reward
     * with a room view is shown, and only then does it count toward the combo; onError is empty,
     * so a failed request changes nothing on screen.
     */
    public void submitAnswer(String voteId) {
        UseCaseExecutor executor = VideoDetailProvider.getExecutor();
        String studentId = StudentInfoManager.getInstance().getStudentId();
        executor.execute(new AnswerRewardTask(VideoDetailProvider.getRepository()),
                new AnswerRewardTask.AnswerRewardParams(courseId2, classIds, lessonId, studentId, voteId),
                new AsyncUseCase.ResultCallback<AnswerRewardTask.AnswerRewardResult>() {
                    @Override
                    public void onSuccess(AnswerRewardTask.AnswerRewardResult result) {
                        AnswerRewardEntity reward = result.reward;
                        if (reward != null && roomView != null) {
                            AnswerRewardView rewardView = new AnswerRewardView(contextRef.get());
                            rewardView.setData(reward);
                            roomView.showAnswerReward(rewardView);
                            recordRewardCombo();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                });
    }

    /**
     * Any type 6 data value except -1 triggers fetchQuestion; the data is unboxed as an int.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType() == 6) {
            int state = (int) event.getData();
            if (state != -1) {
                fetchQuestion();
            }
        }
    }

    /**
     * Fetches the current question over the executor. Without a room view the result is ignored; a
     * null question or one without options dismisses the answer view.
     */
    public void fetchQuestion() {
        UseCaseExecutor executor = VideoDetailProvider.getExecutor();
        String studentId = StudentInfoManager.getInstance().getStudentId();
        executor.execute(new AnswerQuestionTask(VideoDetailProvider.getRepository()),
                new AnswerQuestionTask.AnswerQuestionParams(courseId2, classIds, lessonId, studentId),
                new AsyncUseCase.ResultCallback<AnswerQuestionTask.AnswerQuestionResult>() {
                    @Override
                    public void onSuccess(AnswerQuestionTask.AnswerQuestionResult result) {
                        if (roomView == null) {
                            return;
                        }
                        AnswerQuestionEntity question = result.question;
                        if (question == null || question.getOptions() == null) {
                            roomView.dismissAnswer();
                            return;
                        }
                        AnswerView answerView = new AnswerView(contextRef.get());
                        answerView.setData(question, assistantId);
                        // Submitting in the view fetches the reward for that question's vote id
                        // through submitAnswer.
                        answerView.setOnQuestionSubmitSuccessListener(new AnswerView.OnQuestionSubmitSuccessListener() {
                            @Override
                            public void onSubmitSuccess(AnswerQuestionEntity question) {
                                if (question != null) {
                                    submitAnswer(question.getVoteId());
                                }
                            }
                        });
                        // Keep time is in seconds and converted to milliseconds, so 30 becomes
                        // 30000 ms; a keep time of 0 leaves the view unshown.
                        if (question.getKeepTime() != 0L) {
                            roomView.showAnswer(answerView, question.getKeepTime() * 1000L);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                });
    }

    /**
     * 初始化SocketIo服务
     */
    public void initSocket() {
        XLogger.instance.info("socketio", "init() ");

        // Clears handlers left by an earlier call before registering new ones.
        unregisterListeners();

        SocketOptions socketOptions = new SocketOptions();
        socketOptions.setReconnection(false);
        socketOptions.setQuery(buildSocketQuery());
        socketOptions.setUrl("https://io.example/client");
        RtcManager.getInstance().open(socketOptions);
        //在这注册各种监听
        //坐下
        RtcManager.getInstance().on(EVENT_ZW_REWARD.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                Log.i("socketIo", EVENT_ZW_REWARD.getEventName());
                // Each handler reads only objects[0], the message payload.
                String msg = objects[0].toString();
                XLogger.instance.info("socketIo", EVENT_ZW_REWARD.getEventName() + ":" + msg);
                // JSON.parseObject with the entity class yields a BaseModel; a null model, a code
                // other than 200 or null data drops the message, the same checks the next five
                // handlers make.
                BaseModel baseModel = JSON.parseObject(msg, MagicCurrencyRewardEntity.class);
                if (baseModel == null || baseModel.getCode() != 200) {
                    return;
                }
                MagicCurrencyRewardEntity data = (MagicCurrencyRewardEntity) baseModel.getData();
                if (data == null) {
                    return;
                }
                SitRewardView sitRewardView = new SitRewardView(contextRef.get());
                sitRewardView.setData(data);
                // Only a reward for the current student counts toward the combo, but the view is
                // shown for every student.
                if (sitRewardView.isCurrentStudent(data)) {
                    recordRewardCombo();

                }
                if (roomView != null) {
                    roomView.showSitReward(sitRewardView);
                }

            }
        });
        //阳光
        RtcManager.getInstance().on(EVENT_SUNSHINE_REWARD.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                Log.i("socketIo", EVENT_SUNSHINE_REWARD.getEventName());
                XLogger.instance.info("socketIo", EVENT_SUNSHINE_REWARD.getEventName());
                Object msg = objects[0];
                BaseModel baseModel = JSON.parseObject(msg.toString(), MagicCurrencyRewardEntity.class);
                if (baseModel == null || baseModel.getCode() != 200) {
                    return;
                }
                MagicCurrencyRewardEntity data = (MagicCurrencyRewardEntity) baseModel.getData();
                if (data == null) {
                    return;
                }
                // Every sunshine reward counts toward the combo, whichever student it names.
                SunshineAllView sunshineAllView = new SunshineAllView(contextRef.get());
                sunshineAllView.setData(data);
                //连击
                recordRewardCombo();

                if (roomView != null) {
                    roomView.showSunshineAll(sunshineAllView);
                }
            }
        });
        //被赞
        RtcManager.getInstance().on(EVENT_HEAD_GOOD_REWARD.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                Log.i("socketIo", EVENT_HEAD_GOOD_REWARD.getEventName());
                XLogger.instance.info("socketIo", EVENT_HEAD_GOOD_REWARD.getEventName());
                Object msg = objects[0];
                BaseModel baseModel = JSON.parseObject(msg.toString(), MagicCurrencyRewardEntity.class);
                if (baseModel == null || baseModel.getCode() != 200) {
                    return;
                }
                MagicCurrencyRewardEntity data = (MagicCurrencyRewardEntity) baseModel.getData();
                if (data == null) {
                    return;
                }
                HeadGoodView headGoodView = new HeadGoodView(contextRef.get());
                headGoodView.setData(data);
                //被赞了也是连击
                recordRewardCombo();

                if (roomView != null) {
                    roomView.showHeadGood(headGoodView);
                }
            }
        });

        RtcManager.getInstance().on(EVENT_STUDENT_REWARD.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                Log.i("socketIo", EVENT_STUDENT_REWARD.getEventName());
                XLogger.instance.info("socketIo", EVENT_STUDENT_REWARD.getEventName());

                BaseModel baseModel = JSON.parseObject(objects[0].toString(), MagicCurrencyRewardEntity.class);
                if (baseModel == null || baseModel.getCode() != 200) {
                    return;
                }
                MagicCurrencyRewardEntity data = (MagicCurrencyRewardEntity) baseModel.getData();
                if (data == null) {
                    return;
                }
                // A reward for this student counts toward the combo and uses the own-student view;
                // another student's reward only shows the other-student view.
                if (isOwnStudent(data)) {
                    //连击
                    recordRewardCombo();
                    MineStudentRewardView studentRewardView = new MineStudentRewardView(contextRef.get());
                    studentRewardView.setData(data);
                    if (roomView != null) {
                        roomView.showMineStudentReward(studentRewardView);
                    }
                } else {
                    OtherStudentRewardView otherStudentRewardView = new OtherStudentRewardView(contextRef.get());
                    otherStudentRewardView.setData(data);
                    if (roomView != null) {
                        roomView.showOtherStudentReward(otherStudentRewardView);
                    }
                }
            }
        });
        RtcManager.getInstance().on(EVENT_UP_WALL_REWARD.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                Log.i("socketIo", EVENT_UP_WALL_REWARD.getEventName());
                XLogger.instance.info("socketIo", EVENT_UP_WALL_REWARD.getEventName());
                Object msg = objects[0];
                // Up-wall messages parse as WallRewardEntity rather than
                // MagicCurrencyRewardEntity.
                BaseModel baseModel = JSON.parseObject(msg.toString(), WallRewardEntity.class);

                if (baseModel == null || baseModel.getCode() != 200) {
                    return;
                }
                WallRewardEntity data = (WallRewardEntity) baseModel.getData();
                if (data == null) {
                    return;
                }
                UpWallView upWallView = new UpWallView(contextRef.get());
                upWallView.setData(data);
                // Only a magic coin with status 1 counts toward the combo; a missing magic coin is
                // skipped.
                if (data.getMagicCoin() != null) {
                    if (data.getMagicCoin().getStatus() == 1) {
                        recordRewardCombo();
                    }
                }
                if (roomView != null) {
                    roomView.showUpWall(upWallView);
                    // The sink gets the reward serialised back to JSON.
                    if (rewardSink != null) {
                        rewardSink.onResult(JSON.toJSONString(data));
                    }
                }
            }
        });

        RtcManager.getInstance().on(EVENT_WIND_LIST.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                Log.i("socketIo", EVENT_WIND_LIST.getEventName());
                XLogger.instance.info("socketIo", EVENT_WIND_LIST.getEventName());
                Object msg = objects[0];
                BaseModel baseModel = JSON.parseObject(msg.toString(), MagicCurrencyRewardEntity.class);
                if (baseModel == null || baseModel.getCode() != 200) {
                    return;
                }
                MagicCurrencyRewardEntity data = (MagicCurrencyRewardEntity) baseModel.getData();
                if (data == null) {
                    return;
                }
                WindListView windListView = new WindListView(contextRef.get());
                // The amount is formatted by PriceFormatter and shown next to the rank list; only
                // a list that contains this student counts toward the combo.
                String windAmount = PriceFormatter.formatCentsValue(data.getAmount());
                windListView.setData(data.getRank(), windAmount);
                if (windListView.containsCurrentStudent(data.getRank())) {
                    recordRewardCombo();
                }
                if (roomView != null) {
                    roomView.showWindList(windListView);
                }

            }
        });
        RtcManager.getInstance().on(EVENT_QUESTION.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                try {
                    XLogger.instance.info("socketIo", EVENT_QUESTION.getEventName());
                    // The payload is cast straight to an org.json JSONObject and the entity's
                    // inner getData() holds the question; a code of 200 or 0 is accepted. Any
                    // exception, including a failed cast or null data, is caught and printed, so a
                    // bad message shows nothing.
                    JSONObject msg = (JSONObject) objects[0];
                    String json = msg.toString();
                    AnswerQuestionEntity question = JSON.parseObject(json, AnswerQuestionEntity.class).getData();
                    if (question.getCode() != 200 && question.getCode() != 0) {
                        return;
                    }
                    AnswerView answerView = new AnswerView(contextRef.get());
                    answerView.setOnQuestionSubmitSuccessListener(new AnswerView.OnQuestionSubmitSuccessListener() {
                        @Override
                        public void onSubmitSuccess(AnswerQuestionEntity question) {
                            if (question != null) {
                                submitAnswer(question.getVoteId());
                            }
                        }
                    });
                    answerView.setData(question, assistantId);
                    // Unlike fetchQuestion, a keep time of 0 is still passed on, as 0 ms.
                    if (roomView != null) {
                        roomView.showAnswer(answerView, question.getKeepTime() * 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Ends the current question by dismissing the answer view; the payload is ignored.
        RtcManager.getInstance().on(EVENT_QUESTION_END.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                if (roomView != null) {
                    roomView.dismissAnswer();
                }
            }
        });
        RtcManager.getInstance().on(EVENT_MULTIPLE.getEventName(), new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                try {
                    // Read with org.json: data.code must be 200 or 0, multiple defaults to 0 and
                    // positions to an empty string. This handler never counts toward the combo.
                    JSONObject msg = new JSONObject(objects[0].toString());
                    JSONObject obj = msg.optJSONObject("data");
                    if (obj.optInt("code") == 200 || obj.optInt("code") == 0) {
                        int multiple = obj.optInt("multiple");
                        String positions = obj.optString("positions", "");
                        MultipleSitRewardView sitRewardView = new MultipleSitRewardView(contextRef.get());
                        sitRewardView.setData(positions, multiple);
                        if (roomView != null) {
                            roomView.showMultipleSitReward(sitRewardView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //座位列表及坐下结果的回调
        seatListener = new OnmessageListener() {
            @Override
            public void onMessage(Object... objects) {
                try {
                    // Both the outer code and data.code must be 200 or 0 before seats is parsed
                    // into SeatEntity objects for updateSeat. Any exception is printed and shown
                    // as a toast.
                    JSONObject msg = new JSONObject(objects[0].toString());
                    if (msg.optInt("code") != 200 && msg.optInt("code") != 0) {
                        return;
                    }
                    JSONObject data = msg.optJSONObject("data");
                    if (data.optInt("code") == 200 || data.optInt("code") == 0) {
                        List<SeatEntity> seatEntities = JSON.parseArray(data.optString("seats"), SeatEntity.class);
                        updateSeat(seatEntities);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShareToastUtils.showToast("抢座位失败");
                }
            }
        };
        //当角色 选择执行的结果，
        //EVENT_RECEIVE_ROLE_CHANGE
        roleListener = new OnmessageListener() {
            @Override
            public void onMessage(Object... arg0) {
                // Empty calls are ignored; only code 200 is accepted, otherwise err_msg is shown
                // as a toast.
                if (arg0 == null || arg0.length == 0) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject(arg0[0].toString());
                    int status = body.optInt("code");
                    if (status != 200) {
                        ShareToastUtils.showToast(body.optString("err_msg"));
                        return;
                    }
                    // The avatar value is stored as text under live_role_id; org.json get throws
                    // JSONException when avatar is missing, which is logged instead.
                    JSONObject data = body.optJSONObject("data");
                    //存下来
                    SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_role_id", data.get("avatar") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    XLogger.instance.error("socketIo", "选择角色失败");
                }
            }
        };
        // Registered by instance so unregisterListeners can remove them with offListener;
        // seatListener serves both the seat list and the sit-down reply.
        RtcManager.getInstance().on(EVENT_RECEIVE_ROLE_CHANGE.getEventName(), roleListener);
        RtcManager.getInstance().on(EVENT_RECEIVE_SEAT_LIST.getEventName(), seatListener);
        RtcManager.getInstance().on(EVENT_RECEIVE_SIT_DOWN.getEventName(), seatListener);

        // On each connect the seat list is requested only while seated is true, then autoSignIn
        // runs with the current context, which may be null.
        RtcManager.getInstance().on("connect", new OnmessageListener() {
            @Override
            public void onMessage(Object... arg0) {
                LogUtils.i("socketIo", "connect");
                if (isSeated()) {
                    requestSeatList();
                }
                autoSignIn(contextRef.get());
            }
        });
        RtcManager.getInstance().on("disconnect", new OnmessageListener() {
            @Override
            public void onMessage(Object... arg0) {
                // Logs the first argument if there is one; nothing else changes on disconnect.
                LogUtils.i("socketIo", "disconnect data: " + (arg0.length > 0 ? arg0[0].toString() : ""));
            }
        });

        // Subscribes this instance to type 6 events so onEvent can fetch the question; destroy
        // removes the same subscription.
        EventDispatcher.getInstance().unsubscribe(6, this);
        EventDispatcher.getInstance().subscribe(6, this);
    }


    /**
     * Kept as fields so unregisterListeners can pass the same instances to offListener.
     */
    private OnmessageListener roleListener;
    private OnmessageListener seatListener;

    /**
     * Compares the reward's student id, turned to text, with the signed-in student's id; null data
     * returns false.
     */
    public boolean isOwnStudent(MagicCurrencyRewardEntity data) {
        String userId = StudentInfoManager.getInstance().getStudentId();
        if (data == null) {
            return false;
        }
        return (data.getStudentId() + "").equals(userId);
    }

    /**
     * Sends EVENT_JUMP_SEAT through the generic SEND event, with is_live and data passed as the
     * strings "true" and "{}" rather than JSON values.
     */
    public void sendJumpSeat() {

        XLogger.instance.info("socketio", "jumpSeat() ");

        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("event", EVENT_JUMP_SEAT.getEventName());
            bodyJsonObject.put("is_live", "true");
            bodyJsonObject.put("channel", "common");
            bodyJsonObject.put("data", "{}");
            SocketMessage body = new SocketMessage(SEND.getEventName(), bodyJsonObject);
            RtcManager.getInstance().send(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Read by the connect handler to decide whether to request the seat list.
     */
    public boolean isSeated() {
        return seated;
    }

    /**
     * Starts sign-in with this lesson's ids and autoJoin; the context comes from the weak
     * reference and may be null.
     */
    public void connect() {
        signIn(contextRef.get(), courseId2, classIds, lessonId,autoJoin);

    }
}
