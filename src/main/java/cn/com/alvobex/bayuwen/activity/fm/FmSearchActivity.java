/*
 * Lets the user type a keyword, runs an FM album search through FmSearchApi, lists the returned
 * albums and opens AlbumDetailActivity for a tapped row. onCreate calls initViews to wire the text
 * watcher, click listeners and adapter, and then calls initTitle. Text changes and search results
 * reach the views only as what codes posted to the handler, so the search callback never touches
 * the views itself. The searching flag and the albums list are shared by the click handler, the
 * search callback and the list's item click.
 */
package cn.com.alvobex.bayuwen.activity.fm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.AlbumAdapter;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AlbumModel;

import app.base.lib.core.api.fm.FmSearchApi;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FmSearchActivity extends BaseActivity {

    // 是否处于可以搜索的状态
    public boolean searching = true;
    public EditText searchEdit;
    public TextView searchButton;
    public ListView listView;
    public ImageView clearButton;

    /**
     * Passed to the adapter through a(...) and read by position in onItemClick. It is refilled
     * only when a search returns a non-empty list.
     */
    public List<AlbumModel> albums = new ArrayList<>();
    public AlbumAdapter albumAdapter;

    /**
     * Bound to the thread that creates the activity and dispatches on what: 0 shows the albums, 1
     * and 2 show or hide the clear button, and 3 shows the empty view. Codes 0 and 3 also turn the
     * button text from cancel back to search.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    searchButton.setText(R.string.search);
                    hideEmptyView();
                    albumAdapter.a(albums);
                    albumAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    clearButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    clearButton.setVisibility(View.GONE);
                    break;
                case 3:
                    searchButton.setText(R.string.search);
                    showEmptyView(R.mipmap.blank_search, ResourceUtil.getString(R.string.no_search));
                    break;
            }
        }
    };

    @Override
    public String getPageTitle() {
        return "FM搜索";
    }

    @Override
    public void initData() {

    }

    private void initViews() {
        findViewById(R.id.search_back).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear button. Emptying the field, including through
                // the clear button, hides it again.
                if (s.length() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        searchButton = (TextView) findViewById(R.id.search_button);
        listView = (ListView) findViewById(R.id.search_listview);
        clearButton = (ImageView) findViewById(R.id.search_clear);

        albumAdapter = new AlbumAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FmSearchActivity.this, AlbumDetailActivity.class);
                // The row position indexes albums directly, and the album's kid goes to the detail
                // page under the key AlbumDetailActivity_data.
                intent.putExtra("AlbumDetailActivity_data", albums.get(position).getKid());
                startActivity(intent);
            }
        });
        listView.setAdapter(albumAdapter);

        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            // An empty keyword does nothing. With searching true, a tap starts a request and sets
            // the flag to false, so the button now acts as cancel. A second tap before the
            // callback only restores the idle UI and sets the flag back to true; the request's
            // result still reaches the handler later.
            case R.id.search_button:
                String keyword = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    if (searching) {
                        searching = false;
                        startSearch(keyword);
                    } else {
                        searching = true;
                        hideEmptyView();
                        searchButton.setText(R.string.search);
                    }
                }
                break;
            case R.id.search_clear:
                // Setting empty text fires afterTextChanged, which posts what 2 and hides the
                // clear button.
                searchEdit.setText("");
                break;
        }
    }

    /**
     * 开始搜索
     *
     * @param keyword
     */
    private void startSearch(String keyword) {
        // The button reads cancel from here until message 0 or 3 resets it.
        showLoading();

        searchButton.setText(R.string.cancel);
        new FmSearchApi(this, keyword, new FmSearchApi.SearchCallback() {
            @Override
            public void onSuccess(List<AlbumModel> albumModels) {
                // Both outcomes set searching back to true, so the next tap starts a new search. A
                // null or empty list is treated like an error: the empty view is shown and the
                // previous albums are left in the list.
                searching = true;
                if (albumModels != null && albumModels.size() > 0) {
                    albums.clear();
                    albums.addAll(albumModels);
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                searching = true;
                handler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initViews();
        initTitle();
    }
}
