/*
 * Plays a lecture video chosen from a list passed in the launching intent, and reports the viewing
 * to the server when the screen closes. onCreate reads type, kid, sub_kid, position and list from
 * the intent and marks the chosen lecture selected. It then builds the list and starts playback:
 * type 0 plays each lecture's classvideo and type 1 its url. Tapping a row moves the selection and
 * replays through playVideo. onPause stores the player position and duration in seconds and
 * releases all players, so those fields are filled by the time onDestroy calls submitRecord, which
 * type 1 skips.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.LectureAdapter;
import cn.com.alvobex.old.api.course.ObjectStringApi;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.event.OffsetHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 错过的直播 , 录播
 */

public class RecordActivity extends BaseActivity {

    private JzvdStd videoPlayer;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private LectureAdapter adapter;
    private TextView titleView;
    /**
     * Lectures shown in the list; replaced by the intent's list in onCreate and shared with the
     * adapter, which reads each item's select flag.
     */
    private List<LectureBean> lectures;
    /**
     * Index of the selected lecture in lectures; the item click handler keeps it in step with the
     * select flags.
     */
    private int position;

    private String kid;
    private String subKid;
    /*页面开始时间*/
    private String startTime;
    /*页面关闭时间*/
    private String leaveTime;
    /*这是用户观看到的时间点*/
    private String playAtTime;
    /*这是Video的总长度*/
    private String videoLength;
    //0.录播 1.错过的直播
    private int type;

    /**
     * Empty-string defaults, so the report fields hold a value before onCreate and onPause set
     * them.
     */
    public RecordActivity() {
        lectures = new ArrayList<>();
        position = 0;
        kid = "";
        subKid = "";
        startTime = "";
        leaveTime = "";
        playAtTime = "";
        videoLength = "";
    }

    /**
     * 上报观看记录
     */
    private void submitRecord() {
        // Sends one viewing report built from the entry and leave times plus the position and
        // length stored by onPause; a non-empty response posts OffsetHolder(1) on the default
        // EventBus.
        leaveTime = DateUtil2.getCurrentTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("kid", kid);
        params.put("sub_kid", subKid);
        params.put("type", "1");
        params.put("entertime", startTime);
        params.put("leavetime", leaveTime);
        params.put("play_at_time", playAtTime);
        params.put("video_length", videoLength);
        new ObjectStringApi(RecordActivity.this, params, new FetchResultListener< String >() {
            @Override
            public void onResult(String model, ErrorMsg msg) {
                if (!TextUtils.isEmpty(model)) {
                    EventBus.getDefault().post(new OffsetHolder(1));
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // type picks the title and which URL field is played; it defaults to 0 when the extra is
        // missing.
        type = getIntent().getIntExtra("type", 0);
        kid = getIntent().getStringExtra("kid");
        subKid = getIntent().getStringExtra("sub_kid");
        startTime = DateUtil2.getCurrentTime();

        lectures.clear();
        position = getIntent().getIntExtra("position", 0);
        // The intent's list replaces the constructor's list, and position must index into it,
        // since the next line marks that item selected.
        lectures = ( List<LectureBean> ) getIntent().getSerializableExtra("list");
        //选中选中项
        lectures.get(position).setSelect(true);

        initView();
        initData();
        initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a type other than 1 reports viewing; onPause has already stored playAtTime and
        // videoLength by this point.
        if (type != 1) {
            submitRecord();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both values are milliseconds divided down to whole seconds, e.g. 125400 ms becomes
        // "125"; they are read before releaseAllVideos stops playback.
        long playTime = videoPlayer.getCurrentPositionWhenPlaying() / 1000;
        long vTime = videoPlayer.getDuration() / 1000;
        playAtTime = String.valueOf(playTime);
        videoLength = String.valueOf(vTime);
        Jzvd.releaseAllVideos();
    }

    private void initView() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title_name);


        recyclerView = findViewById(R.id.record_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new LectureAdapter(this, lectures);
        recyclerView.setAdapter(adapter);
        // Same type switch as the item click handler: the recorded replay uses getClassvideo and
        // the missed live class uses getUrl, and the first video starts as soon as the view is
        // built.
        switch (type){
            case 0:
                titleView.setText(ResourceUtils.getString2(R.string.record_playback));
                playVideo(lectures.get(position).getClassvideo(), lectures.get(position).getTitle());
                break;
            case 1:
                titleView.setText(ResourceUtils.getString2(R.string.miss_class));
                playVideo(lectures.get(position).getUrl(), lectures.get(position).getTitle());
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param url      资源地址
     * @param titleStr 标题
     */
    private void playVideo(String url, String titleStr) {
        // The player view is looked up on every call and stored, so videoPlayer is set once any
        // video has started; setUp replaces the current source before startVideo.
        videoPlayer = findViewById(R.id.record_video_player);
        videoPlayer.setUp(url, titleStr, 0);
        Jzvd.setVideoImageDisplayType(1);
        videoPlayer.startVideo();
    }

    @Override
    protected void initData() {
    }

    private void initListener() {
        backButton.setOnClickListener(this);

        adapter.setOnItemClickListener(new LectureAdapter.OnRecordClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The parameter hides the field, so RecordActivity.this.position is the old index:
                // clear its flag, store the new index, set that flag and redraw the whole list.
                lectures.get(RecordActivity.this.position).setSelect(false);
                RecordActivity.this.position = position;
                lectures.get(position).setSelect(true);
                adapter.notifyDataSetChanged();

                switch (type){
                    case 0:
                        playVideo(lectures.get(RecordActivity.this.position).getClassvideo(), lectures.get(RecordActivity.this.position).getTitle());
                        break;
                    case 1:
                        playVideo(lectures.get(RecordActivity.this.position).getUrl(), lectures.get(RecordActivity.this.position).getTitle());
                        break;
                }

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
            default:
                break;
        }
    }
}
