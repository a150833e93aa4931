/*
 * Lets the user pick a class to transfer into. A two-column filter menu for campus and class time
 * sits above a single-choice list, and a confirm button opens ChangeResultActivity. onCreate reads
 * type, kid and source_id from the Intent before initView and initData, which use them. initData
 * asks for filter conditions for kid, builds the drop-down menu once they arrive, and requests the
 * class list for source_id with no filters. onFilterDone repeats that request with a chosen class
 * time, and row clicks keep at most one row selected through lastSelectedPosition.
 */
package cn.com.alvobex.bayuwen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.DropMenuAdapter;
import cn.com.alvobex.bayuwen.adapter.TransferClassAdapter;
import cn.com.alvobex.bayuwen.api.course.ConditionApi;
import cn.com.alvobex.bayuwen.api.game.AnswerBattleApi;
import cn.com.alvobex.bayuwen.bean.AnswerBattleBean;
import cn.com.alvobex.bayuwen.bean.ClassCourseBean;
import cn.com.alvobex.bayuwen.bean.dropmenu.FilterUrl;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.KeTypeModel;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 选择调入班级
 */
public class ChooseTransferClassActivity extends BaseActivity implements OnFilterDoneListener {

    private ImageView id_back;
    private TextView title_name;
    private DropDownMenu dropDownMenu;
    /**
     * Column headers handed to DropMenuAdapter along with the condition model.
     */
    private String[] titleList = new String[]{"校区", "上课时间"};
    /**
     * Holds the dialog most recently built by tipDialog, so that the dialog's own button can
     * dismiss it.
     */
    private Dialog tipDialog = null;
    private RecyclerView ctc_recyclerView;
    private TextView ctc_ok_tv;

    private TransferClassAdapter mAdapter;
    private List<ClassCourseBean> mDatas = new ArrayList<>();
    /**
     * A value of -1 means no row is selected yet; otherwise it is the index of the one row whose
     * bean is marked selected.
     */
    private int lastSelectedPosition = -1;
    /**
     * Taken from the Intent's type extra, defaulting to 0, and passed on to TransferClassAdapter.
     */
    private int type = 0;
    private String kid = "";
    private String source_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_transfer_class);
        type = getIntent().getIntExtra("type", 0);
        kid = getIntent().getStringExtra("kid");
        source_id = getIntent().getStringExtra("source_id");
        initView();
        initData();
        initListener();
    }


    private void initView() {
        id_back = findViewById(R.id.id_back);
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.choose_transfer_class));
        dropDownMenu = findViewById(R.id.dropDownMenu);

        ctc_ok_tv = findViewById(R.id.ctc_ok_tv);

        // The list starts with five unselected rows that carry the same fixed label, and
        // lastSelectedPosition indexes into this list.
        mDatas.clear();
        mDatas.add(new ClassCourseBean("测试", false));
        mDatas.add(new ClassCourseBean("测试", false));
        mDatas.add(new ClassCourseBean("测试", false));
        mDatas.add(new ClassCourseBean("测试", false));
        mDatas.add(new ClassCourseBean("测试", false));

        ctc_recyclerView = findViewById(R.id.ctc_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ctc_recyclerView.setLayoutManager(manager);
        // The adapter receives this same list, so setSelect changes made on mDatas appear after
        // notifyDataSetChanged.
        mAdapter = new TransferClassAdapter(this, mDatas, type);
        ctc_recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called only from the ConditionApi callback, so the menu has no adapter until conditions
     * arrive. The activity itself is passed as the OnFilterDoneListener.
     */
    private void initFilterDropDownView(KeTypeModel model) {
        DropMenuAdapter mDropMenuAdapter = new DropMenuAdapter(this, titleList, model, this);
        dropDownMenu.setMenuAdapter(mDropMenuAdapter);
    }

    @Override
    protected void initData() {
        // On failure the result is null, and the toast shows the ErrorMsg description instead of
        // building the menu.
        ConditionApi conditionApi = new ConditionApi(this, kid, new ResponseCallBack<KeTypeModel>() {
            @Override
            public void result(KeTypeModel result, ErrorMsg error) {
                if (result != null) {
                    initFilterDropDownView(result);
                } else {
                    ToastUtil.showShortToast(error.getDesc());
                }
            }
        });

        // Empty strings make getChangeList send only sourceid.
        getChangeList("", "", "");
    }

    /**
     * Sends sourceid every time, and adds week, start and end only when each is non-empty. For
     * example, week "2" with empty start and end sends only sourceid and week.
     */
    private void getChangeList(String week, String start, String end) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceid", source_id);
        if (!TextUtils.isEmpty(week)) {
            map.put("week", week);
        }
        if (!TextUtils.isEmpty(start)) {
            map.put("start", start);
        }
        if (!TextUtils.isEmpty(end)) {
            map.put("end", end);
        }
        // Only a null result is acted on, by showing the error description in a toast.
        AnswerBattleApi answerBattleApi = new AnswerBattleApi(this, map, new ResponseCallBack<AnswerBattleBean>() {
            @Override
            public void result(AnswerBattleBean result, ErrorMsg error) {
                if (result == null) {
                    ToastUtil.showShortToast(error.getDesc());
                }
            }
        });
    }

    private void initListener() {
        id_back.setOnClickListener(this);
        ctc_ok_tv.setOnClickListener(this);

        mAdapter.setOnItemClickLitener(new TransferClassAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the previous row first so that only one bean stays selected; tapping the
                // same row again leaves it selected.
                if (lastSelectedPosition > -1) {
                    mDatas.get(lastSelectedPosition).setSelect(false);
                }
                mDatas.get(position).setSelect(true);
                // Redraws every row, since both the old and the new selection may have changed.
                mAdapter.notifyDataSetChanged();
                lastSelectedPosition = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.ctc_ok_tv:
                // Opens ChangeResultActivity with no extras attached.
                startActivity(new Intent(this, ChangeResultActivity.class));
                break;
        }
    }

    /**
     * Inflates layout id into a dialog that cannot be cancelled, so the back key and outside taps
     * do not close it; only the change_course_dialog_sure view dismisses it. The layout must
     * contain that view for the listener to be set.
     */
    public Dialog tipDialog(Context context, int id) {
        tipDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(id, null);
        TextView title = v.findViewById(R.id.change_course_dialog_title);
        TextView content = v.findViewById(R.id.change_course_dialog_content);
        TextView submit = v.findViewById(R.id.change_course_dialog_sure);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setContentView(v);
        tipDialog.setCancelable(false);
        tipDialog.show();
        return tipDialog;
    }

    @Override
    public String getUMPageName() {
        return "选择调入班级";
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // The indicator text comes from FilterUrl's stored position and title, not from the
        // arguments, and is skipped for position 3. The menu closes in every case. A class time
        // (its value is "week,start,end") asks for the classes again with it.
        if (position != 3) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        if (position == 1) {
            // The -1 limit keeps trailing empty fields, so "a,b," still yields three elements.
            // time[2] is then "", which getChangeList leaves out.
            String[] time = urlValue.split(",", -1);
            getChangeList(time[0], time[1], time[2]);
        }
        dropDownMenu.close();
    }
}
