/*
 * Shows the FM play history split into two lists: entries created within the last 24 hours and
 * older ones. onCreateView inflates the layout, runs initViews to bind views and build the
 * adapters and click handlers, then calls loadHistory, whose callback fills historyList1 and
 * historyList2. The item-click listeners read album ids from those same lists by position. A null
 * or empty result shows the no-content prompt instead, and its button opens XuanKeFmActivity.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.XuanKeFmActivity;
import cn.com.alvobex.old.adapter.HistoryAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.FmHistoryListRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmListhiistoryModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Fragment directly rather than BasicFragment, so it inflates and wires its own views in
 * onCreateView.
 */
public class FmHistoryFragment extends Fragment {

    private NoScrollListView historyListView1;
    private NoScrollListView historyListView2;
    private TextView historyTitle1;
    private TextView historyTitle2;
    /**
     * historyList1 holds entries no older than 24 hours and historyList2 the rest. Each list is
     * the backing data for its adapter and is also indexed by its list view's click handler, so
     * the two must stay in step.
     */
    private List<FmListhiistoryModel> historyList1=new ArrayList<>();
    private List<FmListhiistoryModel> historyList2=new ArrayList<>();
    private HistoryAdapter adapter1;
    private HistoryAdapter adapter2;
    private View rootView;
    private LinearLayout noContentLayout;
    private ImageView promptImage;
    private TextView promptText;
    private TextView promptButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fm_history,container,false);
        // initViews must run before loadHistory, because the request callback uses the adapters
        // and views that it creates.
        initViews(rootView);
        loadHistory();
        return rootView;
    }
    /**
     *播放历史
     */
    private void loadHistory() {
        String url = ApiUrls.courseHistoryUrl();
        new FmHistoryListRequest(getActivity(),url, new FetchResultListener <List<FmListhiistoryModel> >() {
            @Override
            public void onResult(List<FmListhiistoryModel> models, ErrorMsg error) {
                // A null or empty result shows the no-content layout and leaves the lists and
                // their sections as they were.
                if (models != null && models.size() > 0){
                    // Both lists are cleared first so that a repeated load replaces the entries
                    // instead of appending to them.
                    historyList1.clear();
                    historyList2.clear();
                    for (FmListhiistoryModel model:models) {
                        String str= model.getCreated_at();
                        //根据时间判断将其放入哪一个集合
                        long createTime= DateUtil2.toMillis(str);
                        // 24 × 60 × 60 × 1000 = 86,400,000 ms. An entry created 25 hours ago goes
                        // into historyList2, while one created exactly 24 hours ago does not
                        // exceed the limit and stays in historyList1.
                        long timeOut=24*60*60*1000;
                        long nowTimeOut=System.currentTimeMillis()-createTime;
                        if (nowTimeOut>timeOut){
                            historyList2.add(model);
                        }else {
                            historyList1.add(model);
                        }
                    }
                    // Each section's title and list are shown only when its list has entries, and
                    // both are hidden otherwise.
                    if (CommonUtil2.isNotEmpty(historyList1)){
                        historyTitle1.setVisibility(View.VISIBLE);
                        historyListView1.setVisibility(View.VISIBLE);
                        historyTitle1.setVisibility(View.VISIBLE);
                        // The adapter receives the list before being attached, then is notified so
                        // the list view redraws.
                        adapter1.setItems(historyList1);
                        historyListView1.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }else {
                        historyTitle1.setVisibility(View.GONE);
                        historyListView1.setVisibility(View.GONE);
                    }

                    if (CommonUtil2.isNotEmpty(historyList2)){
                        historyTitle2.setVisibility(View.VISIBLE);
                        historyListView2.setVisibility(View.VISIBLE);
                        adapter2.setItems(historyList2);
                        historyListView2.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }else {
                        historyTitle2.setVisibility(View.GONE);
                        historyListView2.setVisibility(View.GONE);
                    }
                }else {
                    noContentLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Binds the two history sections, creates one adapter per section, and fills the no-content
     * prompt. It also sets up the item clicks that open an album by the entry's kid.
     */
    private void initViews(final View rootView) {
        historyListView1 = rootView.findViewById(R.id.history_listview1);
        historyListView2 = rootView.findViewById(R.id.history_listview2);
        historyTitle1 =rootView.findViewById(R.id.history__1);
        historyTitle2=rootView.findViewById(R.id.history__2);
        adapter1 = new HistoryAdapter(getActivity());
        adapter2 = new HistoryAdapter(getActivity());
        noContentLayout = rootView.findViewById(R.id.fh_no_content_layout);
        promptImage = rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.fm_prompt_img);
        promptText = rootView.findViewById(R.id.prompt_message_tv);
        promptText.setText(ResourceUtils.getString2(R.string.fm_history_no_content));
        promptButton = rootView.findViewById(R.id.prompt_message_btn);
        String pro = ResourceUtils.getString2(R.string.go_stroll_around);
        SpannableString spannableString = new SpannableString(pro);
        // The underline spans the whole prompt string, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, pro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptButton.setText(spannableString);
        promptButton.setTextColor(ResourceUtils.getColor(R.color.text_red));
        // The prompt button opens XuanKeFmActivity.
        promptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XuanKeFmActivity.class);
                startActivity(intent);
            }
        });
        historyListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes historyList1, which is the list handed to adapter1, so the
                // clicked row and the album id match.
                String albumId = historyList1.get(position).getKid();
                Intent intent = new Intent(getActivity(),AlbumDetailActivity.class);
                // AlbumDetailActivity reads the album id under the key "AlbumDetailActivity_data".
                intent.putExtra("AlbumDetailActivity_data",albumId);
                startActivity(intent);
            }
        });
        historyListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the first list, but indexed into historyList2 to match adapter2.
                String albumId = historyList2.get(position).getKid();
                Intent intent = new Intent(getActivity(),AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data",albumId);
                startActivity(intent);
            }
        });

    }


}
