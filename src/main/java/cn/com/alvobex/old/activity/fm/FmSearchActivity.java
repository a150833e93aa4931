/*
 * Searches albums by keyword and lists them, opening an album's detail screen when a row is
 * tapped. The search button toggles between starting a search and cancelling: the canSearch flag
 * tracks which of the two a press means. AlbumListApi callbacks fill the shared albums list and
 * post numbered messages to messageHandler, which updates the views. Message 0 shows the results,
 * 1 and 2 show or hide the clear button, and 3 shows the no-result view. onDestroy empties and
 * nulls the handler, so late callbacks post nothing.
 */
package cn.com.alvobex.old.activity.fm;

import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.AlbumAdapter;
import cn.com.alvobex.old.api.fm.AlbumListApi;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AlbumModel;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FmSearchActivity extends BaseActivity {
    private EditText searchEdit;
    private TextView searchButton;
    private ImageView clearButton;
    private AlbumAdapter searchAdapter;
    private ListView resultList;
    /**
     * This is true when idle and false while a search is pending. A press while it is false only
     * resets the flag, the progress view and the button label; a reply that comes later is still
     * shown through the handler.
     */
    private boolean canSearch = true;
    /**
     * The adapter and the item click both read this list; it is replaced only by a non-empty
     * successful reply.
     */
    private List<AlbumModel> albums = new ArrayList();
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    searchButton.setText(R.string.search);
                    hideProcessView();
                    searchAdapter.setAlbums(albums);
                    searchAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    clearButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    clearButton.setVisibility(View.GONE);
                    break;
                case 3:
                    searchButton.setText(R.string.search);
                    showError2(R.mipmap.blank_search, ResourceUtils.getString2(R.string.no_search));
                    break;
            }
        }
    };

    @Override
    protected void initData() {

    }

    /**
     * This shows progress and turns the button into a cancel button. Both callbacks set canSearch
     * back to true, so the next press starts a new search.
     */
    private void searchAlbums(String keyword) {
        showProgress();
        searchButton.setText(R.string.cancel);
        new AlbumListApi(this, keyword, new AlbumListApi.FetchAlbumListListener() {
            @Override
            public void onError(ErrorMsg error) {
                canSearch = true;
                // The field is copied and null-checked because onDestroy sets it to null; a reply
                // after destruction is then ignored.
                Handler handler = messageHandler;
                if (null != handler) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onSuccess(List<AlbumModel> models) {
                canSearch = true;
                Handler handler = messageHandler;
                if (null == handler) {
                    return;
                }
                // A null or empty result is handled like an error (message 3) and leaves the
                // previous albums in place.
                if (null != models && models.size() > 0) {
                    albums.clear();
                    albums.addAll(models);
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    private void initViews() {
        this.findViewById(R.id.search_back).setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Routes visibility of the clear button through the handler: code 1 for non-empty
                // text and code 2 for empty text.
                if (editable.length() > 0) {
                    messageHandler.sendEmptyMessage(1);
                } else {
                    messageHandler.sendEmptyMessage(2);
                }
            }
        });
        searchButton = findViewById(R.id.search_button);
        resultList = findViewById(R.id.search_listview);
        clearButton = findViewById(R.id.search_clear);
        searchAdapter = new AlbumAdapter(this);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FmSearchActivity.this, AlbumDetailActivity.class);
                // i indexes albums directly, which matches the rows because the adapter was given
                // that same list in message 0.
                intent.putExtra("AlbumDetailActivity_data", albums.get(i).getKid());
                startActivity(intent);
            }
        });
        resultList.setAdapter(searchAdapter);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_button:
                String keyword = searchEdit.getText().toString();
                // An empty keyword is ignored entirely: no search is started and no cancel
                // happens.
                if (!TextUtils.isEmpty(keyword)) {
                    if (canSearch) {
                        canSearch = false;
                        searchAlbums(keyword);
                    } else {
                        canSearch = true;
                        hideProcessView();
                        searchButton.setText(R.string.search);
                    }
                }
                break;
            case R.id.search_clear:
                // Emptying the text fires afterTextChanged, which posts message 2 and hides this
                // button.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is assigned before super.onCreate runs. initViews must precede initProcessViews
        // only by the order shown; both need the layout set first.
        context = FmSearchActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        initProcessViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }
}
