/*
 * Shows a student's wrong-question book in two tabs, status 1 for unmastered and 0 for mastered,
 * each with its own page counter and its own list of day groups built up across pages. onCreate
 * binds views and runs initData to create the adapter and its click callbacks, then loads the
 * first unmastered page. Load-more from the SmartRefreshLayout raises the current tab's counter
 * and calls the matching loader. Each loader appends the returned day groups to its list, merging
 * the first returned group into the last held one when their dates match, then hands the whole
 * list to the adapter. Tapping a tab resets that tab's counter, clears its list and reloads it;
 * status decides which list the delete and child-click handlers index into.
 */
package cn.com.alvobex.bayuwen.activity.errorcollect;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.ErrorCollectAdapter;
import cn.com.alvobex.bayuwen.api.WrongNoteDeleteApi;
import cn.com.alvobex.bayuwen.api.WrongNoteStudentApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ErrorCollectModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类    名：ErrorCollectActivity
 * 类 描 述：错题本
 */
public class ErrorCollectActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.total_num)
    TextView totalNum;
    @BindView(R.id.nomaster_percent)
    TextView nomasterPercent;
    @BindView(R.id.master_percent)
    TextView masterPercent;
    @BindView(R.id.error_recyclerview)
    RecyclerView errorRecyclerview;
    @BindView(R.id.nomaster_relay)
    RelativeLayout nomasterRelay;//未掌握
    @BindView(R.id.master_rela)
    RelativeLayout masterRela;//已掌握
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.em_im)
    AppCompatImageView emIm;//空
    @BindView(R.id.empty_content)
    AppCompatTextView emptyContent;//空
    private ErrorCollectAdapter errorCollectAdapter;
    /**
     * Chooses which list, page counter and loader the load-more, delete and child-click handlers
     * use; it is set only in onClick and starts at 1, so the first screen is the unmastered tab.
     */
    private int status = 1;//1 代表未掌握，0 代表已掌握
    //错题集的数据
    private ErrorCollectModel errorCollectModel;
    /**
     * Raised by the load-more listener before its request is sent and set back to 1 when its tab
     * is tapped.
     */
    private int page = 1;//已掌握的页数
    private int nopage = 1;//未掌握的页数
    private int limit;
    /**
     * wrongBeans1 holds the unmastered day groups and wrongBeans2 the mastered ones, each
     * accumulated over all pages loaded since the tab was last selected.
     */
    private List<ErrorCollectModel.WrongBean> wrongBeans1 = new ArrayList<>();
    private List<ErrorCollectModel.WrongBean> wrongBeans2 = new ArrayList<>();
    /**
     * Temporary holder for the questions of a page's first group while they are merged into the
     * last held group.
     */
    private List<ErrorCollectModel.WrongBean.QuestionsBean> questionsBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_collect);
        ButterKnife.bind(this);
        // The big background marks the selected tab; unmastered starts big to match the initial
        // status of 1.
        nomasterRelay.setBackgroundResource(R.drawable.errorcollect_nomaster_big);
        masterRela.setBackgroundResource(R.drawable.errorcollect_master_small);
        //默认情况下是未掌握的班级调用接口
        swipeLayout.setEnableRefresh(false);
        emIm.setImageResource(R.drawable.errorcollect_empty);
        // initData must run before loadUnmastered, because the load callback calls
        // errorCollectAdapter.setData and the adapter is only created in initData.
        initData();
        loadUnmastered();
        setListener();
    }

    //监听swipe
    private void setListener() {
        // Pull-to-refresh is disabled in onCreate, so this load-more listener is the only way
        // later pages are fetched.
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the call so the loader asks for the next page, for
                // example nopage going from 1 to 2.
                if (status == 1) {
                    nopage = nopage + 1;
                    loadUnmastered();
                } else if (status == 0) {
                    page = page + 1;
                    loadMastered();
                }
            }
        });

    }

    //获取未掌握的数据
    private void loadUnmastered() {
        // Requests status 1 at page nopage; when obj is null, stopping the load-more indicator is
        // the only effect.
        new WrongNoteStudentApi(this, 1, nopage, new ResponseCallBack<ErrorCollectModel>() {
            @Override
            public void result(ErrorCollectModel obj, ErrorMsg msg) {
                // Called before the null check so the load-more indicator stops on failure as well
                // as success.
                swipeLayout.finishLoadMore();
                if (obj != null) {
                    errorCollectModel = obj;
                    // Only the unmastered response updates the header percentages and the total
                    // count.
                    nomasterPercent.setText(errorCollectModel.getPercent_not_master() + "未掌握");
                    masterPercent.setText(errorCollectModel.getPercent_master() + "已掌握");
                    totalNum.setText(errorCollectModel.getCount_all() + "");
                    if (errorCollectModel.getWrong() != null && errorCollectModel.getWrong().size() > 0) {
                        //判断是否是同一天的数据
                        if (nopage > 1) {
                            // Example: the held list ends with a group dated D holding 3 questions
                            // and page 2 starts with a group dated D holding 2; the held group
                            // grows to 5 questions and only page 2's remaining groups are
                            // appended. If the dates differ, every returned group is appended.
                            if (errorCollectModel.getWrong().get(0).getDate().equals(wrongBeans1.get(wrongBeans1.size() - 1).getDate())) {//相等，从集合中取出第0位，加入到第一个当中
                                questionsBeans = errorCollectModel.getWrong().get(0).getQuestions();
                                wrongBeans1.get(wrongBeans1.size() - 1).getQuestions().addAll(questionsBeans);
                                // subList(1, size) is empty when the page has a single group, so
                                // nothing more is appended in that case.
                                wrongBeans1.addAll(errorCollectModel.getWrong().subList(1, errorCollectModel.getWrong().size()));
                            } else {
                                wrongBeans1.addAll(errorCollectModel.getWrong());
                            }
                        } else {
                            wrongBeans1.addAll(errorCollectModel.getWrong());
                        }
                    }
                    // The whole accumulated list is passed each time, not only the new page,
                    // together with the tab flag 1.
                    errorCollectAdapter.setData(wrongBeans1, 1);
                    // When nothing is held, the list is hidden and the empty-state text names the
                    // unmastered tab.
                    if (wrongBeans1.size() != 0) {
                        swipeLayout.setVisibility(View.VISIBLE);
                    } else {
                        swipeLayout.setVisibility(View.GONE);
                        emptyContent.setText("当前还没有未掌握的错题哦");
                    }
                }

            }
        });
    }

    //获取已掌握的数据
    private void loadMastered() {
        // Mastered counterpart of loadUnmastered, requesting status 0 at page page; it leaves the
        // header counts untouched.
        new WrongNoteStudentApi(this, 0, page, new ResponseCallBack<ErrorCollectModel>() {
            @Override
            public void result(ErrorCollectModel obj, ErrorMsg msg) {
                swipeLayout.finishLoadMore();
                if (obj != null) {
                    errorCollectModel = obj;
                    if (errorCollectModel.getWrong() != null && errorCollectModel.getWrong().size() > 0) {
                        if (page > 1) {
                            if (errorCollectModel.getWrong().get(0).getDate().equals(wrongBeans2.get(wrongBeans2.size() - 1).getDate())) {//相等，从集合中取出第0位，加入到第一个当中
                                questionsBeans = errorCollectModel.getWrong().get(0).getQuestions();
                                wrongBeans2.get(wrongBeans2.size() - 1).getQuestions().addAll(questionsBeans);
                                wrongBeans2.addAll(errorCollectModel.getWrong().subList(1, errorCollectModel.getWrong().size()));
                            } else {
                                wrongBeans2.addAll(errorCollectModel.getWrong());
                            }
                        } else {
                            wrongBeans2.addAll(errorCollectModel.getWrong());
                        }
                    }
                    errorCollectAdapter.setData(wrongBeans2, 0);
                }

                // Unlike the unmastered loader, this visibility check also runs when obj is null,
                // using whatever wrongBeans2 already holds.
                if (wrongBeans2.size() != 0) {
                    swipeLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeLayout.setVisibility(View.GONE);
                    emptyContent.setText("当前还没有已掌握的错题哦");
                }

            }
        });
    }

    @Override
    protected void initData() {
        titleName.setText("错题集");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("家长错题集");
        // The adapter is created with no data; the loaders supply its contents through setData.
        errorRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        errorCollectAdapter = new ErrorCollectAdapter(this);
        errorRecyclerview.setAdapter(errorCollectAdapter);
        // Both callbacks receive a group position and a child position, used as indexes into the
        // current tab's list.
        errorCollectAdapter.setOnItemClickLitener(new ErrorCollectAdapter.IonSlidingViewClickListener() {
            // Deletion is only sent while the mastered tab is selected: it sends status 0 and the
            // tapped question's id, and an Integer result of 1 counts as success.
            @Override
            public void onDeleteBtnCilck(View view, final int grouppositon, final int childposiiton) {
                //删除某个子条目
                if (status == 0) {
                    //当前已掌握的条目才可以删除
                    new WrongNoteDeleteApi(ErrorCollectActivity.this, 0, wrongBeans2.get(grouppositon).getQuestions().get(childposiiton).getId(), new ResponseCallBack<Integer>() {
                        @Override
                        public void result(Integer obj, ErrorMsg msg) {
                            if (obj != null && obj == 1) {//code为1的时候，删除成功
                                // The adapter is given the same group and child positions that
                                // located the question id.
                                errorCollectAdapter.removeData(grouppositon, childposiiton);
                            } else {
                                ToastUtil.showShortToast("删除失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                // Opens the student review screen with status passed as the string "1" or "0" and
                // wrong_id taken from the current tab's list.
                Intent intent = new Intent(ErrorCollectActivity.this, ErrorReviewStudentActivity.class);
                intent.putExtra("status", status + "");
                if (status == 1) {
                    intent.putExtra("wrong_id", wrongBeans1.get(groupPosition).getQuestions().get(childPosition).getId());
                } else {
                    intent.putExtra("wrong_id", wrongBeans2.get(groupPosition).getQuestions().get(childPosition).getId());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.id_back, R.id.nomaster_relay, R.id.master_rela, R.id.right_title})
    public void onClick(View view) {
        // The base class handles the click first, then the switch handles the views bound in the
        // annotation.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.nomaster_relay://未掌握的状态
                nomasterRelay.setBackgroundResource(R.drawable.errorcollect_nomaster_big);
                masterRela.setBackgroundResource(R.drawable.errorcollect_master_small);
                // The counter is reset and the list cleared before reloading, so the date-merge
                // branch is skipped and page 1 is not appended to old groups; tapping the tab that
                // is already selected also reloads it.
                nopage = 1;
                status = 1;
                wrongBeans1.clear();
                loadUnmastered();
                break;
            case R.id.master_rela://已掌握的状态
                nomasterRelay.setBackgroundResource(R.drawable.errorcollect_nomaster_small);
                masterRela.setBackgroundResource(R.drawable.errorcollect_master_big);
                // Same reset for the mastered tab, which also flips the tab backgrounds.
                page = 1;
                status = 0;
                wrongBeans2.clear();
                loadMastered();
                break;
            case R.id.right_title:
                // The right title opens the parent's wrong-question book.
                startActivity(new Intent(this, ParentErrorCollectActivity.class));
                break;
        }
    }

    @Override
    public String getUMPageName() {
        // Fixed label returned as this screen's page name.
        return "学生错题集";
    }
}
