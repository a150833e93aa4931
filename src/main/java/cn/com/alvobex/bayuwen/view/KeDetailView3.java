/*
 * Shows a course's evaluations in a non-scrolling list with a "more" button, requesting them page
 * by page through EvalListRequest. Each response is handled on the UI thread and appended to
 * allEvals, which holds every evaluation loaded, while visibleEvals is what the adapter shows: at
 * most three after page 1, then everything loaded. setData can replace both lists from outside,
 * with a two-item preview. initViews() runs before the first request because its callback uses the
 * adapter and the button.
 */
package cn.com.alvobex.bayuwen.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CheckScrollAdapter;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.EvalListModel;
import cn.com.alvobex.old.model.fm.PinglunModel;
import cn.com.alvobex.bayuwen.widget.NoScrollListView;

import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.common.core.base.request.evaluation.EvalListRequest;
import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class KeDetailView3 extends LinearLayout {

    public Activity activity;
    public String courseId;
    public EvalAdapter adapter;
    /**
     * Evaluations given to the adapter: a short preview or all of allEvals.
     */
    public List<PinglunModel> visibleEvals = new ArrayList<>();
    /**
     * Every evaluation loaded or passed to setData, in order.
     */
    public List<PinglunModel> allEvals = new ArrayList<>();
    public int currentPage = 1;
    /**
     * Page count from the last response; clicks never fetch while it is 0.
     */
    public int maxPage;
    public NoScrollListView listView;
    public TextView moreButton;

    public KeDetailView3(Activity activity, String courseId) {
        super(activity);
        this.activity = activity;
        this.initViews();
        this.courseId = courseId;
        this.getEvalList();
    }

    private void getEvalList() {
        // The page number is sent as a string.
        new EvalListRequest(activity, courseId, "", String.valueOf(currentPage), new ResultCallback<EvalListModel>() {
            @Override
            public void onResult(final EvalListModel result, ErrorMsg errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {

                        if (result != null) {
                            // Page count comes straight from the response, with no rounding done
                            // here.
                            maxPage = result.getPageCount();
                            // Hidden on the last page, though a page-1 result with more than three
                            // items shows it again below so the preview can expand.
                            if (currentPage == maxPage) {
                                moreButton.setVisibility(View.GONE);
                            }

                            if (result.getData() != null && result.getData().size() > 0)
                                allEvals.addAll(result.getData());

                            if (currentPage == 1) {
                                if (allEvals.size() > 3) {
                                    // More than three evaluations: only a three-item preview is
                                    // shown.
                                    visibleEvals.addAll(allEvals.subList(0, 3));
                                    moreButton.setVisibility(View.VISIBLE);

                                } else {
                                    moreButton.setVisibility(View.GONE);
                                    visibleEvals.addAll(allEvals);

                                }
                            } else {
                                // Pages after the first show everything loaded so far.
                                visibleEvals.clear();
                                visibleEvals.addAll(allEvals);
                            }
                            adapter.setEvals(visibleEvals);
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_kedetail_1, null, false);
        this.addView(view);

        listView = (NoScrollListView) view.findViewById(R.id.frag_kedetail1_list);
        adapter = new EvalAdapter(activity);
        listView.setAdapter(adapter);
        moreButton = (TextView) view.findViewById(R.id.frag_kedetail1_all);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer shown than loaded means the list is collapsed, so the first click only expands
                // it. Later clicks fetch the next page.
                if (allEvals.size() > visibleEvals.size()) {
                    visibleEvals.clear();
                    visibleEvals.addAll(allEvals);

                    adapter.setEvals(visibleEvals);
                    if (currentPage == maxPage)
                        moreButton.setVisibility(View.GONE);
                } else if (maxPage != 0 && currentPage != maxPage) {
                    currentPage++;
                    getEvalList();
                }
            }
        });

    }

    /**
     * Replaces both lists with the given evaluations and shows the first two, so a click on "more"
     * expands to all of them. currentPage and maxPage stay as they were, and a non-empty list
     * leaves the button's visibility unchanged.
     */
    public void setData(List<PinglunModel> mEvals) {
        visibleEvals.clear();
        allEvals.clear();
        allEvals.addAll(mEvals);
        if (ListUtil.isNotEmpty(mEvals)) {
            if (mEvals.size() > 2)
                visibleEvals.addAll(mEvals.subList(0, 2));
            else
                visibleEvals.addAll(mEvals);
        } else
            moreButton.setVisibility(View.GONE);

        adapter.setEvals(visibleEvals);

    }

    public class EvalAdapter extends CheckScrollAdapter<PinglunModel> {
        public Context context;

        public EvalAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Replaces the adapter's items with those in the given list and resets the inherited
         * scrolling flag; the loop is synchronized on the passed list.
         */
        public void setEvals(List<PinglunModel> mPinglunModels) {
            this.clear();
            scrolling = false;
            synchronized (mPinglunModels) {
                for (PinglunModel model : mPinglunModels) {
                    add(model);
                }
            }
        }

        @Override
        public View getView(int i, View convertView, ViewGroup vg) {
            PinglunModel model = (PinglunModel) getItem(i);
            ViewHolder holder = ViewHolder.get(context, convertView,
                    R.layout.item_pinglun);
            ImageView avatar = (ImageView) holder.getView(R.id.ping_avatar);
            TextView time = (TextView) holder.getView(R.id.ping_time);
            TextView name = (TextView) holder.getView(R.id.ping_name);
            TextView content = (TextView) holder.getView(R.id.ping_content);
            content.setText(model.getContent());
            // Without userinfo, the name and avatar views are cleared for this row.
            name.setText("");
            avatar.setImageResource(R.drawable.avatar_placeholder);
            if (model.getUserinfo() != null) {
                name.setText(model.getUserinfo().getName());
                // The placeholder is used both while the avatar loads and if loading fails.
                ImageLoader.load(context, avatar,
                        model.getUserinfo().getPic(),
                        R.drawable.avatar_placeholder,
                        R.drawable.avatar_placeholder);
            }
            // ctime is converted to a Long and shown as date and time to the second.
            time.setText(DateUtil.format(Long.valueOf(model.getCtime()), "yyyy-MM-dd HH:mm:ss"));
            return holder.getConvertView();
        }

        /**
         * Reports the inherited scrolling flag, which setEvals clears.
         */
        public boolean isChecked() {
            return scrolling;
        }
    }


}
