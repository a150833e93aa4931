/*
 * Shows a bottom popup where the user gives a star rating and picks one of three satisfaction
 * options for each of three roles (lecturer, headmaster and assistant), then submits them. The
 * constructor inflates and shows the popup at once, and showPopup binds every option view to
 * onClick. For an option tap, onClick stores the pick in that role's choice field and calls
 * refreshOptionState to redraw that role's row. For the commit button, it checks that a rating and
 * all three choices exist, then sends them through RawJsonApi. While the popup is open the host
 * window is dimmed, and the dismiss listener restores it.
 */
package cn.com.alvobex.old.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.course.RawJsonApi;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.event.PriceHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Serves as the click listener for all nine option layouts and the commit button. Beyond view
 * references, its only state is the three choice fields, which start at -1 and are read on submit.
 */
public class CourseEvalPopup implements View.OnClickListener {

    /**
     * Created in showPopup; this code dismisses it only after the server reports success.
     */
    private PopupWindow popupWindow;
    /**
     * Cast to Activity in setWindowAlpha and when building RawJsonApi, so any other kind of
     * Context throws ClassCastException.
     */
    private Context context;
    /**
     * Sent unchanged under the key "kid" on submit.
     */
    private String kid;
    /**
     * Sent unchanged under the key "lecture_id" on submit.
     */
    private String lectureId;

    /**
     * A rating of zero blocks the submit; any other rating is sent truncated to an int as "star".
     */
    private RatingBar ratingBar;

    /**
     * Each option is a layout, icon and text triple: the layout takes the click and the
     * background, and refreshOptionState restyles all three together.
     */
    private LinearLayout lecturerYesLayout;//讲师满意
    private ImageView lecturerYesIcon;
    private TextView lecturerYesText;

    private LinearLayout lecturerBasicYesLayout;//讲师基本满意
    private ImageView lecturerBasicYesIcon;
    private TextView lecturerBasicYesText;

    private LinearLayout lecturerNoLayout;//讲师不满意
    private ImageView lecturerNoIcon;
    private TextView lecturerNoText;

    /**
     * The headmaster pick is sent under the key "class_teacher".
     */
    private LinearLayout headmasterYesLayout;//班主任
    private ImageView headmasterYesIcon;
    private TextView headmasterYesText;

    private LinearLayout headmasterBasicYesLayout;
    private ImageView headmasterBasicYesIcon;
    private TextView headmasterBasicYesText;

    private LinearLayout headmasterNoLayout;
    private ImageView headmasterNoIcon;
    private TextView headmasterNoText;

    /**
     * The assistant pick is sent under the key "assistant".
     */
    private LinearLayout assistantYesLayout;//助教
    private ImageView assistantYesIcon;
    private TextView assistantYesText;

    private LinearLayout assistantBasicYesLayout;
    private ImageView assistantBasicYesIcon;
    private TextView assistantBasicYesText;

    private LinearLayout assistantNoLayout;
    private ImageView assistantNoIcon;
    private TextView assistantNoText;

    /**
     * -1 means nothing picked yet; otherwise 0 is the no option, 1 the yes option and 2 the
     * basic-yes option, and that number is sent as-is.
     */
    private int lecturerChoice = -1;
    private int headmasterChoice = -1;
    private int assistantChoice = -1;


    /**
     * Showing happens inside the constructor, so creating an instance is enough, and each new
     * instance inflates and shows its own popup.
     */
    public CourseEvalPopup(Context context, String kid, String lectureId) {
        this.context = context;
        this.kid = kid;
        this.lectureId = lectureId;
        showPopup();
    }

    /**
     * Redraws all three options of one role so only the chosen one has the highlighted background,
     * icon and white text, while the other two get the plain drawables and colorItemTip text.
     * roleType 0 is the lecturer, 1 the headmaster and 2 the assistant. Any other roleType, or a
     * choice still at -1, leaves the views untouched. The views must already be bound by
     * showPopup.
     */
    private void refreshOptionState(int roleType) {
        switch (roleType) {
            //老师
            case 0:
                if (lecturerChoice == 0) {//不满意
                    lecturerYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturerYesIcon.setImageResource(R.drawable.evalu_manyi_icon);
                    lecturerYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    lecturerBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturerBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    lecturerBasicYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    // The no option is highlighted and the other two are reset, so a previous pick
                    // in this row is cleared.
                    lecturerNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    lecturerNoIcon.setImageResource(R.drawable.evalu_bumanyi_xuanz_icon);
                    lecturerNoText.setTextColor(ResourceUtils.getColor(R.color.white));

                } else if (lecturerChoice == 1) {//满意
                    // Choice 1 highlights only the yes option and resets basic-yes and no.
                    lecturerYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    lecturerYesIcon.setImageResource(R.drawable.evalu_manyi_xuanzhong_icon);
                    lecturerYesText.setTextColor(ResourceUtils.getColor(R.color.white));

                    lecturerBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturerBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    lecturerBasicYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    lecturerNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturerNoIcon.setImageResource(R.drawable.evalu_bumanyi_icon);
                    lecturerNoText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                } else if (lecturerChoice == 2) {//较满意
                    lecturerYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturerYesIcon.setImageResource(R.drawable.evalu_manyi_icon);
                    lecturerYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    // Choice 2 highlights only the basic-yes option.
                    lecturerBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    lecturerBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
                    lecturerBasicYesText.setTextColor(ResourceUtils.getColor(R.color.white));

                    lecturerNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    lecturerNoIcon.setImageResource(R.drawable.evalu_bumanyi_icon);
                    lecturerNoText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                }
                break;
            // Headmaster row: the same three-way redraw, keyed on headmasterChoice.
            case 1:
                if (headmasterChoice == 0) {//不满意
                    headmasterYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmasterYesIcon.setImageResource(R.drawable.evalu_manyi_icon);
                    headmasterYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    headmasterBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmasterBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    headmasterBasicYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    headmasterNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    headmasterNoIcon.setImageResource(R.drawable.evalu_bumanyi_xuanz_icon);
                    headmasterNoText.setTextColor(ResourceUtils.getColor(R.color.white));

                } else if (headmasterChoice == 1) {//满意
                    headmasterYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    headmasterYesIcon.setImageResource(R.drawable.evalu_manyi_xuanzhong_icon);
                    headmasterYesText.setTextColor(ResourceUtils.getColor(R.color.white));

                    headmasterBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmasterBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    headmasterBasicYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    headmasterNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmasterNoIcon.setImageResource(R.drawable.evalu_bumanyi_icon);
                    headmasterNoText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                } else if (headmasterChoice == 2) {//较满意
                    headmasterYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmasterYesIcon.setImageResource(R.drawable.evalu_manyi_icon);
                    headmasterYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    headmasterBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    headmasterBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
                    headmasterBasicYesText.setTextColor(ResourceUtils.getColor(R.color.white));

                    headmasterNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    headmasterNoIcon.setImageResource(R.drawable.evalu_bumanyi_icon);
                    headmasterNoText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                }
                break;
            // Assistant row: the same three-way redraw, keyed on assistantChoice.
            case 2:
                if (assistantChoice == 0) {//不满意
                    assistantYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistantYesIcon.setImageResource(R.drawable.evalu_manyi_icon);
                    assistantYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    assistantBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistantBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    assistantBasicYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    assistantNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    assistantNoIcon.setImageResource(R.drawable.evalu_bumanyi_xuanz_icon);
                    assistantNoText.setTextColor(ResourceUtils.getColor(R.color.white));

                } else if (assistantChoice == 1) {//满意
                    assistantYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    assistantYesIcon.setImageResource(R.drawable.evalu_manyi_xuanzhong_icon);
                    assistantYesText.setTextColor(ResourceUtils.getColor(R.color.white));

                    assistantBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistantBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_icon);
                    assistantBasicYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    assistantNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistantNoIcon.setImageResource(R.drawable.evalu_bumanyi_icon);
                    assistantNoText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                } else if (assistantChoice == 2) {//较满意
                    assistantYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistantYesIcon.setImageResource(R.drawable.evalu_manyi_icon);
                    assistantYesText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                    assistantBasicYesLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
                    assistantBasicYesIcon.setImageResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
                    assistantBasicYesText.setTextColor(ResourceUtils.getColor(R.color.white));

                    assistantNoLayout.setBackgroundResource(R.drawable.evalute_yuanxingkuang);
                    assistantNoIcon.setImageResource(R.drawable.evalu_bumanyi_icon);
                    assistantNoText.setTextColor(ResourceUtils.getColor(R.color.colorItemTip));

                }
                break;
        }


    }


    /**
     * Inflates the layout, stores every option triple in fields, registers this object as their
     * click listener, then creates the popup and shows it at the bottom of the screen. The
     * constructor already calls it; calling it again rebinds the fields to a freshly inflated
     * layout and creates another popup.
     */
    public void showPopup() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_course_eval, null);

        // The rating bar gets no listener; its value is only read when commit is pressed.
        ratingBar = contentView.findViewById(R.id.pop_course_eval_ratingBar);
        //讲课评价
        lecturerYesLayout = contentView.findViewById(R.id.lecturer_yes_layout);
        lecturerYesIcon = contentView.findViewById(R.id.lecturer_yes_iv);
        lecturerYesText = contentView.findViewById(R.id.lecturer_yes_tv);
        // All option layouts share this listener, so onClick tells them apart by view id.
        lecturerYesLayout.setOnClickListener(this);

        lecturerBasicYesLayout = contentView.findViewById(R.id.lecturer_basic_yes_layout);
        lecturerBasicYesIcon = contentView.findViewById(R.id.lecturer_basic_yes_iv);
        lecturerBasicYesText = contentView.findViewById(R.id.lecturer_basic_yes_tv);
        lecturerBasicYesLayout.setOnClickListener(this);

        lecturerNoLayout = contentView.findViewById(R.id.lecturer_no_layout);
        lecturerNoIcon = contentView.findViewById(R.id.lecturer_no_iv);
        lecturerNoText = contentView.findViewById(R.id.lecturer_no_tv);
        lecturerNoLayout.setOnClickListener(this);

        //班主任评价
        headmasterYesLayout = contentView.findViewById(R.id.headmaster_yes_layout);
        headmasterYesIcon = contentView.findViewById(R.id.headmaster_yes_iv);
        headmasterYesText = contentView.findViewById(R.id.headmaster_yes_tv);
        headmasterYesLayout.setOnClickListener(this);


        headmasterBasicYesLayout = contentView.findViewById(R.id.headmaster_basic_yes_layout);
        headmasterBasicYesIcon = contentView.findViewById(R.id.headmaster_basic_yes_iv);
        headmasterBasicYesText = contentView.findViewById(R.id.headmaster_basic_yes_tv);
        headmasterBasicYesLayout.setOnClickListener(this);

        headmasterNoLayout = contentView.findViewById(R.id.headmaster_no_layout);
        headmasterNoIcon = contentView.findViewById(R.id.headmaster_no_iv);
        headmasterNoText = contentView.findViewById(R.id.headmaster_no_tv);
        headmasterNoLayout.setOnClickListener(this);

        //助教评价
        assistantYesLayout = contentView.findViewById(R.id.assistant_yes_layout);
        assistantYesIcon = contentView.findViewById(R.id.assistant_yes_iv);
        assistantYesText = contentView.findViewById(R.id.assistant_yes_tv);
        assistantYesLayout.setOnClickListener(this);


        assistantBasicYesLayout = contentView.findViewById(R.id.assistant_basic_yes_layout);
        assistantBasicYesIcon = contentView.findViewById(R.id.assistant_basic_yes_iv);
        assistantBasicYesText = contentView.findViewById(R.id.assistant_basic_yes_tv);
        assistantBasicYesLayout.setOnClickListener(this);

        assistantNoLayout = contentView.findViewById(R.id.assistant_no_layout);
        assistantNoIcon = contentView.findViewById(R.id.assistant_no_iv);
        assistantNoText = contentView.findViewById(R.id.assistant_no_tv);
        assistantNoLayout.setOnClickListener(this);

        ((TextView) contentView.findViewById(R.id.pop_lecture_tv)).setText(AppHelper.justifyText(ResourceUtils.getString2(R.string.lecturer), 4));
        ((TextView) contentView.findViewById(R.id.pop_headmaster_tv)).setText(AppHelper.justifyText(ResourceUtils.getString2(R.string.headmaster_tv), 4));
        ((TextView) contentView.findViewById(R.id.pop_assistant_tv)).setText(AppHelper.justifyText(ResourceUtils.getString2(R.string.assistant), 4));

        ((TextView) contentView.findViewById(R.id.pop_eval_commit)).setOnClickListener(this);


        // Spans the full width, with height fitted to the inflated layout.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Dims the whole activity window to 0.4 alpha before the popup appears; the dismiss
        // listener below sets it back to 1.
        setWindowAlpha(0.4f);

        //设置弹出窗体可点击
        popupWindow.setFocusable(true);
        // Focus, outside-touch and animation settings are all applied before showAtLocation, so
        // they are in effect when the popup opens.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);
        //刷新状态
        popupWindow.update();
        // Clears any background drawable, leaving the inflated layout to draw the popup's look.
        popupWindow.setBackgroundDrawable(null);

        // 在底部显示
        popupWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);

        // Registered after showing; it runs on every dismiss, including the one after a successful
        // submit, and undims the host window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Writes alpha into the host activity's window attributes and reapplies them; 0.4 while
        // the popup is open, 1 after it closes.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * An option tap sets one role's choice and redraws only that role's row; the commit tap
     * validates the input and submits.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Yes maps to 1 for role 0. For example, tapping lecturer yes and then lecturer no leaves
        // lecturerChoice at 0, with only the no option highlighted.
        if (id == R.id.lecturer_yes_layout) {
            lecturerChoice = 1;
            refreshOptionState(0);
        } else if (id == R.id.lecturer_basic_yes_layout) {
            lecturerChoice = 2;
            refreshOptionState(0);
        } else if (id == R.id.lecturer_no_layout) {
            lecturerChoice = 0;
            refreshOptionState(0);
        } else if (id == R.id.headmaster_yes_layout) {
            headmasterChoice = 1;
            refreshOptionState(1);
        } else if (id == R.id.headmaster_basic_yes_layout) {
            headmasterChoice = 2;
            refreshOptionState(1);
        } else if (id == R.id.headmaster_no_layout) {
            headmasterChoice = 0;
            refreshOptionState(1);
        } else if (id == R.id.assistant_yes_layout) {
            assistantChoice = 1;
            refreshOptionState(2);
        } else if (id == R.id.assistant_basic_yes_layout) {
            assistantChoice = 2;
            refreshOptionState(2);
        } else if (id == R.id.assistant_no_layout) {
            assistantChoice = 0;
            refreshOptionState(2);
        } else if (id == R.id.pop_eval_commit) {
            // A rating of 0 means no star was picked, so a toast asks for a star level and nothing
            // is sent.
            if (ratingBar.getRating() == 0) {
                ToastUtils.t("请选择星级");
                return;
            }
            // Every role must have a pick; any choice still at -1 stops the submit with a toast
            // asking for an evaluation.
            if (lecturerChoice == -1 || headmasterChoice == -1 || assistantChoice == -1) {
                ToastUtils.t("请评价");
                return;
            }
            // The request body is a string-to-string map, so every number is converted with
            // String.valueOf.
            HashMap<String, String> map = new HashMap<>();
            map.put("kid", kid);
            map.put("lecture_id", lectureId);
            // The int cast truncates, so a rating of 3.5 is sent as "3".
            map.put("star", String.valueOf((int) ratingBar.getRating()));
            map.put("lecturer", String.valueOf(lecturerChoice));
            map.put("class_teacher", String.valueOf(headmasterChoice));
            map.put("assistant", String.valueOf(assistantChoice));
            // The result comes back through the listener; the context is cast to Activity here as
            // well.
            new RawJsonApi((Activity) context, map, new FetchResultListener<String>() {
                @Override
                public void onResult(String data, ErrorMsg errorMsg) {
                    // On an error the description is shown and the popup stays open, so commit can
                    // be pressed again.
                    if (errorMsg != null) {
                        ToastUtils.t(errorMsg.getDesc());
                        return;
                    }
                    // Empty data is ignored without a message, which also leaves the popup open.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // Boolean.TRUE.equals treats a missing or null "data" field as false
                        // instead of failing on unboxing.
                        boolean b = Boolean.TRUE.equals(jsonObject.getBoolean("data"));
                        if (b) {
                            ToastUtils.t("评价成功");
                            // Posts a PriceHolder carrying 0 and a LimitHolder carrying 5 to the
                            // default EventBus before closing, so subscribers learn of the
                            // submission.
                            EventBus.getDefault().post(new PriceHolder(0));
                            EventBus.getDefault().post(new LimitHolder(5));
                            // This dismiss fires the listener set in showPopup, which restores the
                            // window alpha.
                            popupWindow.dismiss();
                        }
                    }
                }
            });
        }
    }


}
