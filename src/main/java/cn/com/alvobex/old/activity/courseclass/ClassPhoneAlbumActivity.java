/*
 * Shows a class's photos and videos in a two-column grid under two tabs, loading one page at a
 * time from DataListApi with load-more. onCreate reads the class id from the "kid" extra, binds
 * the views, installs the load-more listener, builds the grid and requests album page 1. Tab
 * clicks set mediaType, reset that tab's page and list, and request page 1. Replies are appended
 * to the list of the tab they were requested for, and the empty view or the list is shown from
 * that list's total size. Tapping an item opens a one-image photo viewer or a video player.
 */
package cn.com.alvobex.old.activity.courseclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.old.adapter.AlbumClassAdapter;
import cn.com.alvobex.old.api.course.DataListApi;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.widget.decoration.SpaceItemDecoration;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级相册主界面
 */
public class ClassPhoneAlbumActivity extends BaseActivity {
    /**
     * 选择有班级相册和视频
     */
    private TextView albumTabText, videoTabText;
    /**
     * 变色标志
     */
    private ImageView albumTabLine, videoTabLine, backButton;

    /**
     * emptyLayout and refreshLayout are toggled as a pair: exactly one of them is visible after
     * each successful reply.
     */
    private LinearLayout albumTab, videoTab, emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private AlbumClassAdapter adapter;
    private AppCompatTextView emptyText;

    /**
     * Holds the most recent successful reply; it is read only inside onResult, right after being
     * set.
     */
    private DataListBean dataListBean;
    /**
     * 班级id
     */
    private String classId = "";
    /**
     * "11" 为相册,"12" 为视频
     */
    private String mediaType = "11";
    /**
     * Items accumulate across pages: each response is appended to the list of the tab it was
     * requested for. Selecting a tab clears that tab's list and restarts it at page 1.
     */
    private List<DataBean> albumItems =new ArrayList<>();
    /**
     * Counterpart of albumItems for the "12" tab, with its own page counter in videoPage.
     */
    private List<DataBean> videoItems =new ArrayList<>();
    /**
     * 相册分页参数
     */
    private int albumPage = 1,videoPage = 1;

    /**
     * Load-more advances the current tab's page counter before requesting, and onResult steps it
     * back on failure. For example, with albumPage at 2, load-more sets it to 3 and calls
     * loadData(3); if that reply has no data but has a message, albumPage returns to 2, so the
     * next load-more asks for page 3 again.
     */
    @Override
    protected void initData() {
        // The listener reads mediaType when it fires, so it always pages the tab that is selected
        // at that moment.
        refreshLayout.setOnLoadMoreListener((new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mediaType.equals("11")){
                    albumPage=albumPage+1;
                    loadData(albumPage);
                }else {
                    videoPage=videoPage+1;
                    loadData(videoPage);
                }
            }
        }));

    }
    /**
     * Must run before initData and setupRecycler, which use refreshLayout and recyclerView. The
     * activity itself handles clicks on both tabs and the back button in onClick.
     */
    private void bindViews() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        TextView right_title = findViewById(R.id.right_title);
        albumTabText = findViewById(R.id.albun_name);
        albumTabLine = findViewById(R.id.album_line);
        videoTabText = findViewById(R.id.vedio_name);
        videoTabLine = findViewById(R.id.vedio_line);
        recyclerView =findViewById(R.id.id_recyclerw);
        albumTab = findViewById(R.id.album_linear);
        videoTab = findViewById(R.id.vedio_linear);
        refreshLayout =findViewById(R.id.smmart_refresh);
        AppCompatImageView image = findViewById(R.id.em_im);
        emptyText = findViewById(R.id.empty_content);
        emptyLayout = findViewById(R.id.empty_layout);
        albumTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView.setText("班级相册");
    }

    /**
     * Sends kid, type and page (as a decimal string) for the currently selected tab. The reply
     * arrives later through FetchResultListener, so the request's type and page are captured in
     * finals.
     */
    protected void loadData(int page) {
        // Closes any pull-to-refresh indicator before the new request is sent.
        refreshLayout.finishRefresh();
        HashMap<String, String> map =new HashMap<>();
        map.put("kid", classId);
        map.put("type", mediaType);
        map.put("page", page+"");
        final String requestType = mediaType;
        final int requestPage = page;
        new DataListApi(this, map, new FetchResultListener<DataListBean>() {
            @Override
            public void onResult(DataListBean data, ErrorMsg msg) {
                // Load-more is finished before the staleness check, so the footer stops even when
                // the reply is dropped.
                if (refreshLayout != null)
                    refreshLayout.finishLoadMore();
                // A reply for a tab no longer shown is dropped.
                if (!requestType.equals(mediaType))
                    return;
                if (data!=null){
                    dataListBean =data;
                    // mediaType still equals the type the request was made for.
                    if (mediaType.equals("11")){
                        albumItems.addAll(dataListBean.getData());
                        // The test uses the accumulated total, not the new page. If page 3 returns
                        // no items while 40 are already held, the list stays shown, and the empty
                        // view appears only when nothing at all has been loaded.
                        if (albumItems.size()>0){
                            adapter.setNewData(albumItems);
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无相册哦");
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }else {
                        videoItems.addAll(dataListBean.getData());
                        if (videoItems.size()>0){
                            adapter.setNewData(videoItems);
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无视频哦");
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // When both data and msg are null, nothing changes except the finished
                    // load-more.
                    if (msg!=null) {
                        if (requestType.equals("11")) {
                            // The counter is rolled back only for a failed later page whose
                            // counter still equals the requested page, so it never drops below 1.
                            // If the tab was re-selected in between, the counter is back at 1; for
                            // example requestPage 3 no longer matches 1 and stays untouched.
                            if (requestPage > 1 && albumPage == requestPage)
                                albumPage--;
                        } else if (requestPage > 1 && videoPage == requestPage) {
                            videoPage--;
                        }
                        ToastUtils.showText(msg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Both tab cases set mediaType before calling loadData, because loadData sends and captures
     * mediaType. They also clear the tab's list and hand it to the adapter, so the grid empties
     * before page 1 arrives.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.album_linear:
                albumTabText.setTextColor(ResourceUtils.getColor(R.color.album_select));
                albumTabLine.setBackgroundResource(R.color.album_select);
                albumTabLine.setVisibility(View.VISIBLE);
                videoTabText.setTextColor(ResourceUtils.getColor(R.color.album_noselect));
                videoTabLine.setVisibility(View.INVISIBLE);
                // Setting mediaType here also makes onResult drop any reply still pending for the
                // video tab.
                mediaType = "11";
                albumPage=1;
                albumItems.clear();
                adapter.setNewData(albumItems);
                loadData(albumPage);
                break;
            case R.id.vedio_linear:
                videoTabText.setTextColor(ResourceUtils.getColor(R.color.album_select));
                videoTabLine.setVisibility(View.VISIBLE);
                videoTabLine.setBackgroundResource(R.color.album_select);
                albumTabText.setTextColor(ResourceUtils.getColor(R.color.album_noselect));
                albumTabLine.setVisibility(View.INVISIBLE);

                videoItems.clear();
                adapter.setNewData(videoItems);
                mediaType = "12";
                videoPage=1;
                loadData(1);
                break;
            case R.id.id_back:
                finish();
                break;
        }
    }

    /**
     * The adapter starts with no data, and the first reply fills it. The spacing comes from dp_8;
     * for a padding of 8 px the decoration receives 16, 8, 4 and 4.
     */
    private void setupRecycler() {
        adapter = new AlbumClassAdapter(null);
        // GridLayoutManager extends LinearLayoutManager, which is why setOrientation is available
        // on this variable.
        LinearLayoutManager layoutManager = new GridLayoutManager(this,2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        recyclerView .addItemDecoration(new SpaceItemDecoration(padding*2,padding,padding/2,padding/2));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the current tab's list, which is the list last given to the
                // adapter. The photo viewer receives a one-element array with position 0, so only
                // the tapped image is shown.
                if (mediaType.equals("11")){
                    String[] imgs =new String[]{albumItems.get(position).getData_url()};
                    Intent intent=new Intent(ClassPhoneAlbumActivity.this, PhotoActivity.class);
                    intent.putExtra("images",  imgs);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }else {
                    // The video player takes its title, media URL and thumbnail from the tapped
                    // item under these extra keys.
                    Intent intent=new Intent(ClassPhoneAlbumActivity.this, VideoPlayActivity.class);
                    intent.putExtra("title",videoItems.get(position).getName());
                    intent.putExtra("VideoPlayActivity_url",videoItems.get(position).getData_url());
                    intent.putExtra("VideoPlayActivity_pic",videoItems.get(position).getThumb());
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * Order matters here: the layout comes before bindViews, bindViews before initData, and
     * setupRecycler before loadData, because onResult uses the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_phone_album);
        classId = getIntent().getStringExtra("kid");
        albumPage=1;
        bindViews();
        initData();
        setupRecycler();
        loadData(albumPage);
    }


}
