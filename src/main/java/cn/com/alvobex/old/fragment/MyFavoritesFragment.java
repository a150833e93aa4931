/*
 * onCreateView builds the views and adapter once, and each onResume fetches the collections anew
 * into the shared collects list. The adapter and the row click handler both read that list, so its
 * contents decide both what is shown and which album a tap opens. When a fetch yields nothing, the
 * empty prompt replaces the list.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.old.adapter.FmCollectAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.FmCollectListRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.FmListCollectModel;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page listing the albums the user collected, reloaded on every resume; a tapped album opens
 * its detail. It shows either the list or an empty prompt.
 */
public class MyFavoritesFragment extends Fragment {

    private ListView collectListView;
    private View emptyLayout;
    private FmCollectAdapter adapter;
    /**
     * This list is the one source for the rows and for the ids sent on click. It is replaced in
     * place, never reassigned.
     */
    private final List<FmListCollectModel.DataBean> collects = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fm_my_course, container, false);
        collectListView = rootView.findViewById(R.id.listView_cource);
        emptyLayout = rootView.findViewById(R.id.fm_mc_no_content_layout);
        ((TextView) rootView.findViewById(R.id.prompt_message_tv)).setText(ResourceUtils.getString2(R.string.fm_no_collection));
        // The prompt's button is hidden, so the empty state offers no action.
        rootView.findViewById(R.id.prompt_message_btn).setVisibility(View.GONE);
        adapter = new FmCollectAdapter(getActivity());
        collectListView.setAdapter(adapter);
        collectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                // position indexes collects, so this holds only while the adapter shows the same
                // items in the same order; onResume keeps them matched by handing collects to
                // replaceAll.
                intent.putExtra("AlbumDetailActivity_data", collects.get(position).getKid());
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning to this tab from any screen reloads the
        // list.
        new FmCollectListRequest(getActivity(), ApiUrls.collectionUrl(), new FetchResultListener<FmListCollectModel>() {
            @Override
            public void onResult(FmListCollectModel model, ErrorMsg errorMsg) {
                // The list is cleared before the null checks, so a failed fetch (null model or
                // data) shows the empty prompt instead of stale rows. errorMsg is not read.
                collects.clear();
                if (model != null && model.getData() != null) {
                    collects.addAll(model.getData());
                }
                // notifyDataSetChanged after replaceAll makes the ListView redraw from the new
                // contents.
                adapter.replaceAll(collects);
                adapter.notifyDataSetChanged();
                // Exactly one of the two views is visible: with 0 collects the prompt shows,
                // otherwise the list does.
                emptyLayout.setVisibility(collects.isEmpty() ? View.VISIBLE : View.GONE);
                collectListView.setVisibility(collects.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}
