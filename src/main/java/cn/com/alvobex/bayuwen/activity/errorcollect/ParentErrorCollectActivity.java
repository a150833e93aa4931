/*
 * Lists a parent's wrong questions grouped by date and loads further pages on a pull-up load-more,
 * with pull-to-refresh turned off. Each response is merged into wrongBeans, and the whole list is
 * handed to the adapter. If the first group of a later page has the same date as the last group
 * already held, its questions join that group instead of starting a new one. Deleting a question
 * calls the delete API and removes it from the adapter on success; tapping one opens
 * ErrorReviewActivity with its id. When no groups exist, an empty-state message replaces the list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.ErrorCollectAdapter;
import cn.com.alvobex.bayuwen.api.WrongNoteDeleteApi;
import cn.com.alvobex.bayuwen.api.WrongNoteParentApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ErrorCollectModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ParentErrorCollectActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.error_recyclerview)
    RecyclerView errorRecyclerview;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.em_im)
    AppCompatImageView emIm;
    @BindView(R.id.empty_content)
    AppCompatTextView emptyContent;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * Next page to request; starts at 1 and is raised before each load-more, and never lowered,
     * even when a load fails.
     */
    private int page=1;
    private ErrorCollectModel errorCollectModel;
    private ErrorCollectAdapter errorCollectAdapter;
    /**
     * Date groups gathered across all loaded pages; the adapter receives this list, and both click
     * handlers index into it by group and child position.
     */
    private List<ErrorCollectModel.WrongBean> wrongBeans=new ArrayList<>();
    /**
     * Holds the questions of the boundary group during a merge; nothing else reads it.
     */
    private List<ErrorCollectModel.WrongBean.QuestionsBean> questionsBeans=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_error_collect);
        ButterKnife.bind(this);
        // Only loading more is enabled; the list is never reloaded from page 1.
        swipeLayout.setEnableRefresh(false);
        initData();
        loadWrongNotes();
        setListener();
    }

    private void setListener() {
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadWrongNotes();
            }
        });
    }

    private void loadWrongNotes() {
        new WrongNoteParentApi(this, page, new ResponseCallBack<ErrorCollectModel>() {
            @Override
            public void result(ErrorCollectModel errorCollectModelResult, ErrorMsg errorMsg) {
                // Ends the load-more animation on every response, whether it succeeded or failed.
                swipeLayout.finishLoadMore();
                errorCollectModel=errorCollectModelResult;
                // A null or empty response adds nothing, and the code below then decides what to
                // show from what was gathered earlier.
                if (errorCollectModel!=null && errorCollectModel.getWrong()!=null && errorCollectModel.getWrong().size()>0){
                    if (page>1){
                        // Example: if page 1 ended with a group dated D and page 2 begins with D,
                        // the questions of page 2's first group join the held D group, and only
                        // the remaining groups of page 2 are appended as new ones.
                        if (errorCollectModel.getWrong().get(0).getDate().equals(wrongBeans.get(wrongBeans.size()-1).getDate())){
                            questionsBeans=errorCollectModel.getWrong().get(0).getQuestions();
                            wrongBeans.get(wrongBeans.size()-1).getQuestions().addAll(questionsBeans);
                            wrongBeans.addAll(errorCollectModel.getWrong().subList(1, errorCollectModel.getWrong().size()));
                        }else {
                            wrongBeans.addAll(errorCollectModel.getWrong());
                        }

                    }else {
                        wrongBeans.addAll(errorCollectModel.getWrong());
                    }
                }

                // The empty state depends on the accumulated list, so an empty later page leaves
                // earlier results on screen.
                if (wrongBeans==null || wrongBeans.size()==0){
                    swipeLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emIm.setImageResource(R.drawable.errorcollect_empty);
                    emptyContent.setText("当前还没有家长错题哦");
                }else {
                    // Passes the full accumulated list each time, not just the newly loaded page.
                    errorCollectAdapter.setData(wrongBeans,0);
                    swipeLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleName.setText("家长错题集");
        rightTitle.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorRecyclerview.setLayoutManager(new LinearLayoutManager(ParentErrorCollectActivity.this));
        errorCollectAdapter = new ErrorCollectAdapter(ParentErrorCollectActivity.this);
        errorRecyclerview.setAdapter(errorCollectAdapter);
        errorCollectAdapter.setOnItemClickLitener(new ErrorCollectAdapter.IonSlidingViewClickListener() {
            @Override
            public void onDeleteBtnCilck(View view, final int grouppositon, final int childposiiton) {
                // The question id is read from wrongBeans by group and child position when the
                // delete button is pressed.
                new WrongNoteDeleteApi(ParentErrorCollectActivity.this, 1, wrongBeans.get(grouppositon).getQuestions().get(childposiiton).getId(), new ResponseCallBack<Integer>() {
                    @Override
                    public void result(Integer integerResult, ErrorMsg errorMsg) {
                        // Only a result of exactly 1 counts as a successful delete; null or any
                        // other value shows the failure toast.
                        if (integerResult!=null && integerResult==1){
                            errorCollectAdapter.removeData(grouppositon, childposiiton);
                        }else {
                            ToastUtil.showShortToast("删除失败");
                        }
                    }
                });
            }

            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                Intent intent=new Intent(ParentErrorCollectActivity.this,ErrorReviewActivity.class);
                // The question's id is sent under the wrong_id key.
                intent.putExtra("wrong_id",wrongBeans.get(groupPosition).getQuestions().get(childPosition).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.id_back})
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.id_back) {
            finish();
        }
    }

    @Override
    public String getUMPageName() {
        return "家长错题集";
    }
}
