/*
 * Shows one question from a student's wrong-answer notebook: its stem, its options and answer in a
 * list, its explanation, and a current/total page counter. onCreate binds the views, reads status
 * and wrong_id from the launching Intent, and first fetches the question by id. After that,
 * horizontal flings caught by a GestureDetector move page1 up or down by one and fetch by page
 * number instead. Both fetches show a loading dialog. On success they replace errorReviewModel and
 * refill the texts and adapter, and later flings read that state.
 */
package cn.com.alvobex.bayuwen.activity.errorcollect;

import android.content.Intent;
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
import cn.com.alvobex.bayuwen.api.WrongNoteStudentDetailApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ErrorReviewModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;

public class ErrorReviewStudentActivity extends BaseActivity implements GestureDetector.OnGestureListener {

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
    private ErrorReviewAdapter errorReviewAdapter;
    /**
     * Last successful response; null until a load succeeds, and left unchanged when a request
     * fails.
     */
    private ErrorReviewModel errorReviewModel;
    /**
     * Page of the question on screen. It starts at 0, takes the server's page after the first
     * load, and moves by one on each accepted fling.
     */
    private int page1=0;
    private  String status;
    private String wrong_id;
    /**
     * Created in onCreate with this activity as its listener, and fed every touch the activity
     * receives in onTouchEvent.
     */
    GestureDetector detector;
    //最小距离
    final int FLIP_DISTANCE = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_review_student);
        ButterKnife.bind(this);
        detector = new GestureDetector(this,this);
        // initData must run before the load, because it sets wrong_id and status and creates the
        // adapter that the callback fills.
        initData();
        loadQuestionById();
    }

    /**
     * Fetches the question named by wrong_id; the page number in the response becomes page1, so
     * later flings continue from that position.
     */
    private void loadQuestionById() {
        showLoadingDialog(true);
        new WrongNoteStudentDetailApi(this, wrong_id, status, new ResponseCallBack<ErrorReviewModel>() {
            @Override
            public void result(ErrorReviewModel errorReviewModelResult, ErrorMsg errorMsg) {
                showLoadingDialog(false);
                if (errorReviewModelResult!=null){
                    errorReviewModel=errorReviewModelResult;
                    currentNum.setText(""+errorReviewModel.getPage());
                    page1=errorReviewModel.getPage();
                    totalNum.setText(""+errorReviewModel.getPages());
                    questionName.setText(""+ errorReviewModel.getWrong().getStem());
                    jiexi.setText(""+ errorReviewModel.getWrong().getResolve());
                    errorReviewAdapter.setDatas(errorReviewModel.getWrong().getOptions(),errorReviewModel.getWrong().getAnswer());
                }else {
                    // On failure errorMsg supplies the toast text, so the callback must pass a
                    // non-null errorMsg whenever the result is null.
                    ToastUtil.showShortToast(""+errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
         status = intent.getStringExtra("status");
         wrong_id = intent.getStringExtra("wrong_id");
        // Starts with no data; setDatas fills it when a response arrives.
        errorReviewAdapter = new ErrorReviewAdapter(null);
        errorRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        errorRecyclerview.setItemAnimator(new DefaultItemAnimator());
        errorRecyclerview.setAdapter(errorReviewAdapter);

    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        }
    }

    @Override
    public String getUMPageName() {
        return "学生错题详情";
    }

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

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a fling from x=300 to x=250 travels 50, which exceeds 20 leftward, so page1
        // goes from 3 to 4 if 3 is below pages. A 15-unit fling matches neither branch and returns
        // false.
        if (e1.getX()-e2.getX()>FLIP_DISTANCE){//左滑
            // Steps forward only after a model has loaded and while page1 is below the reported
            // page count; with pages=5 the last accepted turn goes from 4 to 5.
            if(errorReviewModel != null && page1 >=0 && page1 < errorReviewModel.getPages()){
                page1++;
                loadQuestionPage();
            }
            // Any leftward fling past the distance is reported as handled, even when no page
            // change happens.
            return true;

        }else if(e2.getX()-e1.getX()>FLIP_DISTANCE){//右滑
            // A rightward fling moves back only while page1 is above 1, so on page 1 it does
            // nothing.
            if(page1 >1){
                page1--;
                loadQuestionPage();
            }

            return true;

        }
        return false;
    }

    private View addImageView(int id) {
        ImageView imageView = new ImageView(ErrorReviewStudentActivity.this);
        imageView.setImageResource(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every touch on the activity goes to the detector, and its return value decides whether
        // the event counts as handled.
        return detector.onTouchEvent(event);
    }

    /**
     * Fetches by page1 rather than wrong_id. page1 has already been moved before this call, and
     * currentNum shows it only once the response succeeds.
     */
    private void loadQuestionPage() {
        showLoadingDialog(true);
        new WrongNoteStudentDetailApi(this, page1, status, new ResponseCallBack<ErrorReviewModel>() {
            @Override
            public void result(ErrorReviewModel errorReviewModelResult, ErrorMsg errorMsg) {
                showLoadingDialog(false);
                if (errorReviewModelResult!=null){
                    errorReviewModel=errorReviewModelResult;
                    currentNum.setText(""+page1);
                    totalNum.setText(""+errorReviewModel.getPages());
                    questionName.setText(""+ errorReviewModel.getWrong().getStem());
                    jiexi.setText(""+ errorReviewModel.getWrong().getResolve());
                    errorReviewAdapter.setDatas(errorReviewModel.getWrong().getOptions(),errorReviewModel.getWrong().getAnswer());
                }else {
                    // Rolls page1 back to the number still displayed, which is the page shown
                    // before the fling.
                    page1=Integer.parseInt(currentNum.getText().toString());
                    ToastUtil.showShortToast(""+errorMsg.getDesc());
                }
            }
        });

    }
}
