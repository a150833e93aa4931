/*
 * Lists the user's purchased FM courses in a ListView, or an empty-state prompt with an underlined
 * link to an album list. onCreateView inflates the layout and calls initViews, which creates the
 * courses list and adapter and wires the prompt and item click handlers. onResume calls
 * loadCourses on every resume. loadCourses fetches from ApiUrls.fmBuyListUrl(), copies the result
 * into courses and hands it to the adapter. Item clicks index into courses to open the album
 * detail for the chosen course.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumListActivity;
import cn.com.alvobex.old.adapter.FmCourseAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.FmMyCourseListRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmMyCourceListModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFmCourseFragment extends Fragment {

    private View rootView;
    ListView courseListView;

    private LinearLayout emptyLayout;
    private ImageView promptImage;
    private TextView promptText;
    private TextView promptButton;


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
        loadCourses();
    }

    /**
     * Runs on every resume, so returning to this screen refetches the list.
     */
    private void loadCourses() {
        String url = ApiUrls.fmBuyListUrl();
        new FmMyCourseListRequest(getActivity(), url, new FetchResultListener<List<FmMyCourceListModel>>() {
            @Override
            public void onResult(List<FmMyCourceListModel> courses1, ErrorMsg errorMsg) {
                // A null or empty result shows the empty layout. The ErrorMsg is not inspected, so
                // a failed request looks the same as having no courses.
                if (courses1 != null && courses1.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    courseListView.setVisibility(View.VISIBLE);
                    // Copies into the field list rather than keeping courses1, so the click
                    // handler's positions refer to the same contents passed to replaceAll.
                    courses.clear();
                    for (FmMyCourceListModel course : courses1) {
                        courses.add(course);
                    }
                    if (CommonUtil2.isNotEmpty(courses)) {
                        adapter.replaceAll(courses);
                        // The adapter is attached here, not in initViews, so the ListView has no
                        // adapter until the first non-empty load.
                        courseListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Passes title and data as extras under the keys AlbumListActivity_title and
     * AlbumListActivity_data.
     */
    private void openAlbumList(String title, String data) {
        Intent intent = new Intent(getActivity(), AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", title);
        intent.putExtra("AlbumListActivity_data", data);
        startActivity(intent);
    }




    /**
     * Created in initViews, so it is null until onCreateView has run. loadCourses refills it on
     * each successful load.
     */
    private List<FmMyCourceListModel> courses;


    private FmCourseAdapter adapter;
    private void initViews(View view) {
        courses = new ArrayList<>();

        courseListView = view.findViewById(R.id.listView_cource);
        // Created empty and not yet attached; loadCourses fills it and sets it on the ListView.
        adapter = new FmCourseAdapter(getActivity());

        emptyLayout = view.findViewById(R.id.fm_mc_no_content_layout);
        promptImage = view.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.fm_prompt_img);
        promptText = view.findViewById(R.id.prompt_message_tv);
        promptText.setText(ResourceUtils.getString2(R.string.fm_my_course_no_content));
        promptButton = view.findViewById(R.id.prompt_message_btn);
        String str = ResourceUtils.getString2(R.string.go_stroll_around);
        SpannableString spannableString = new SpannableString(str);
        // The underline spans the whole string, from index 0 to its length. The exclusive flags
        // keep the span from spreading to text inserted at either end.
        spannableString.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptButton.setText(spannableString);
        promptButton.setTextColor(ResourceUtils.getColor(R.color.text_red));

        promptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state link opens the album list with a fixed title and a fixed data
                // code.
                openAlbumList("精品课程", "1005");
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes courses, and that course's kid is sent to
                // AlbumDetailActivity as the AlbumDetailActivity_data extra.
                String oId = courses.get(position).getKid();
                Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", oId);
                startActivity(intent);
            }
        });

    }


}
