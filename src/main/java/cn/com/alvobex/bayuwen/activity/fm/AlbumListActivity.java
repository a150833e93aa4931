/*
 * Fills a list from one AlbumListApi request made in onCreate. The returned models are copied into
 * albums, which the adapter and the row click both read, so a tapped position maps straight to its
 * album. Both callbacks switch to the UI thread before they touch views or show a toast.
 */
package cn.com.alvobex.bayuwen.activity.fm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.old.adapter.AlbumAdapter;
import cn.com.alvobex.old.api.fm.AlbumListApi;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AlbumModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of one FM category, titled AlbumListActivity_title; AlbumListActivity_data is the
 * category (none lists every album). A tapped album opens its detail.
 */
public class AlbumListActivity extends BaseActivity {

    private ListView albumList;
    private AlbumAdapter adapter;
    /**
     * The same list object goes to the adapter and is read by the click handler to find the tapped
     * album.
     */
    private final List<AlbumModel> albums = new ArrayList<>();
    /**
     * Null when the extra is missing; it is passed to the request as it is.
     */
    private String category;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        String title = getIntent().getStringExtra("AlbumListActivity_title");
        category = getIntent().getStringExtra("AlbumListActivity_data");
        ((TextView) findViewById(R.id.title_name)).setText(TextUtils.isEmpty(title) ? getString(R.string.fm_album_list) : title);
        findViewById(R.id.id_back).setOnClickListener(this);
        albumList = findViewById(R.id.album_listview);
        adapter = new AlbumAdapter(this);
        albumList.setAdapter(adapter);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumListActivity.this, AlbumDetailActivity.class);
                // Passes the album's kid under the extra name that AlbumDetailActivity reads.
                intent.putExtra("AlbumDetailActivity_data", albums.get(position).getKid());
                startActivity(intent);
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        // Only this one request is made, and its success replaces the whole list.
        new AlbumListApi(this, category, 1, new AlbumListApi.FetchAlbumListListener() {
            @Override
            public void onSuccess(final List<AlbumModel> models) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll means a reload replaces the rows instead of
                        // adding duplicates.
                        albums.clear();
                        albums.addAll(models);
                        adapter.setAlbums(albums);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(final ErrorMsg errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(errorMsg.getDesc());
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.id_back) {
            finish();
        }
    }
}
