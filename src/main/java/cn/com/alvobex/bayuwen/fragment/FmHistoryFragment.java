/*
 * Shows the user's FM listening history in two sections: entries created within the last 24 hours,
 * and older ones. onCreateView inflates the layout and calls initViews, which finds the views,
 * creates both adapters, builds the empty-state prompt and wires clicks. It then calls
 * loadHistory, whose request callback needs those adapters and views. The callback splits the
 * result into todayList and earlierList and shows each section only when it has entries. When
 * nothing comes back, it shows the empty layout instead. A tap in either list opens
 * AlbumDetailActivity with that entry's Kid.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.XuanKeFmActivity;
import cn.com.alvobex.bayuwen.adapter.FmHositoryAdapter;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmListhiistoryModel;
import cn.com.alvobex.bayuwen.widget.NoScrollListView;

import lib.app.base.core.api.ApiConfig;
import app.support.lib.core.api.HistoryListRequest;
import app.base.common.core.listener.ResultCallback;
import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FmHistoryFragment extends Fragment {

    public NoScrollListView todayListView;
    public NoScrollListView earlierListView;
    public TextView todayTitle;
    public TextView earlierTitle;
    public FmHositoryAdapter todayAdapter;
    public FmHositoryAdapter earlierAdapter;
    public LinearLayout emptyLayout;
    public View rootView;
    public ImageView promptImage;
    public TextView promptText, promptButton;
    /**
     * Owned by this fragment and refilled on each load. Item click positions index these lists, so
     * each must be the same list its adapter was given.
     */
    public List<FmListhiistoryModel> todayList = new ArrayList<FmListhiistoryModel>();
    public List<FmListhiistoryModel> earlierList = new ArrayList<FmListhiistoryModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fm_history, container, false);
        initViews(rootView);

        // This must follow initViews, because the result callback writes into the adapters and
        // views created there.
        loadHistory();
        return rootView;
    }

    private void loadHistory() {
        String url = ApiConfig.getFmHistoryUrl();
        HistoryListRequest request = new HistoryListRequest(getActivity(), url, new ResultCallback<List<FmListhiistoryModel>>() {

            @Override
            public void onResult(List<FmListhiistoryModel> data, ErrorMsg errorMsg) {
                // A null or empty result skips the split entirely and only reveals the empty-state
                // layout.
                if (data != null && data.size() > 0) {
                    todayList.clear();
                    earlierList.clear();
                    for (FmListhiistoryModel m : data) {
                        // older than one day
                        if (System.currentTimeMillis() - DateUtil.parseMillis(m.getCreated_at()) > 1000L * 60 * 60 * 24) {
                            earlierList.add(m);
                        } else {
                            todayList.add(m);
                        }
                    }
                    if (ListUtil.isNotEmpty(todayList)) {
                        todayTitle.setVisibility(View.VISIBLE);
                        todayListView.setVisibility(View.VISIBLE);
                        todayTitle.setVisibility(View.VISIBLE);
                        todayAdapter.setData(todayList);
                        // The adapter is attached to the list only once there is data to show.
                        todayListView.setAdapter(todayAdapter);
                        todayAdapter.notifyDataSetChanged();
                    } else {
                        todayTitle.setVisibility(View.GONE);
                        todayListView.setVisibility(View.GONE);
                    }
                    // Same show-or-hide logic as the today section, applied to entries older than
                    // 24 hours.
                    if (ListUtil.isNotEmpty(earlierList)) {
                        earlierTitle.setVisibility(View.VISIBLE);
                        earlierListView.setVisibility(View.VISIBLE);
                        earlierAdapter.setData(earlierList);
                        earlierListView.setAdapter(earlierAdapter);
                        earlierAdapter.notifyDataSetChanged();
                    } else {
                        earlierTitle.setVisibility(View.GONE);
                        earlierListView.setVisibility(View.GONE);
                    }
                } else {
                    // Neither list section is touched here, so they keep their state from the
                    // layout.
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initViews(View v) {
        todayListView = (NoScrollListView) v.findViewById(R.id.history_listview1);
        earlierListView = (NoScrollListView) v.findViewById(R.id.history_listview2);
        todayTitle = (TextView) v.findViewById(R.id.history__1);
        earlierTitle = (TextView) v.findViewById(R.id.history__2);
        todayAdapter = new FmHositoryAdapter(getActivity());
        earlierAdapter = new FmHositoryAdapter(getActivity());
        emptyLayout = (LinearLayout) v.findViewById(R.id.fh_no_content_layout);
        promptImage = (ImageView) v.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.fm_prompt_img);
        promptText = (TextView) v.findViewById(R.id.prompt_message_tv);
        // The empty-state prompt is set up once here, whether or not it is ever shown.
        promptText.setText(ResourceUtil.getString(R.string.fm_history_no_content));
        promptButton = (TextView) v.findViewById(R.id.prompt_message_btn);
        String text = ResourceUtil.getString(R.string.go_stroll_around);
        SpannableString spn = new SpannableString(text);
        UnderlineSpan lineSpan = new UnderlineSpan();
        // The underline covers the whole button text, from index 0 to its length.
        spn.setSpan(lineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptButton.setText(spn);
        promptButton.setTextColor(ResourceUtil.getColor(R.color.text_red));
        promptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prompt button leads to XuanKeFmActivity so the user can find something to
                // listen to.
                startActivity(new Intent(getActivity(), XuanKeFmActivity.class));
            }
        });

        todayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes todayList. Only the course id is passed, without
                // FmFragment's is_from_main extra.
                String courseId = todayList.get(position).getKid();
                Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", courseId);
                startActivity(intent);
            }
        });
        earlierListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the today list, but the position indexes earlierList.
                String courseId = earlierList.get(position).getKid();
                Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", courseId);
                startActivity(intent);
            }
        });
    }

}
