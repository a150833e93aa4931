/*
 * Lets the user pick a class for a one-step class upgrade. onCreate reads the current filters from
 * the Intent, builds the fixed time-slot and online/offline options, then sends two requests: a
 * class search whose results fill the list, and a school lookup that fills the filter menu.
 * Picking a filter updates one of defOnline, detSchool or deftime and repeats the search. Tapping
 * a row posts that row's model on EventBus, tagged with the caller's position, and closes the
 * screen; tapping a child view in a row plays that row's video instead.
 */
package cn.com.alvobex.bayuwen.activity.courseclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.adapter.ChoiceClassAdapter;
import cn.com.alvobex.bayuwen.api.UpmodelsSchoolApi;
import cn.com.alvobex.bayuwen.api.UpmodelsSearchApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.SchoolModel;
import cn.com.alvobex.bayuwen.model.UpmodelsSearchModel;
import cn.com.alvobex.bayuwen.view.selectmenu.SelectMenuView2;
import cn.com.alvobex.bayuwen.view.selectmenu.SelectTempModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键升班：选择班级
 */

public class ChoiceClassActivity extends BaseActivity {
    /**
     * Created with null data, so it shows the empty view until the search callback supplies a
     * list.
     */
    ChoiceClassAdapter adapter;
    AppCompatTextView emptyContent;
    @BindView(R.id.right_title)
    TextView rightTitle;
    private List<KeModel> keModels;
    private List<KeModel> stockClass;

    private Activity mActivity;

    protected HashMap<String, String> map;
    protected Resources res;
    private MyApplication mApplication;
    /**
     * Latest search result; row and child clicks index into it, so it must stay the same list the
     * adapter shows.
     */
    private List<UpmodelsSearchModel> datalists1 = new ArrayList<>();
    private List<SchoolModel> schoolModels = new ArrayList<>();
    private List<SchoolModel> timesmodels = new ArrayList<>();
    private List<SchoolModel> onlines = new ArrayList<>();
    private Context mContext;
    /**
     * Labels for the time menu; getTimes maps each one back to its bare hour range, so the two
     * must change together.
     */
    private String[] times = {"上午(8:00-12:00)", "下午(12:00-18:00)", "晚上(17:00-21:00)"};
    //上午:08:00-12:00   下午:12:00-18:00 晚上:17:00-21:00
    private String[] onless = {"线下", "线上"};
    /**
     * These hold the current search filters and are sent unchanged with every getClassData
     * request.
     */
    private String defOnline, defType, detTerm, defUsers, detSchool;//线上0为线下，1为线上 上学季(0为全部，1为春季，2为暑假，3为秋季，4为寒假）
    /**
     * Taken from the caller's "position" extra, or 0 if absent, and copied onto the chosen model
     * before it is posted.
     */
    private int defPosition;
    /**
     * Empty until a time slot is picked, then sent as the time filter.
     */
    private String deftime = "";
    /**
     * Copied onto the posted model through setTouch; the shown code never sets it to true.
     */
    private boolean istouch = false;
    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.operate)
    SelectMenuView2 operate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_class);
        ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        res = getResources();
        map = new HashMap<>();
        Intent intent = getIntent();
        defOnline = intent.getStringExtra("online");
        defType = intent.getStringExtra("type");
        detTerm = intent.getStringExtra("term");
        defUsers = intent.getStringExtra("users");
        detSchool = intent.getStringExtra("school");
        defPosition = intent.getIntExtra("position", 0);

        // Each label is wrapped in a SchoolModel so that both option lists have the type
        // loadSortData takes alongside the schools.
        for (int i = 0; i < times.length; i++) {
            SchoolModel schoolModel = new SchoolModel(times[i]);
            timesmodels.add(schoolModel);
        }
        for (int i = 0; i < onless.length; i++) {
            SchoolModel schoolModel = new SchoolModel(onless[i]);
            onlines.add(schoolModel);
        }

        // initView1 must come first: it creates the adapter that the search callback fills and
        // that setListener1 attaches listeners to.
        initView1();
        getClassData();
        getSchool();
        setListener1();
    }

    /**
     * 初始化
     */
    protected void initView1() {
        keModels = new ArrayList<>();
        stockClass = new ArrayList<>();
        titleName.setText("选择班级");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChoiceClassAdapter(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyContent = emptyView.findViewById(R.id.empty_content);
        emptyContent.setText("努力记载中~");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Tab labels come from the term and online codes. detTerm and defOnline must be non-null
        // here, because getTerms and getline call equals on them.
        operate.setTabTexts(getTerms(detTerm), getline(defOnline), detSchool);
    }

    //0为全部，1为春季，2为暑假，3为秋季，4为寒假
    private String getTerms(String terms) {
        // Any code other than "0" to "4" yields null, which then becomes the tab text.
        if (terms.equals("0")) {
            return "全部";
        } else if (terms.equals("1")) {
            return "春季";
        } else if (terms.equals("2")) {
            return "暑假";
        } else if (terms.equals("3")) {
            return "秋季";
        } else if (terms.equals("4")) {
            return "寒假";

        }

        return null;
    }

    private String getline(String line) {
        // "0" maps to the offline label and "1" to the online label; any other code gives null.
        if (line.equals("0")) {
            return "线下";
        } else if (line.equals("1")) {
            return "线上";
        }

        return null;
    }


    private void getClassData() {
        // Every filter is sent on each call, so changing one menu reruns the whole query and keeps
        // the other filters.
        new UpmodelsSearchApi(this, deftime, defOnline, defType, detTerm, defUsers, detSchool, new ResponseCallBack<List<UpmodelsSearchModel>>() {
            @Override
            public void result(List<UpmodelsSearchModel> list1, ErrorMsg errorMsg) {
                // The stored list and the adapter data are replaced together, so click positions
                // keep matching the rows shown.
                ChoiceClassActivity.this.datalists1 = list1;
                adapter.setList(datalists1);
            }
        });
    }

    /**
     * 获取学校信息
     */
    private void getSchool() {
        new UpmodelsSchoolApi(this, new ResponseCallBack<List<SchoolModel>>() {
            @Override
            public void result(List<SchoolModel> list, ErrorMsg errorMsg) {
                schoolModels = list;
                // The menu gets three option lists (online modes, schools, time slots) and is
                // filled only after the school request returns.
                operate.loadSortData(onlines, schoolModels, timesmodels);
            }
        });
    }

    /**
     * 接口回调
     */
    protected void setListener1() {
        //recyclerView子条目回调
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes datalists1, which matches the adapter's rows because both were
                // set from the same list in getClassData.
                Intent playIntent = new Intent(mActivity, VideoPlayActivity.class);
                playIntent.putExtra("VideoPlayActivity_url", datalists1.get(position).getVideo());
                playIntent.putExtra("VideoPlayActivity_pic", datalists1.get(position).getPic());
                startActivity(playIntent);
            }
        });
        //按钮选择子条目刷新
        operate.setOnMenuSelectDataChangedListener(new SelectMenuView2.OnMenuSelectDataChangedListener() {
            @Override
            public void onViewSelected(View v) {

            }

            @Override
            public void onSortSelected(SelectTempModel sortModel, int choicePosition) {
                // Position 2 sets the online mode, 3 the school name and 4 the time slot. Any
                // other position changes nothing but still reruns the search. For example, picking
                // "下午(12:00-18:00)" at position 4 sets deftime to "12:00-18:00".
                switch (choicePosition) {
                    case 2: {
                        // Any label other than "线下" counts as online and sends "1".
                        if (sortModel.getText().equals("线下")) {
                            defOnline = "0";
                        } else {
                            defOnline = "1";
                        }
                        break;
                    }
                    case 3: {
                        detSchool = sortModel.getText();
                        break;
                    }
                    case 4: {
                        deftime = getTimes(sortModel.getText());
                        break;
                    }
                }
                getClassData();

            }

        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UpmodelsSearchModel mode1 = datalists1.get(position);
                // The caller's position and the touch flag are set on the model before posting, so
                // the subscriber gets them with the selection.
                mode1.setLoposition(defPosition);
                mode1.setTouch(istouch);
                EventBus.getDefault().post(mode1);
                // The screen closes right after posting; whatever is subscribed to EventBus
                // handles the selection.
                finish();
            }
        });


    }

    /**
     * Drops the slot name and keeps the hour range sent to the search; a label not in times
     * returns null, which clears the time filter on the next search.
     */
    public String getTimes(String sortModel) {

        if (sortModel.equals("上午(8:00-12:00)")) {
            return "8:00-12:00";
        } else if (sortModel.equals("下午(12:00-18:00)")) {
            return "12:00-18:00";
        } else if (sortModel.equals("晚上(17:00-21:00)")) {
            return "17:00-21:00";
        }

        return null;
    }




    @Override
    @OnClick({R.id.id_back, R.id.right_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                this.finish();
                break;
            case R.id.right_title:
                break;

        }
    }

    public void hideInput() {
        // Hides the soft keyboard for this window, using the decor view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getUMPageName() {
        return "一键升班选择班级";
    }
}
