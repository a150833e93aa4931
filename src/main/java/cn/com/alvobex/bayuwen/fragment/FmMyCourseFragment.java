/*
 * Shows the user's course list, refetching it every time the fragment resumes and switching
 * between a ListView and an empty-state prompt. onCreateView inflates the layout, and initViews
 * wires the views, the adapter and the click handlers. onResume then calls loadMyCourses, whose
 * callback refills the shared courseList that both the adapter and the row click handler read.
 * Tapping a row opens the album detail page for that row's kid. The underlined prompt button opens
 * a fixed album list instead.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumListActivity;
import cn.com.alvobex.bayuwen.adapter.FmMyCourseAdapter;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmMyCourceListModel;

import lib.app.base.core.api.ApiConfig;
import lib.base.app.core.api.FmMyCourseRequest;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class FmMyCourseFragment extends Fragment {

    public ListView courseListView;
    public FmMyCourseAdapter adapter;
    /**
     * Backing list shared by the adapter and the item click handler. A click position is used as
     * an index into it, so it must stay the same instance, in the same order, as the list the
     * adapter shows.
     */
    public List<FmMyCourceListModel> courseList;
    public LinearLayout noContentLayout;

    public View rootView;

    public ImageView promptImage;
    public TextView promptMessage;
    public TextView promptButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fm_my_course, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means coming back from a detail screen refetches
        // the list. The views already exist because onCreateView runs before onResume.
        loadMyCourses();
    }

    private void loadMyCourses() {
        String url = ApiConfig.getFmMyCourseUrl();
        new FmMyCourseRequest(
                getActivity(),
                url,
                new ResultCallback<List<FmMyCourceListModel>>() {

                    @Override
                    public void onResult(List<FmMyCourceListModel> referModels, ErrorMsg error) {
                        // A null list and an empty list both take the empty branch. The error
                        // argument is never read, so a failed request also shows the empty prompt.
                        if (null != referModels && referModels.size() > 0) {
                            noContentLayout.setVisibility(View.GONE);
                            courseListView.setVisibility(View.VISIBLE);

                            // Clearing and refilling keeps the same list instance, so the
                            // adapter's data and the click handler's lookups stay in sync.
                            courseList.clear();
                            for (FmMyCourceListModel model : referModels) {
                                courseList.add(model);
                            }
                            // The adapter is attached here rather than in initViews. The list
                            // stays without an adapter until the first non-empty load, and the
                            // adapter is set again on every later one.
                            if (ListUtil.isNotEmpty(courseList)) {
                                adapter.setData(courseList);
                                courseListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            noContentLayout.setVisibility(View.VISIBLE);
                            courseListView.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    private void initViews(View rootView) {
        courseList = new ArrayList<>();
        courseListView = (ListView) rootView.findViewById(R.id.listView_cource);
        adapter = new FmMyCourseAdapter(getActivity());

        noContentLayout = (LinearLayout) rootView.findViewById(R.id.fm_mc_no_content_layout);
        promptImage = (ImageView) rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.fm_prompt_img);
        promptMessage = (TextView) rootView.findViewById(R.id.prompt_message_tv);
        promptMessage.setText(ResourceUtil.getString(R.string.fm_my_course_no_content));
        promptButton = (TextView) rootView.findViewById(R.id.prompt_message_btn);
        String content = ResourceUtil.getString(R.string.go_stroll_around);
        SpannableString spannableString = new SpannableString(content);
        // The span runs from 0 to the full length, so a 4-character label is underlined over
        // indices 0 to 3. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being
        // underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptButton.setText(spannableString);
        promptButton.setTextColor(ResourceUtil.getColor(R.color.text_red));
        promptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed title and album kid to AlbumListActivity through startAlbumList.
                startAlbumList("精品课程", "1005");
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes courseList directly, which is valid only because the
                // adapter was given this same list.
                String kid = courseList.get(position).getKid();
                Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", kid);
                startActivity(intent);
            }
        });
    }

    private void startAlbumList(String title, String kid) {
        Intent intent = new Intent(getActivity(), AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", title);
        intent.putExtra("AlbumListActivity_data", kid);
        startActivity(intent);
    }

}
