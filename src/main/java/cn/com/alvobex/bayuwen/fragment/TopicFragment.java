/*
 * Shows topic messages in a RecyclerView and refetches them from TopicMessageApi whenever the user
 * pulls down or presses the keyboard's search key. initViews expects the view fields to be set
 * already: it attaches the adapter to the topics list and routes both gestures to loadData().
 * loadData reads the search box, starts the request with or without a name, and its callback ends
 * the refresh animation, then either swaps the adapter's data or shows the error as a toast.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.TopicMessageAdapter;
import cn.com.alvobex.bayuwen.api.TopicMessageApi;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.TopicMessageModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic tab of the message screen: the topics, newest first as the server sends them; the
 * search box narrows them to one label's name, pulling down reloads.
 */
public class TopicFragment extends BasicFragment {

    public EditText search_view;
    public RecyclerView allMessageList;
    public SmartRefreshLayout refresh;
    public LinearLayout allMessageLin;
    public FrameLayout idTopfragment;

    public TopicMessageAdapter adapter;
    /**
     * Starts empty so the adapter built in initViews has a list to show; a reply replaces this
     * reference rather than filling the list.
     */
    public List<TopicMessageModel> topics = new ArrayList<>();

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic, container, false);
    }

    @Override
    public String getPageName() {
        return "话题";
    }

    @Override
    public void initViews() {
        allMessageList.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new TopicMessageAdapter(topics);
        allMessageList.setAdapter(adapter);
        // The pull gesture reloads with whatever text is in the search box at that moment.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a load and consumes the event; returning false leaves
                // every other editor action to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        ResponseCallBack<List<TopicMessageModel>> callBack = new ResponseCallBack<List<TopicMessageModel>>() {
            @Override
            public void result(List<TopicMessageModel> list, ErrorMsg errorMsg) {
                // Runs for every reply, success or error, so a failed pull does not leave the
                // refresh indicator spinning.
                refresh.finishRefresh();
                // A non-null list is used even if errorMsg is also set, and an empty list clears
                // the shown topics; if both are null, nothing changes.
                if (list != null) {
                    topics = list;
                    // Gives the reply's list to the adapter as its new data, so the field and the
                    // adapter refer to the same list.
                    adapter.setNewInstance(topics);
                } else if (errorMsg != null) {
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        };
        // Trimming makes a box holding only spaces count as empty, which requests the unfiltered
        // list.
        String name = search_view.getText().toString().trim();
        if (name.isEmpty()) {
            // The api object is not kept; the callback is the only path by which its result comes
            // back.
            new TopicMessageApi(hostActivity, ApiUrls.topicUrl(), callBack);
        } else {
            new TopicMessageApi(hostActivity, ApiUrls.topicUrl(), name, callBack);
        }
    }
}
