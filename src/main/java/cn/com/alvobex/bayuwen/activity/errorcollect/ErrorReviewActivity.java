/*
 * Shows one wrong question at a time: its stem, its explanation, the options and answer through
 * ErrorReviewAdapter, and the current and total page numbers. onCreate reads wrong_id in initData,
 * then loads that question by id, and the page number in the response seeds the page field.
 * Horizontal flings, detected by a GestureDetector fed from onTouchEvent, move page up or down by
 * one and load that page through the page-number form of WrongNoteParentDetailApi. If a page load
 * fails, page is restored from the number shown on screen.
 */
package cn.com.alvobex.bayuwen.activity.errorcollect;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.ErrorReviewAdapter;
import cn.com.alvobex.bayuwen.api.WrongNoteParentDetailApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ErrorReviewModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;

/**
 * 类    名：ErrorReviewActivity
 * 类 描 述：错题集回顾 详情
 */
public class ErrorReviewActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.total_num)
    TextView totalNum;
    @BindView(R.id.question_name)
    TextView questionName;
    @BindView(R.id.error_recyclerview)
    RecyclerView errorRecyclerview;
    @BindView(R.id.jiexi)
    TextView jiexi;
    /**
     * Built in onCreate with this activity as its listener; onTouchEvent passes touches to it, and
     * only onFling acts on them.
     */
    GestureDetector detector;

    private String wrong_id;
    private ErrorReviewAdapter errorReviewAdapter;
    private ErrorReviewModel errorReviewModel;
    /**
     * Stays 0 until the first response arrives; forward flings need errorReviewModel to be
     * non-null and backward flings need page above 1, so no fling loads anything before then.
     */
    private int page = 0;//错题对应的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_review);
        ButterKnife.bind(this);
        detector = new GestureDetector(this, this);
        initData();
        // initData must run first because it reads wrong_id and creates the adapter that the
        // callback fills.
        loadQuestionById();
    }

    /**
     * First load looks the question up by wrong_id. Later swipes load by page number through
     * loadQuestionPage.
     */
    private void loadQuestionById() {
        // The loading dialog is hidden again in the callback on both success and failure.
        showLoadingDialog(true);
        new WrongNoteParentDetailApi(this, wrong_id, new ResponseCallBack<ErrorReviewModel>() {
            @Override
            public void result(ErrorReviewModel obj, ErrorMsg msg) {
                showLoadingDialog(false);
                if (obj != null) {
                    errorReviewModel = obj;
                    currentNum.setText(errorReviewModel.getPage() + "");
                    // Taking page from the response lets later flings continue from this
                    // question's position.
                    page = errorReviewModel.getPage();
                    totalNum.setText(errorReviewModel.getPages() + "");//总页数
                    questionName.setText(errorReviewModel.getWrong().getStem() + "");//题目
                    jiexi.setText(errorReviewModel.getWrong().getResolve() + "");//解析
                    errorReviewAdapter.setDatas(errorReviewModel.getWrong().getOptions(), errorReviewModel.getWrong().getAnswer());
                } else {
                    // On failure the message description is shown and page keeps its previous
                    // value.
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }


    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // request.
        wrong_id = getIntent().getStringExtra("wrong_id");
        // Created without data; setDatas fills it once a response arrives.
        errorReviewAdapter = new ErrorReviewAdapter(null);
        errorRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        errorRecyclerview.setItemAnimator(new DefaultItemAnimator());
        errorRecyclerview.setAdapter(errorReviewAdapter);
    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * This and the following gesture callbacks do nothing; only onFling changes the page.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    //判断滑动方向的最小距离
    final int FLIP_DISTANCE = 20;

    //滑动
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //从右向左滑动
        if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
            //前进
            if (errorReviewModel != null && page >= 0 && page < errorReviewModel.getPages()) {
                // Forward is bounded by the total page count: on page 3 of 5 it moves to 4, while
                // on page 5 of 5 it stays.
                page = page + 1;
                loadQuestionPage();
            }
            // Returns true for any horizontal fling past the threshold, even when the page is at
            // its limit and nothing loads.
            return true;
        } else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
            //后退
            if (page > 1) {
                // Backward stops at page 1.
                page = page - 1;
                loadQuestionPage();
            }
            return true;
        } else {
            // Short or mostly vertical flings are not consumed.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach this method and the detector.
        return detector.onTouchEvent(event);
    }

    /**
     * Loads the question at page, which the fling handler has already changed.
     */
    private void loadQuestionPage() {
        showLoadingDialog(true);
        new WrongNoteParentDetailApi(this, page, new ResponseCallBack<ErrorReviewModel>() {
            @Override
            public void result(ErrorReviewModel obj, ErrorMsg msg) {
                showLoadingDialog(false);
                if (obj != null) {
                    errorReviewModel = obj;
                    // The displayed number comes from the local page field, not from the response.
                    currentNum.setText(page + "");
                    totalNum.setText(errorReviewModel.getPages() + "");//总页数
                    questionName.setText(errorReviewModel.getWrong().getStem() + "");//题目
                    jiexi.setText(errorReviewModel.getWrong().getResolve() + "");//解析
                    errorReviewAdapter.setDatas(errorReviewModel.getWrong().getOptions(), errorReviewModel.getWrong().getAnswer());
                } else {
                    // Restores page from the shown number: if a fling moved page from 4 to 5 and
                    // the load failed, currentNum still reads 4, so page goes back to 4.
                    page = Integer.parseInt(currentNum.getText().toString());
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    @Override
    public String getUMPageName() {
        // Fixed label returned as this screen's page name.
        return "家长错题详情";
    }
}
