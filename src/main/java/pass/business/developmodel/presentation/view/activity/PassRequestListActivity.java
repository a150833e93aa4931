/*
 * Lists recorded requests in a single-column RecyclerView. initViews gives the adapter an empty
 * list, then runs an IO task through ThreadManager that calls RequestLogUtils.loadEntries(60) and
 * stores the result in loadedEntities. The task then sends a delayed message to a Handler created
 * on the main thread, and that Handler passes the loaded list to the adapter. The worker thread
 * never touches the views.
 */
package pass.business.developmodel.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import com.lanberio.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import pass.business.developmodel.R;
import pass.business.developmodel.data.model.RequestListEntity;
import pass.business.developmodel.adapter.RequestListAdapter;
import pass.business.developmodel.util.RequestLogUtils;
import pass.uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

@Route(path = "/pass/develop1/request_list")
public class PassRequestListActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private CustomHeaderView header;
    private RecyclerView recyclerView;

    private RequestListAdapter adapter;
    private List<RequestListEntity> requestList;
    /**
     * Written by the worker task and read by the handler after its message arrives; null until the
     * load has run.
     */
    List<RequestListEntity> loadedEntities;

    @Override
    protected Object getLayout() {
        return R.layout.activity_pass_request_list;
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);

        header = findViewById(R.id.custom_header_view);
        header.centerTitle.setText("请求列表");
        header.leftIcon.setOnClickListener(this);

        recyclerView = findViewById(R.id.swipe_target);
        requestList = new ArrayList<>();
        // A span count of 1 makes the grid a plain one-column list.
        GridLayoutManager gridManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridManager);
        adapter = new RequestListAdapter(this, requestList);
        recyclerView.setAdapter(adapter);

        // Load the recorded requests in the background, then hand them to the adapter on the main thread
        TaskBuilder requestLogTask = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                loadedEntities = RequestLogUtils.loadEntries(60);
                // Sent only after loadedEntities is assigned, so the handler reads the loaded
                // list; the 100 ms delay postpones the adapter update further.
                handler.sendEmptyMessageDelayed(0,100);
            }
        });
        requestLogTask.useIo();
        requestLogTask.execute2();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("handleMessage");
            adapter.updateRequests(loadedEntities);
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        if (v == header.leftIcon) {
            finish();
        }
    }

    @Override
    protected boolean isSlide() {
        return true;
    }
}
