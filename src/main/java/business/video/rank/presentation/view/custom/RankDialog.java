/*
 * Right-docked full-height dialog that lets the student switch between three ranking types and two
 * ranges and then shows the loaded ranking. The constructor sizes the window, then init() builds
 * the type popup, reads ids from params and fires the first request. A type pick, a range change
 * from RankItemView or a retry all end in requestRank(), which fixes the ids for the range and
 * calls the presenter. The presenter answers through showRank or showError, which update
 * paddingView's state and hand the data to rankView. rankType, rankRange and the id fields are the
 * shared state read by every request.
 */
package business.video.rank.presentation.view.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import business.video.R;
import business.video.rank.data.model.RankEntity;
import business.video.rank.data.model.RankItemEntity;
import business.video.rank.presenter.RankPresenter;
import business.video.rank.di.RankDependencies;
import business.video.rank.view.RankView;
import business.video.replay.presentation.view.custom.PopListDialog;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.ViewDialog;

/**
 * @description 排行榜控件
 */
public class RankDialog extends ViewDialog implements RankView, RankItemView.OnRequestDataListener {


    private String lessonId;//当前课次ID
    private String studentId;//当前学生ID
    private String courseId;//当前课程ID
    private String classId;//当前班级ID
    private String rankType;//排行榜类型
    private String rankRange;//榜单范围
    /**
     * Created once; the null check in initPopDialog keeps listeners and ids from being set up
     * twice.
     */
    private PopListDialog popDialog;
    private ImageView typeImage;
    /**
     * Read for course_id, lesson_id and class_id, and read again on every class-range request to
     * restore lesson and class ids.
     */
    private Map<String, String> params;


    //* stateView
    private CommonPaddingView paddingView;
    //* 展示Item
    private RankItemView rankView;
    //* 展示类型
    private TextView typeText;
    //* 类型数据列表
    private List<String> popItems;
    //* 排名数据
    private List<RankItemEntity> rankItems;
    /**
     * Receives this dialog as its view, so load results come back through showRank and showError.
     */
    private RankPresenter presenter;


    /**
     * Width comes from the width_rank_list dimension and height from the full screen height; with
     * a null context the layout size is left untouched.
     */
    public RankDialog(Context context, Map<String, String> params) {
        super(context);
        this.params = params;
        Window window = dialog.getWindow();
        int height = ScreenUtils.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.rank_dialog_animation);
            if ((context != null)) {
                int dialogLayoutWidth = context.getResources().
                        getDimensionPixelSize(R.dimen.width_rank_list);
                window.setLayout(dialogLayoutWidth, height);
            }
            // Clearing the dim flag keeps the content behind the side panel undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //右对齐
            window.setGravity(Gravity.RIGHT);
            //* 全屏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // init() uses contentView, popItems, typeText and paddingView, so the views set up in
        // initView must already exist when the constructor reaches this call.
        init();
    }

    private void init() {
        // Must run before requestRank(), because it sets rankRange, rankType and the presenter
        // that the request reads.
        initPopDialog();
        requestRank();
    }

    /**
     * 初始化类型弹窗
     */
    private void initPopDialog() {

        if (popDialog == null) {
            popDialog = new PopListDialog(mContext);
            popDialog.updateItems(popItems);
            popDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //设置Icon 向下
                    setTypeIcon(R.drawable.btn_down);
                }
            });
            // The popup is positioned against the rankPop view from the inflated layout.
            View anchor = contentView.findViewById(R.id.rankPop);
            popDialog.setAnchor(anchor);
            // The popup always lists the two types other than the current one; for example, with
            // the coin board current it shows sign-in and homework, and picking sign-in sets
            // rankType to sign_record and rebuilds the list as coin and homework.
            popDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    //点击类型 加载数据
                    String title = popItems.get(position);
                    // The title is read before popItems.clear(), because clearing first would make
                    // get(position) fail.
                    popDialog.dismiss();
                    popItems.clear();
                    if (title.contains("魔币获得榜")) {
                        //磨币
                        rankType = "magic_coin";
                        popItems.add("签到排行榜");
                        popItems.add("作业排行榜");
                        typeText.setText("魔币获得榜");
                    } else if (title.contains("签到排行榜")) {
                        //签到
                        rankType = "sign_record";
                        popItems.add("魔币获得榜");
                        popItems.add("作业排行榜");
                        typeText.setText("签到排行榜");
                    } else if (title.contains("作业排行榜")) {
                        //作业
                        rankType = "homework";
                        popItems.add("魔币获得榜");
                        popItems.add("签到排行榜");
                        typeText.setText("作业排行榜");
                    }
                    // The icon is reset here as well as in the dismiss listener, so it points down
                    // even when dismissal does not fire.
                    setTypeIcon(R.drawable.btn_down);
                    popDialog.updateItems(popItems);
                    // Any type change resets the range to class; setRankRangeClass either flips
                    // the radio or notifies directly, so both paths reach onRangeChanged and start
                    // a new request.
                    rankRange = "class";
                    rankView.setRankRangeClass();
                }
            });
            // These ids and defaults are set only on first creation, matching the coin board title
            // and the class radio shown at start.
            studentId = StudentInfoManager.getInstance().getStudentId();
            courseId = params.get("course_id");
            lessonId = params.get("lesson_id");
            classId = params.get("class_id");
            rankType = "magic_coin";
            rankRange = "class";
            presenter = new RankPresenter(RankDependencies.createUseCase(), RankDependencies.getHandler(), this);
        }
    }

    /**
     * 设置显示类型ICON
     */
    private void setTypeIcon(int resourceId) {
        // Prefers the dedicated icon view; without it the icon is drawn to the right of the type
        // text.
        if (typeImage != null) {
            typeImage.setImageResource(resourceId);
        } else {
            if (typeText != null) {
                Drawable drawable = mContext.getResources().getDrawable(resourceId);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                typeText.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * 榜单范围改变
     *
     * @param range
     */
    @Override
    public void onRangeChanged(String range) {
        // Called by RankItemView whenever the radio selection changes or a class reset is
        // requested.
        rankRange = range;
        requestRank();
    }

    /**
     * 显示错误
     */
    @Override
    public void showError(Exception someException) {
        // Only the offline case gets state 1 with a retry listener that calls requestRank(); other
        // failures set state 3 with no retry hook.
        if (!NetworkUtils.isNetworkAvailable()) {
            paddingView.setViewState(1);
            paddingView.setPaddingViewListener(new CommonPaddingView.PaddingViewListener() {
                @Override
                public void onDisableNetViewClicked(View v) {
                    requestRank();
                }

                @Override
                public void onNewStyleBtnClicked(View v) {

                }
            });
        } else {
            paddingView.setViewState(3);
        }
    }

    /**
     * 显示排名数据
     *
     * @param responseModel
     */
    @Override
    public void showRank(RankEntity responseModel) {
        // State 3 is set even when the response is null or empty, in which case the previous list
        // and own rank stay on screen.
        paddingView.setViewState(3);
        if (responseModel != null) {
            List<RankItemEntity> list = responseModel.getRank_list();
            if (list == null || list.size() == 0) return;
            // The dialog's own list is refilled in place and then copied again by
            // rankView.updateData into its adapter list.
            rankItems.clear();
            rankItems.addAll(list);
            rankView.updateData(rankItems, responseModel.getMy_rank(), rankType);
        }
    }


    @Override
    protected int getStyle() {
        return uniform.custom.R.style.translucent_right_dialog;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_rank, null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The popup opens only when it is not already showing, and the icon flips up to match;
        // dismissal flips it back down.
        if (mContext != null) {
            typeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹窗
                    if (!popDialog.isShowing()) {
                        popDialog.show();
                        setTypeIcon(R.drawable.btn_up);
                    }
                }
            });
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Without a context none of these views or lists is created, and later calls that use them
        // would fail.
        if (mContext != null) {
            rankView = contentView.findViewById(R.id.rank_view);
            rankView.setOnRequestDataListener(this);
            paddingView = contentView.findViewById(R.id.rankPaddingView);
            typeText = contentView.findViewById(R.id.rank_type_tv);
            typeImage = contentView.findViewById(R.id.rank_type_img);
            // Starts with the two types other than the default coin board.
            popItems = new ArrayList<>();
            popItems.add("签到排行榜");
            popItems.add("作业排行榜");
            rankItems = new ArrayList<>();
        }
    }

    public void requestRank() {
        // Country range sends 0 for lesson and class; class range restores both from params; any
        // other range value keeps the ids from the previous request.
        if (rankRange.equals("country")) {
            lessonId = "0";
            classId = "0";
        } else if (rankRange.equals("class")) {
            lessonId = params.get("lesson_id");
            classId = params.get("class_id");
        }

        // State 2 is set before each presenter call and replaced by showRank or showError.
        paddingView.setViewState(2);
        presenter.loadRank(rankRange, rankType, studentId, courseId, lessonId, classId);
    }

    @Override
    public void show() {
        super.show();

        // Re-applies state 2 after the window is shown when a request is still in that state.
        if (paddingView.getCurrentState() == 2) {
            paddingView.setViewState(2);
        }
    }
}
