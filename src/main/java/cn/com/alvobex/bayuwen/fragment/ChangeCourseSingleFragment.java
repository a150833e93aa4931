/*
 * Shows the lectures of one course so the user can pick those to reschedule singly, then hands the
 * picks to ChooseTransferClassActivity. getInstance stores the kid, initViews binds the list to an
 * adapter sharing mDatas, initData fetches the remaining times and lectures through
 * SingleChangeCourseApi, and loadData attaches the listeners. Row taps flip each SessionBean's
 * select flag and mirror it in mapSelectDatas; the next button joins the selected sourceids with
 * commas and passes them on with the kid and type 0.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.ChooseTransferClassActivity;
import cn.com.alvobex.bayuwen.adapter.ChangeCourseSingleAdapter;
import cn.com.alvobex.bayuwen.api.course.SingleChangeCourseApi;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.SessionBean;
import cn.com.alvobex.bayuwen.bean.SingleChangeCourseBean;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 单词调课页面
 */

public class ChangeCourseSingleFragment extends BasicFragment implements View.OnClickListener {


    private TextView cc_single_residual_times;

    private RecyclerView cc_single_recyclerView;

    private ChangeCourseSingleAdapter mAdapter;

    private List<SessionBean> mDatas = new ArrayList<>();

    /**
     * Set by getInstance or restored from the arguments; it is sent both to the API and to the
     * next activity.
     */
    private String kid = ""; //动态参数，要调课的kid

    private TextView cc_single_selected_number;
    private TextView cc_single_next;

    /**
     * Keyed by the row position as a string, so tapping row 3 puts key "3" and tapping it again
     * removes it; its size is the count shown on screen.
     */
    private Map<String, SessionBean> mapSelectDatas = new HashMap<>();// 保存已选择的数据


    /**
     * The kid is stored in this field and in the arguments, from which initData restores it after
     * recreation.
     */
    public static ChangeCourseSingleFragment getInstance(String kid) {
        ChangeCourseSingleFragment fragment = new ChangeCourseSingleFragment();
        fragment.kid = kid;
        Bundle args = new Bundle();
        args.putString("kid", kid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_course_single, container, false);
        return view;
    }

    @Override
    public void initViews() {
        cc_single_residual_times = rootView.findViewById(R.id.cc_single_residual_times);
        cc_single_recyclerView = rootView.findViewById(R.id.cc_single_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        cc_single_recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with the same list object as mDatas, which initData later clears and
        // replaces.
        mAdapter = new ChangeCourseSingleAdapter(hostActivity, mDatas);
        cc_single_recyclerView.setAdapter(mAdapter);
        cc_single_selected_number = rootView.findViewById(R.id.cc_single_selected_number);
        cc_single_next = rootView.findViewById(R.id.cc_single_next);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Passing the field as the default keeps the current kid when the key is absent.
            kid = getArguments().getString("kid", kid);
        }
        new SingleChangeCourseApi(getActivity(), kid, new ResponseCallBack<SingleChangeCourseBean>() {
            @Override
            public void result(SingleChangeCourseBean data, ErrorMsg msg) {
                if (data != null) {
                    cc_single_residual_times.setText(data.getTimes()); //次数显示

                    // Clearing empties the list the adapter was built on before the field is
                    // pointed at the response's lectures; setData and the refresh follow only when
                    // that new list has entries.
                    mDatas.clear(); //列表显示
                    mDatas = data.getLectures();
                    if (mDatas != null && mDatas.size() > 0) {
                        mAdapter.setData(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Null data means the request failed, so only the error description is shown
                    // and the list is left as it was.
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The base runs initViews, initData and loadData in turn: the listeners go on last.
        setListener();
    }

    private void setListener() {
        cc_single_next.setOnClickListener(this);

        mAdapter.setOnItemClickLitener(new ChangeCourseSingleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The bean's flag and the map entry change together so the list and the selection
                // count stay consistent.
                if (mDatas.get(pos).isSelect()) {
                    mDatas.get(pos).setSelect(false);
                    mapSelectDatas.remove(String.valueOf(pos));//去除已选择
                } else {
                    mDatas.get(pos).setSelect(true);
                    mapSelectDatas.put(String.valueOf(pos), mDatas.get(pos));
                }
                // Only the tapped row is redrawn.
                mAdapter.notifyItemChanged(pos);
                cc_single_selected_number.setText(String.valueOf(mapSelectDatas.size()));
            }
        });
    }

    /**
     * 记录所有已选择的课程的sourceId，点击下一步时收集并以逗号拼接
     */
    private List<String> sourceIdList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.cc_single_next:
                // Emptied first so ids gathered on an earlier click are not sent again.
                sourceIdList.clear();
                // HashMap gives no fixed iteration order, so the ids need not follow the order of
                // the list.
                for (SessionBean sessionBean : mapSelectDatas.values()) {
                    String sourceid = sessionBean.getSourceid();
                    sourceIdList.add(sourceid);
                }

                String[] temp;
                temp = new String[sourceIdList.size()];
                sourceIdList.toArray(temp);
                // Two picks with sourceids a1 and b2 give "a1,b2"; with nothing picked the array
                // is empty and the activity still starts.
                String join_sourceId = StringUtils.join(temp, ",");
                // 去下一步（选课页面）
                Intent intent = new Intent(hostActivity, ChooseTransferClassActivity.class);
                intent.putExtra("type", 0); //单词调课
                intent.putExtra("kid", kid); //从上层携带的kid
                intent.putExtra("source_id", join_sourceId); //已选课程的sourceid，逗号分隔
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "单词调课";
    }
}
