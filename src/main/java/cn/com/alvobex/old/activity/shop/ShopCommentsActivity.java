/*
 * Lists a product's comments under category tabs. onCreate fetches the comment categories for the
 * product id from the "id" extra; on the first result it inflates one tab per category into the
 * flow layout, labels and wires them in bindTabs, takes status from the first category, and calls
 * loadComments. Tab taps, refresh and load-more update page or status and call loadComments again;
 * its callback replaces or appends the adapter data kept by BasicTemplateListActivity. Image and
 * video taps arrive as EventBus ItemHolder events (registered in onStart, unregistered in
 * onDestroy) and open the photo viewer or the video player.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.old.adapter.shop.ShopCommentAdapter;
import cn.com.alvobex.old.api.shop.ShopDetailCommentsCategoryRequest;
import cn.com.alvobex.old.api.shop.ShopDetailCommentsRequest;
import cn.com.alvobex.old.base.BasicTemplateListActivity;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.old.bean.shop.ShopDetailCommentsCategoryBean;
import cn.com.alvobex.old.event.ItemHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.FlowLayout;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCommentsActivity extends BasicTemplateListActivity {
    /**
     * One label per category, in the form "name\t(total)"; it is built only once, which keeps
     * repeated callbacks from adding duplicate tabs.
     */
    private String[] tabTitles;
    private TextView receivedText;
    private FlowLayout tabContainer;

    //data
    private int selectedTab = 0;
    /**
     * Kept in the same order as the container children and the categories, so a tab's index here
     * is its category index.
     */
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * Last successful comments response; a tab tap changes status only after one has arrived.
     */
    ShopDetailCommentsBean commentsBean;
    ArrayList<ShopDetailCommentsCategoryBean> categories;
    int page = 1;//页码
    /**
     * Query type sent with each comments request, taken from the selected category's getStatus.
     */
    int status = 1;//查询类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "评价";
        setContentView(R.layout.activity_shop_comments);
        receivedText = findViewById(R.id.present);
        tabContainer = findViewById(R.id.container_index);
        refreshAdapter();
        // A missing extra gives product id 0; the id is sent as a string.
        new ShopDetailCommentsCategoryRequest(this, getIntent().getIntExtra("id", 0) + "", new FetchResultListener<ArrayList<ShopDetailCommentsCategoryBean>>() {
            @Override
            public void onResult(ArrayList<ShopDetailCommentsCategoryBean> dataBeans, ErrorMsg errorMsg) {
                // On failure, the error description is shown as a toast if one exists, and no tabs
                // are built and no comments are loaded.
                if (dataBeans == null) {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                } else {
                    categories = dataBeans;
                    if (tabTitles == null || tabTitles.length == 0) {
                        tabTitles = new String[dataBeans.size()];
                        for (int i = 0; i < dataBeans.size(); i++) {
                            int total = dataBeans.get(i).getTotal();
                            tabTitles[i] = dataBeans.get(i).getName() + "\t" + "(" + total + ")";
                            // The tab is inflated without a parent, so its margin and its padding
                            // from dimension resources are set here explicitly.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dyw_px_30);
                            TextView textView = (TextView) LayoutInflater.from(ShopCommentsActivity.this).inflate(R.layout.item_shopcomments_tab, null);
                            textView.setPadding((int) getResources().getDimension(R.dimen.dyw_px_24),
                                    (int) getResources().getDimension(R.dimen.dyw_px_14),
                                    (int) getResources().getDimension(R.dimen.dyw_px_24),
                                    (int) getResources().getDimension(R.dimen.dyw_px_14));
                            textView.setLayoutParams(layoutParams);
                            tabContainer.addView(textView);
                        }
                        bindTabs();
                        // Status comes from the first category, so the first load matches tab 0,
                        // which is selected by default.
                        if (dataBeans.size() > 0) {
                            status = dataBeans.get(0).getStatus();
                        }
                        loadComments();

                    }
                }
            }
        });
    }

    /**
     * Pairs each container child with the title at the same index, so there must be no more
     * children than titles. hasOnClickListeners stops a second listener from being attached when
     * this runs again.
     */
    private void bindTabs() {
        tabViews.clear();
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabViews.add((TextView) tabContainer.getChildAt(i));
            tabViews.get(i).setText(tabTitles[i]);
            if (!tabViews.get(i).hasOnClickListeners()) {
                tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the tab that is already selected does nothing; otherwise the
                        // tapped index becomes selected and paging restarts at 1.
                        if (selectedTab != tabViews.indexOf(v)) {
                            selectedTab = tabViews.indexOf(v);
                            page = 1;
                            if (commentsBean != null && categories != null && categories.size() > 0) {
                                status = categories.get(selectedTab).getStatus();
                            }
                            refreshTabs();
                            loadComments();
                        }
                    }
                });
            }
        }
        refreshTabs();
    }

    private void loadComments() {
        new ShopDetailCommentsRequest(this, getIntent().getIntExtra("id", 0) + "", status + "", page, new FetchResultListener<ShopDetailCommentsBean>() {
            @Override
            public void onResult(ShopDetailCommentsBean shopDetailCommentsBean, ErrorMsg errorMsg) {
                // Both spinners are stopped on every response, whether it succeeded or not.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (shopDetailCommentsBean != null) {
                    commentsBean = shopDetailCommentsBean;
                    if (shopDetailCommentsBean.getReceived()!=null&&!shopDetailCommentsBean.getReceived().equals("")) {
                        receivedText.setText(shopDetailCommentsBean.getReceived());
                    }
                    // Page is taken from the response. Page 1 replaces the list, a non-empty later
                    // page is appended, and an empty later page leaves the list as it is.
                    page = commentsBean.getPage();
                    if (page == 1) {
                        setData(shopDetailCommentsBean.getList());
                    } else {
                        if (shopDetailCommentsBean.getList().size() > 0) {
                            appendData(shopDetailCommentsBean.getList());

                        }
                    }
                } else {
                    ToastUtils.showText(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * The selected tab gets white text on the shop_comments_bg drawable; the others get grey text
     * on the border drawable. Titles are set again on each pass.
     */
    private void refreshTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            int color = i == selectedTab ? Color.parseColor("#ffffffff") : Color.parseColor("#ff999999");
            int bgColor = i == selectedTab ? Color.parseColor("#00A5A8") : Color.parseColor("#ffffffff");
            Drawable drawable = i == selectedTab ? ContextCompat.getDrawable(this, R.drawable.shop_comments_bg) : ContextCompat.getDrawable(this, R.drawable.shop_comments_border_bg);
            tabViews.get(i).setTextColor(color);
            tabViews.get(i).setBackground(drawable);
            tabViews.get(i).setText(tabTitles[i]);
        }
    }

    /**
     * Launches the screen for the given product id, which is read back from the "id" extra.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ShopCommentsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The next page is requested; the page number in the response then overwrites this
        // counter.
        page++;
        loadComments();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadComments();
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

    @Override
    public ShopCommentAdapter createAdapter() {
        return new ShopCommentAdapter();
    }


    /**
     * The holder carries one comment's media items, optionally with a video first and then image
     * URLs; getCount is the index of the tapped item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClickEvent(ItemHolder holder) {
        Object object = holder.getItems().get(holder.getCount());
        if (object instanceof String) {
            String[] paths = null;
            int count = holder.getItems().size();
            // When a video comes first, image positions shift by one. For example, with items
            // [video, a, b, c] and b tapped (count 2), paths is [a, b, c] and pos is 1.
            int pos = holder.getItems().get(0) instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean ? holder.getCount() - 1 : holder.getCount();
            if (holder.getItems() != null && holder.getItems().size() > 0) {
                List<Object> objects = holder.getItems();
                int j = 0;
                // The array is sized to the number of image strings, so it is filled without gaps.
                paths = new String[objects.get(0) instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean ? holder.getItems().size() - 1 : count];
                for (Object object1 : holder.getItems()) {
                    if (object1 instanceof String) {
                        paths[j] = (String) object1;
                        j++;
                    }
                }
            }

            String path = (String) object;
            Intent intent = new Intent(ShopCommentsActivity.this, PhotoActivity.class);
            intent.putExtra("images", paths);
            intent.putExtra("position", pos);
            startActivity(intent);
        } else if (object instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean) {
            // The video URL and cover image are passed to the player under the keys it reads.
            ShopDetailCommentsBean.ListBean.UserMsgVideoBean videoBean = (ShopDetailCommentsBean.ListBean.UserMsgVideoBean) object;
            Intent intent2 = new Intent(context, VideoPlayActivity.class);
            intent2.putExtra("VideoPlayActivity_url", videoBean.getUrl());
            intent2.putExtra("VideoPlayActivity_pic", videoBean.getCover());
            startActivity(intent2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the check prevents a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
