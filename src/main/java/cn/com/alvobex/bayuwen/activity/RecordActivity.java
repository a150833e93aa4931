/*
 * Plays lecture videos from a list handed over in the intent, where type 0 plays each item's class
 * video and type 1 its url, and lets the user switch items from a list. position tracks the
 * playing item, and its select flag is set to true while the previously playing item is set back
 * to false, so the adapter can mark it. enterTime is taken on creation and the playback position
 * and duration are captured in onPause. onDestroy sends these with kid and sub_kid as a study
 * record unless type is 1. A non-empty response posts a refresh event on the default EventBus.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.api.record.StudyRecordApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.RecordAdapter;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 录播和补课视频
 */
public class RecordActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private JzvdStd videoPlayer;
    private RecordAdapter adapter;
    /**
     * Replaced in onCreate by the serialized list from the intent, which the adapter then shares;
     * selection flags are changed on these same objects.
     */
    private List<LectureBean> lectures = new ArrayList<>();
    private int position = 0; //当前播放位置
    private String extraText;
    private String kid = "";
    private String subKid = "";
    private String enterTime = "";  //进入时间
    private String leaveTime = "";  //离开时间
    /**
     * playTime and videoLength hold whole seconds as decimal text, set in onPause, which always
     * runs before onDestroy sends them.
     */
    private String playTime = "";  //最后播放位置
    private String videoLength = "";
    private int type = 0; //0:录播  1:补课

    @Override
    public String getTitleText() {
        return "录播";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        type = getIntent().getIntExtra("type",0);
        kid = getIntent().getStringExtra("kid");
        subKid = getIntent().getStringExtra("sub_kid");
        enterTime = DateUtil.getCurrentTime();

        lectures.clear();
        // The incoming position is marked selected before the adapter is built, so the first bind
        // already shows it; it must be a valid index into the list.
        position = getIntent().getIntExtra("position", 0);
        lectures = (List<LectureBean>) getIntent().getSerializableExtra("list");
        lectures.get(position).setSelect(true);
        initViews();
        loadData();
        setItemClickListener();
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.record_recyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RecordAdapter(this, lectures);
        recyclerView.setAdapter(adapter);

        // Only types 0 and 1 set a title and start playback; any other value leaves the player
        // idle.
        switch (type){
            case 0:
                titleView.setText(ResourceUtil.getString(R.string.record_playback));
                startPlayer(lectures.get(position).getClassvideo(), lectures.get(position).getTitle()); //开始播放
                break;
            case 1:
                titleView.setText(ResourceUtil.getString(R.string.miss_class));
                startPlayer(lectures.get(position).getUrl(), lectures.get(position).getTitle()); //开始播放
                break;
        }
    }

    @Override
    public void loadData() {

    }

    private void startPlayer(String url, String title) {
        // The same player view is looked up and given the new source on each call, so switching
        // items replaces what it plays.
        videoPlayer = findViewById(R.id.record_video_player);
        videoPlayer.a(url, title, 0); //设置视频源
        Jzvd.setVideoImageDisplayType(1);
        videoPlayer.D(); //开始播放
    }

    private void setItemClickListener() {
        // This sets the same click listener that initViews already set.
        backButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The previously playing item loses its mark before position moves, then the
                // clicked item gains it.
                lectures.get(RecordActivity.this.position).setSelect(false);
                RecordActivity.this.position = position;
                lectures.get(position).setSelect(true);
                adapter.notifyDataSetChanged();

                switch (type){
                    case 0:
                        startPlayer(lectures.get(RecordActivity.this.position).getClassvideo(), lectures.get(RecordActivity.this.position).getTitle()); //开始播放
                        break;
                    case 1:
                        startPlayer(lectures.get(RecordActivity.this.position).getUrl(), lectures.get(RecordActivity.this.position).getTitle()); //开始播放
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
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Integer division cuts milliseconds to whole seconds, so 125900 ms becomes "125".
        long play = videoPlayer.getCurrentPositionWhenPlaying() / 1000;
        long video = videoPlayer.getDuration() / 1000;
        playTime = String.valueOf(play);
        videoLength = String.valueOf(video);
        Jzvd.K();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Make-up class videos (type 1) send no record.
        if (type != 1){
            uploadRecord(); //上传记录
        }
    }

    private void uploadRecord() {
        leaveTime = DateUtil.getCurrentTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("kid", kid);
        params.put("sub_kid", subKid);
        // This is always the fixed string "1", separate from the activity's own type field.
        params.put("type", "1");
        params.put("entertime", enterTime);
        params.put("leavetime", leaveTime);
        params.put("play_at_time", playTime);
        params.put("video_length", videoLength);
        new StudyRecordApi(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String dataBean, ErrorMsg errorMsg) {
                // Only a non-empty response string triggers the refresh event; errors are ignored.
                if (!TextUtils.isEmpty(dataBean)) {
                    EventMessage.RefreshEvent refreshCourse = new EventMessage.RefreshEvent(1);
                    EventBus.getDefault().post(refreshCourse);
                }
            }
        });
    }
}
