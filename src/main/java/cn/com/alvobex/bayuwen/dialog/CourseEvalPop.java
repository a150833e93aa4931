/*
 * Shows a bottom popup where a user gives a course a star rating and picks one of three
 * satisfaction levels each for a lecturer, a headmaster and an assistant, then submits them. The
 * constructor builds and shows the popup at once through init, which routes every option row and
 * the commit button to the single onClick handler. Each option click stores a level in the
 * matching judge field and calls setStatus to repaint that role's three rows. On commit, onClick
 * checks that stars and all three judges are set and sends them through CourseEvalApi. If the
 * reply's "data" is true, it posts two EventBus events and dismisses the popup, whose dismiss
 * listener restores the activity window's alpha.
 */
package cn.com.alvobex.bayuwen.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.course.CourseEvalApi;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import com.lanberio.util.CommonUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance handles one evaluation. The context it receives must be an Activity, because
 * setBackgroundAlpha and the API call both cast it.
 */
public class CourseEvalPop implements View.OnClickListener {

    /**
     * Views for the three choice rows of each role; each row is a layout holding an icon and a
     * label, and setStatus restyles all three rows of a role together.
     */
    private LinearLayout lecturer_yes_layout, lecturer_basic_yes_layout, lecturer_no_layout;
    private ImageView lecturer_yes_iv, lecturer_basic_yes_iv, lecturer_no_iv;
    private TextView lecturer_yes_tv, lecturer_basic_yes_tv, lecturer_no_tv;
    private LinearLayout headmaster_yes_layout, headmaster_basic_yes_layout, headmaster_no_layout;
    private ImageView headmaster_yes_iv, headmaster_basic_yes_iv, headmaster_no_iv;
    private TextView headmaster_yes_tv, headmaster_basic_yes_tv, headmaster_no_tv;
    private LinearLayout assistant_yes_layout, assistant_basic_yes_layout, assistant_no_layout;
    private ImageView assistant_yes_iv, assistant_basic_yes_iv, assistant_no_iv;
    private TextView assistant_yes_tv, assistant_basic_yes_tv, assistant_no_tv;

    /**
     * -1 means nothing has been chosen yet, and commit is refused while any of the three judges is
     * still -1.
     */
    private int lecturerJudge = -1;   //lecturer评价,0不满意，1满意，2基本满意
    private int headmasterJudge = -1;    //headmaster评价,0不满意，1满意，2基本满意
    private int assistantJudge = -1;  //assistant评价,0不满意，1满意，2基本满意

    /**
     * The star count is read only on commit, and a rating of 0 blocks submission.
     */
    private RatingBar pop_course_eval_ratingBar;

    /**
     * Created and shown in init, then dismissed after a successful submission or by a touch
     * outside.
     */
    private PopupWindow window;
    private Context mContext;
    /**
     * Passed through unchanged as the "kid" request value.
     */
    private String kid;
    /**
     * Sent as the "lecture_id" request value.
     */
    private String lid;

    /**
     * Constructing the object is enough to show the popup, since init runs here and no separate
     * show call exists.
     */
    public CourseEvalPop(Context context, String kid, String lid) {
        this.mContext = context;
        this.kid = kid;
        this.lid = lid;
        init();
    }

    /**
     * Inflates the layout, looks up each row's layout, icon and label, registers this object as
     * the click listener and then shows the window. Calling it a second time would inflate and
     * show another popup and overwrite every view field and the window field.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_course_eval, null);
        pop_course_eval_ratingBar = view.findViewById(R.id.pop_course_eval_ratingBar);
        // Only the nine row layouts and the commit button get listeners; the icons and labels
        // inside them are only restyled by setStatus.
        lecturer_yes_layout = view.findViewById(R.id.lecturer_yes_layout);
        lecturer_yes_iv = view.findViewById(R.id.lecturer_yes_iv);
        lecturer_yes_tv = view.findViewById(R.id.lecturer_yes_tv);
        lecturer_yes_layout.setOnClickListener(this);
        lecturer_basic_yes_layout = view.findViewById(R.id.lecturer_basic_yes_layout);
        lecturer_basic_yes_iv = view.findViewById(R.id.lecturer_basic_yes_iv);
        lecturer_basic_yes_tv = view.findViewById(R.id.lecturer_basic_yes_tv);
        lecturer_basic_yes_layout.setOnClickListener(this);
        lecturer_no_layout = view.findViewById(R.id.lecturer_no_layout);
        lecturer_no_iv = view.findViewById(R.id.lecturer_no_iv);
        lecturer_no_tv = view.findViewById(R.id.lecturer_no_tv);
        lecturer_no_layout.setOnClickListener(this);
        headmaster_yes_layout = view.findViewById(R.id.headmaster_yes_layout);
        headmaster_yes_iv = view.findViewById(R.id.headmaster_yes_iv);
        headmaster_yes_tv = view.findViewById(R.id.headmaster_yes_tv);
        headmaster_yes_layout.setOnClickListener(this);
        headmaster_basic_yes_layout = view.findViewById(R.id.headmaster_basic_yes_layout);
        headmaster_basic_yes_iv = view.findViewById(R.id.headmaster_basic_yes_iv);
        headmaster_basic_yes_tv = view.findViewById(R.id.headmaster_basic_yes_tv);
        headmaster_basic_yes_layout.setOnClickListener(this);
        headmaster_no_layout = view.findViewById(R.id.headmaster_no_layout);
        headmaster_no_iv = view.findViewById(R.id.headmaster_no_iv);
        headmaster_no_tv = view.findViewById(R.id.headmaster_no_tv);
        headmaster_no_layout.setOnClickListener(this);
        assistant_yes_layout = view.findViewById(R.id.assistant_yes_layout);
        assistant_yes_iv = view.findViewById(R.id.assistant_yes_iv);
        assistant_yes_tv = view.findViewById(R.id.assistant_yes_tv);
        assistant_yes_layout.setOnClickListener(this);
        assistant_basic_yes_layout = view.findViewById(R.id.assistant_basic_yes_layout);
        assistant_basic_yes_iv = view.findViewById(R.id.assistant_basic_yes_iv);
        assistant_basic_yes_tv = view.findViewById(R.id.assistant_basic_yes_tv);
        assistant_basic_yes_layout.setOnClickListener(this);
        assistant_no_layout = view.findViewById(R.id.assistant_no_layout);
        assistant_no_iv = view.findViewById(R.id.assistant_no_iv);
        assistant_no_tv = view.findViewById(R.id.assistant_no_tv);
        assistant_no_layout.setOnClickListener(this);

        //四个字
        TextView pop_lecturer_tv = view.findViewById(R.id.pop_lecture_tv);
        // All three role captions go through CommonUtils.justifyString with the same argument 4,
        // so the captions are formatted alike.
        pop_lecturer_tv.setText(CommonUtils.justifyString(ResourceUtil.getString(R.string.lecturer), 4));
        TextView pop_headmaster_tv = view.findViewById(R.id.pop_headmaster_tv);
        pop_headmaster_tv.setText(CommonUtils.justifyString(ResourceUtil.getString(R.string.headmaster_tv), 4));
        TextView pop_assistant_tv = view.findViewById(R.id.pop_assistant_tv);
        pop_assistant_tv.setText(CommonUtils.justifyString(ResourceUtil.getString(R.string.assistant), 4));
        ((TextView) view.findViewById(R.id.pop_eval_commit)).setOnClickListener(this);

        // Full screen width and content height; showAtLocation below anchors it to the bottom of
        // the screen.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the whole activity window to 0.4 opacity while the popup is open. The dismiss
        // listener sets it back to 1, so every way of closing the popup restores it.
        setBackgroundAlpha(0.4f);
        // Focusable together with outside-touchable lets a touch outside the popup or the back key
        // close it, and either path runs the dismiss listener.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.fetch_image_popup_anim);
        window.update();
        window.setBackgroundDrawable(null);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Without this reset the activity would stay dimmed after the popup closes.
                setBackgroundAlpha(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of the nine option rows sets one judge field and repaints its group, passing 0, 1
        // or 2 for the role. Clicking another row of the same group overwrites the earlier value,
        // so only the last click for each role is kept.
        switch (v.getId()) {
            case R.id.lecturer_yes_layout:
                lecturerJudge = 1;
                setStatus(0);
                break;
            case R.id.lecturer_basic_yes_layout:
                lecturerJudge = 2;
                setStatus(0);
                break;
            case R.id.lecturer_no_layout:
                lecturerJudge = 0;
                setStatus(0);
                break;
            case R.id.headmaster_yes_layout:
                headmasterJudge = 1;
                setStatus(1);
                break;
            case R.id.headmaster_basic_yes_layout:
                headmasterJudge = 2;
                setStatus(1);
                break;
            case R.id.headmaster_no_layout:
                headmasterJudge = 0;
                setStatus(1);
                break;
            case R.id.assistant_yes_layout:
                assistantJudge = 1;
                setStatus(2);
                break;
            case R.id.assistant_basic_yes_layout:
                assistantJudge = 2;
                setStatus(2);
                break;
            case R.id.assistant_no_layout:
                assistantJudge = 0;
                setStatus(2);
                break;
            // Validation runs in a fixed order, stars first and then the three judges. Each
            // failure shows a toast and returns, leaving the popup open with its choices intact.
            case R.id.pop_eval_commit:
                // A rating of 0 means no star was picked, so the toast asks the user to choose a
                // star level.
                if (pop_course_eval_ratingBar.getRating() == 0) {
                    ToastUtil.showShortToast("请选择星级");
                    return;
                }
                // Any role still at -1 stops the request with a toast asking for an evaluation.
                if (lecturerJudge == -1 || headmasterJudge == -1 || assistantJudge == -1) {
                    ToastUtil.showShortToast("请评价");
                    return;
                }
                // Every request value is a string, and the map always holds the same six keys.
                HashMap<String, String> map = new HashMap<>();
                map.put("kid", kid);
                map.put("lecture_id", lid);
                // The float rating is truncated by the int cast: a rating of 3.5 is sent as "3"
                // and a rating of 5.0 as "5".
                map.put("star", String.valueOf((int) pop_course_eval_ratingBar.getRating()));
                // Judges are sent as their int codes; for example, a lecturer marked basically
                // satisfied sends "2".
                map.put("lecturer", String.valueOf(lecturerJudge));
                map.put("class_teacher", String.valueOf(headmasterJudge));
                map.put("assistant", String.valueOf(assistantJudge));

                // The callback runs when the request finishes. The mContext cast requires an
                // Activity, as in setBackgroundAlpha.
                new CourseEvalApi((Activity) mContext, map, new ResponseCallBack<String>() {
                    @Override
                    public void result(String s, ErrorMsg errorMsg) {
                        // A non-null ErrorMsg takes precedence: its description is toasted and the
                        // popup stays open, so the user can commit again.
                        if (errorMsg != null) {
                            ToastUtil.showShortToast(errorMsg.getDesc());
                        } else if (!TextUtils.isEmpty(s)) {
                            JSONObject object = null;
                            // Success requires the reply's JSON "data" field to be Boolean true.
                            // Boolean.TRUE.equals treats a missing or false field as failure,
                            // which leaves the popup open with no message, and an empty reply
                            // skips parsing altogether.
                            if (Boolean.TRUE.equals((object = JSON.parseObject(s)).getBoolean("data"))) {
                                ToastUtil.showShortToast("评价成功");
                                // Both events are posted on the default bus before dismissal:
                                // EvaluateEvent carries 0 and LoginEvent carries 5. Their
                                // subscribers live outside this class.
                                EventBus.getDefault().post(new Event.EvaluateEvent(0));
                                EventBus.getDefault().post(new Event.LoginEvent(5));
                                // Dismissing fires the listener set in init, which resets the
                                // window alpha to 1.
                                window.dismiss();
                            }
                        }
                    }
                });
                // An option click reaches setStatus right away, but a commit only starts the
                // request here and returns before the reply arrives.
                break;
        }
    }

    /**
     * Changes the alpha of the host activity's whole window, not of the popup itself. It reads the
     * current attributes, edits only alpha and writes them back, so the other attributes are kept.
     * This class passes only 0.4 and 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 设置布局的状态 ,0 lecturer,1,headmaster,2,assistant
     */
    private void setStatus(int flag) {
        // For the given role, the chosen row gets the _xuanzhong background, its selected icon and
        // white text, while the other two rows get the plain background, their unselected icons
        // and colorItemTip text. Every branch sets all nine properties, so the same call also
        // clears the previous choice. For example, headmasterJudge 2 highlights the headmaster
        // basic row and resets the yes and no rows.
        switch (flag) {
            case 0:
                // A judge still at -1 matches no branch and the group is left unchanged. onClick
                // always sets the judge before calling, so this case does not arise from clicks.
                if (lecturerJudge == 1) {
                    lecturer_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    lecturer_yes_iv.setImageResource(R.drawable.evalu_manyi_xuanzhong_icon);
                    lecturer_yes_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                    lecturer_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturer_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    lecturer_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    lecturer_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturer_no_iv.setImageResource(R.drawable.evalu_bumanyi_icon);
                    lecturer_no_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                } else if (lecturerJudge == 2) {
                    lecturer_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturer_yes_iv.setImageResource(R.drawable.evalu_manyi_icon);
                    lecturer_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    lecturer_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    lecturer_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
                    lecturer_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                    lecturer_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturer_no_iv.setImageResource(R.drawable.evalu_bumanyi_icon);
                    lecturer_no_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                } else if (lecturerJudge == 0) {
                    lecturer_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturer_yes_iv.setImageResource(R.drawable.evalu_manyi_icon);
                    lecturer_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    lecturer_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturer_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    lecturer_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    lecturer_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    lecturer_no_iv.setImageResource(R.drawable.evalu_bumanyi_xuanz_icon);
                    lecturer_no_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                }
                break;
            case 1:
                // Follows the same three-way pattern as the lecturer group, applied to the
                // headmaster rows.
                if (headmasterJudge == 1) {
                    headmaster_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    headmaster_yes_iv.setImageResource(R.drawable.evalu_manyi_xuanzhong_icon);
                    headmaster_yes_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                    headmaster_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmaster_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    headmaster_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    headmaster_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmaster_no_iv.setImageResource(R.drawable.evalu_bumanyi_icon);
                    headmaster_no_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                } else if (headmasterJudge == 2) {
                    headmaster_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmaster_yes_iv.setImageResource(R.drawable.evalu_manyi_icon);
                    headmaster_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    headmaster_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    headmaster_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
                    headmaster_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                    headmaster_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmaster_no_iv.setImageResource(R.drawable.evalu_bumanyi_icon);
                    headmaster_no_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                } else if (headmasterJudge == 0) {
                    headmaster_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmaster_yes_iv.setImageResource(R.drawable.evalu_manyi_icon);
                    headmaster_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    headmaster_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmaster_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    headmaster_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    headmaster_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    headmaster_no_iv.setImageResource(R.drawable.evalu_bumanyi_xuanz_icon);
                    headmaster_no_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                }
                break;
            case 2:
                // Follows the same pattern for the assistant rows. A flag other than 0, 1 or 2
                // matches no case, and nothing changes.
                if (assistantJudge == 1) {
                    assistant_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    assistant_yes_iv.setImageResource(R.drawable.evalu_manyi_xuanzhong_icon);
                    assistant_yes_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                    assistant_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistant_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    assistant_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    assistant_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistant_no_iv.setImageResource(R.drawable.evalu_bumanyi_icon);
                    assistant_no_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                } else if (assistantJudge == 2) {
                    assistant_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistant_yes_iv.setImageResource(R.drawable.evalu_manyi_icon);
                    assistant_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    assistant_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    assistant_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
                    assistant_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                    assistant_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistant_no_iv.setImageResource(R.drawable.evalu_bumanyi_icon);
                    assistant_no_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                } else if (assistantJudge == 0) {
                    assistant_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistant_yes_iv.setImageResource(R.drawable.evalu_manyi_icon);
                    assistant_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    assistant_basic_yes_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistant_basic_yes_iv.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    assistant_basic_yes_tv.setTextColor(ResourceUtil.getColor(R.color.colorItemTip));
                    assistant_no_layout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    assistant_no_iv.setImageResource(R.drawable.evalu_bumanyi_xuanz_icon);
                    assistant_no_tv.setTextColor(ResourceUtil.getColor(R.color.white));
                }
                break;
        }
    }
}
