/*
 * Shows a class's photos and videos in a two-column grid, with two tabs that share one adapter,
 * one refresh layout and one empty-state view. onCreate reads the class id from the "kid" extra,
 * wires views and listeners, then requests album page 1. The field type ("11" album, "12" video)
 * decides which list, page counter and request the tab switch, the loader and the item click use.
 * Each accepted response appends to that tab's list and passes the whole list to the adapter;
 * switching tabs clears the target list and restarts at page 1, while load-more advances the
 * active tab's counter.
 */
package cn.com.alvobex.bayuwen.activity.courseclass;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.adapter.AlbumClassAdapter;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.decoration.SpacesItemDecoration;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.core.base.api.courseclass.ClassAlbumApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
*
*
*相册
*
* */
public class ClassPhoneAlbumActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleText;
    public TextView rightTitle;
    public TextView albumTabText;
    public ImageView albumTabLine;
    public TextView videoTabText;
    public ImageView videoTabLine;
    public RecyclerView recyclerView;
    public LinearLayout albumTabLayout;
    public LinearLayout videoTabLayout;
    public SmartRefreshLayout refreshLayout;
    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;
    public LinearLayout emptyLayout;
    /**
     * Holds the most recent response that matched the current type; only its data list is read.
     */
    public DataListBean dataListBean;
    public AlbumClassAdapter albumAdapter;
    /**
     * Overwritten in onCreate by the "kid" extra, which is null if the intent does not carry it;
     * sent unchanged as the "kid" request parameter.
     */
    public String classId="";
    /**
     * Starts as "11" so the first load in onCreate fetches the album tab, matching the initial
     * page counter.
     */
    public String type="11";
    /**
     * Each list accumulates every page loaded since its tab was last selected, and item clicks
     * index into it by adapter position.
     */
    public List<DataBean> albumList = new ArrayList<>();
    public List<DataBean> videoList = new ArrayList<>();
    /**
     * Each counter is the last page requested for its tab: load-more increments it and a failed
     * request above page 1 rolls it back.
     */
    public int albumPage = 1;
    public int videoPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_phone_album);
        classId = getIntent().getStringExtra("kid");
        // Order matters: views must be found before listeners and the adapter use them, and
        // loadPage needs both the refresh layout and the adapter.
        albumPage =1;
        initLayout();
        Listener();
        initAdapter();
        loadPage(albumPage);
    }

    private void initAdapter() {

        albumAdapter = new AlbumClassAdapter(null);
        // GridLayoutManager extends LinearLayoutManager, so the declared type compiles; 2 is the
        // span count, giving two items per row.
        LinearLayoutManager linearLayoutManager =new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The spacing is derived from one dimension: if dp_8 resolves to 16 px, the decoration
        // receives 32, 16, 8 and 8.
        int includeSpace = this.getResources().getDimensionPixelSize(R.dimen.dp_8);
        recyclerView.addItemDecoration(new SpacesItemDecoration(includeSpace * 2,
                includeSpace, includeSpace / 2, includeSpace / 2));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is only valid because the adapter currently shows the list matching
                // type; a tab switch swaps both together.
                if(type.equals("11")){
                    // Only the tapped image is passed, as a one-element array, so the viewer's
                    // starting position is always 0.
                    String[] data= (String[]) new String[]{albumList.get(position).getData_url()};
                    Intent intent = new Intent(ClassPhoneAlbumActivity.this, PhotoActivity.class);
                    intent.putExtra("images", data);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ClassPhoneAlbumActivity.this, VideoPlayActivity.class);
                    intent.putExtra("title",videoList.get(position).getName());
                    intent.putExtra("VideoPlayActivity_url",videoList.get(position).getData_url());
                    intent.putExtra("VideoPlayActivity_pic",videoList.get(position).getThumb());
                    startActivity(intent);
                }

            }
        });

    }

    private void initLayout() {
        backButton = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        rightTitle = findViewById(R.id.right_title);
        albumTabText = findViewById(R.id.albun_name);
        albumTabLine = findViewById(R.id.album_line);
        recyclerView = findViewById(R.id.id_recyclerw);
        videoTabText = findViewById(R.id.vedio_name);
        videoTabLine = findViewById(R.id.vedio_line);
        albumTabLayout = findViewById(R.id.album_linear);
        videoTabLayout = findViewById(R.id.vedio_linear);
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.smmart_refresh);
        emptyImage = (AppCompatImageView) findViewById(R.id.em_im);
        emptyText  = (AppCompatTextView) findViewById(R.id.empty_content);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        albumTabLayout.setOnClickListener(this);
        videoTabLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleText.setText("班级相册");

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            // Tapping a tab, even the one already active, discards its loaded pages and reloads
            // from page 1.
            case R.id.album_linear:
                albumTabText.setTextColor(ResourceUtil.getColor(R.color.album_select));
                albumTabLine.setBackgroundResource(R.color.album_select);
                albumTabLine.setVisibility(View.VISIBLE);
                videoTabText.setTextColor(ResourceUtil.getColor(R.color.album_noselect));
                videoTabLine.setVisibility(View.INVISIBLE);
                // type must be set before loadPage, which reads it for the request and for the
                // callback's staleness check.
                type = "11";
                albumPage = 1;
                // Clearing the list and handing it to the adapter blanks the grid before the new
                // response arrives.
                albumList.clear();
                albumAdapter.a(albumList);
                loadPage(albumPage);
                break;
            case R.id.vedio_linear:
                videoTabText.setTextColor(ResourceUtil.getColor(R.color.album_select));
                videoTabLine.setVisibility(View.VISIBLE);
                videoTabLine.setBackgroundResource(R.color.album_select);
                albumTabText.setTextColor(ResourceUtil.getColor(R.color.album_noselect));
                albumTabLine.setVisibility(View.INVISIBLE);
                videoList.clear();
                albumAdapter.a(videoList);
                // Here type changes after the adapter update but still before loadPage reads it.
                type = "12";
                videoPage =1;
                // The literal 1 equals videoPage, which was just reset.
                loadPage(1);
                break;
        }
    }
    @Override
    public void Listener() {
        //加载下一页

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter is advanced before the request so it names the page being fetched;
                // the error branch in loadPage undoes this on failure.
                if(type.equals("11")){
                    albumPage++;
                    loadPage(albumPage);
                }else{
                    videoPage++;
                    loadPage(videoPage);
                }
            }
        });
    }
    /**
     * Results are appended to the list for the requested type, and dropped if the type has changed
     * when the response arrives. Callers reset the list and counter when starting again from page 1.
     */
    public void loadPage(int page){
        refreshLayout.e();
        Map<String,String> map = new HashMap<>();
        map.put("kid",classId);
        // Request values are strings, so the page number is concatenated into text.
        map.put("type",type);//11 相册 12 视频
        map.put("page",page+"");//1 当前第几页
        // Captured copies let the callback compare against the tab active now and roll back the
        // right counter, since type and counters may change before the response arrives.
        final String requestType = type;
        final int requestPage = page;
        new ClassAlbumApi(this, map, new ResultCallback<DataListBean>() {
            @Override
            public void onResult(DataListBean data, ErrorMsg errorMsg) {
                // Runs before the staleness check, so the refresh layout is updated even for a
                // dropped response.
                if(refreshLayout !=null){
                    refreshLayout.a();
                }
                if(!requestType.equals(type)){
                    return;
                }
                if(data !=null){
                    dataListBean = data;
                    if(type.equals("11")){
                        albumList.addAll(dataListBean.getData());
                        // The size test covers the whole accumulated list, so the empty message
                        // appears only when no page so far has returned items, e.g. page 1 of a
                        // class with no photos.
                        if( albumList.size() >0){
                            albumAdapter.a(albumList);
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }else{
                            // The refresh layout is hidden in the empty state, so no further
                            // load-more can be triggered until a tab is tapped.
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无相册哦");
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }else{
                        videoList.addAll(dataListBean.getData());
                        if(videoList.size() >0){
                            albumAdapter.a(videoList);
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无视频哦");
                            refreshLayout.setVisibility(View.GONE);
                        }

                    }
                }else if(errorMsg !=null){
                    // A failed load-more is undone only if the counter still names the failed
                    // page: with albumPage 3 failing, it returns to 2 and the next load-more
                    // retries 3. Page 1 is never decremented, and a counter already reset or
                    // advanced by later calls is left alone.
                    if(requestType.equals("11")){
                        if(requestPage > 1 && albumPage == requestPage){
                            albumPage--;
                        }
                    }else if(requestPage > 1 && videoPage == requestPage){
                        videoPage--;
                    }
                    // A response with neither data nor an error changes nothing beyond the refresh
                    // layout call.
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }
    @Override
    public String getPageTitle() {
        return "班级相册";
    }
}
