/*
 * Shows the reviews of one product, split into category tabs. onCreate first requests the
 * product's review categories. When they arrive, it inflates one tab view per category, and
 * buildTabs labels the tabs and wires their clicks. The status of the first category is then used
 * for the first call to loadComments. loadComments fetches one page of reviews for the current id,
 * status and page, then either replaces or appends list data depending on the page number the
 * response reports. Image and video taps inside the list arrive as EventBus events, registered in
 * onStart, and open the photo viewer or the video player.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopCommentsAdapter;
import cn.com.alvobex.bayuwen.base.BasicTemplateListActivity;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.old.bean.shop.ShopDetailCommentsCategoryBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.FlowLayout;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import common.base.app.core.api.shop.CommentCategoryLoader;
import common.base.app.core.api.shop.ShopCommentsLoader;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品评价页
 */
public class ShopCommentsActivity extends BasicTemplateListActivity {

    /**
     * Latest successful review response; a tab click only switches status once this is non-null.
     */
    public ShopDetailCommentsBean commentsBean;
    /**
     * Categories in server order, so index i here matches tabTitles[i] and tabViews.get(i).
     */
    public ArrayList<ShopDetailCommentsCategoryBean> categories;
    private FlowLayout tabContainer;
    /**
     * Tab labels of the form name, tab, then the count in parentheses, filled once when the
     * categories arrive.
     */
    private String[] tabTitles;
    private int selectedIndex = 0;
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * page and status are the query sent by loadComments; page is overwritten by the page value
     * each response reports.
     */
    public int page = 1;
    public int status = 1;

    private TextView receivedView;

    /**
     * The id extra is read back with a default of 0 and passed to both loaders as a decimal
     * string.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ShopCommentsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public String getPageTitle() {
        return "商品评价列表页";
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public ShopCommentsAdapter createAdapter() {
        return new ShopCommentsAdapter();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page++;
        loadComments();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page = 1;
        loadComments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "评价";
        setContentView(R.layout.activity_shop_comments);
        receivedView = findViewById(R.id.present);
        tabContainer = findViewById(R.id.container_index);
        refreshAdapter();
        // Nothing is loaded until this category request returns; on a null result only a non-empty
        // error description is toasted, and no tabs or reviews appear.
        new CommentCategoryLoader(this, getIntent().getIntExtra("id",0)+"", new ResultCallback<ArrayList<ShopDetailCommentsCategoryBean>>() {
            @Override
            public void onResult(ArrayList<ShopDetailCommentsCategoryBean> shopDetailCommentsCategoryBeans, ErrorMsg msg) {
                if (shopDetailCommentsCategoryBeans == null) {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtil.showToast(msg.getDesc());
                    }
                } else {
                    categories = shopDetailCommentsCategoryBeans;
                    // Tab views are only added while no titles exist, which keeps the tabContainer
                    // children and tabTitles the same length; buildTabs and updateTabStyles index
                    // tabTitles by child position.
                    if (tabTitles == null || tabTitles.length == 0) {
                        tabTitles = new String[shopDetailCommentsCategoryBeans.size()];
                        for (int i = 0; i < shopDetailCommentsCategoryBeans.size(); ++i) {
                            int total = shopDetailCommentsCategoryBeans.get(i).getTotal();
                            tabTitles[i] = shopDetailCommentsCategoryBeans.get(i).getName() + "\t(" + total + ")";
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.rightMargin = (int) getResources().getDimension(R.dimen.dyw_px_30);
                            // The view is inflated without a parent, so the wrap-content params
                            // with a right margin set below are the ones the container uses.
                            TextView textView = (TextView) LayoutInflater.from(ShopCommentsActivity.this).inflate(R.layout.item_shopcomments_tab, null);
                            textView.setPadding(((int) getResources().getDimension(R.dimen.dyw_px_24)), ((int) getResources().getDimension(R.dimen.dyw_px_14)), ((int) getResources().getDimension(R.dimen.dyw_px_24)), ((int) getResources().getDimension(R.dimen.dyw_px_14)));
                            textView.setLayoutParams(params);
                            tabContainer.addView(textView);
                        }
                        buildTabs();
                        // Example: categories [all, good, bad] make the first load use the status
                        // of "all"; an empty list leaves status at its default of 1 and still
                        // loads.
                        if (shopDetailCommentsCategoryBeans.size() > 0) {
                            status = shopDetailCommentsCategoryBeans.get(0).getStatus();
                        }
                        loadComments();
                    }
                }
            }
        });
    }

    /**
     * tabViews is rebuilt from the container's children in order, so tabViews.indexOf(view) gives
     * the category index used by the click handler; a listener is only set on views that have
     * none.
     */
    private void buildTabs() {
        tabViews.clear();
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabViews.add((TextView) tabContainer.getChildAt(i));
            tabViews.get(i).setText(tabTitles[i]);
            if (!tabViews.get(i).hasOnClickListeners()) {
                tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected does nothing; otherwise page
                        // goes back to 1, so the new category starts from its first page.
                        if (selectedIndex != tabViews.indexOf(v)) {
                            selectedIndex = tabViews.indexOf(v);
                            page = 1;
                            if (commentsBean != null && categories != null && categories.size() > 0) {
                                status = categories.get(selectedIndex).getStatus();
                            }
                            updateTabStyles();
                            loadComments();
                        }
                    }
                });
            }
        }
        updateTabStyles();
    }

    /**
     * The adapter contents are chosen by the page returned in the response, not by the page
     * requested. Page 1 replaces the list, and a later page appends its items only when it has
     * any. Example: a response with page 3 and 10 items adds those 10 under the existing rows. The
     * calls on refreshLayout run first on every result.
     */
    private void loadComments() {
        new ShopCommentsLoader(this, (getIntent().getIntExtra("id",0)+""), status + "", page, new ResultCallback<ShopDetailCommentsBean>() {
            @Override
            public void onResult(ShopDetailCommentsBean shopDetailCommentsBean, ErrorMsg msg) {
                refreshLayout.e();
                refreshLayout.a();
                if (shopDetailCommentsBean != null) {
                    commentsBean = shopDetailCommentsBean;
                    // The received text is only updated when the response carries a non-empty
                    // value, so an earlier value stays on screen otherwise.
                    if (shopDetailCommentsBean.getReceived() != null && !shopDetailCommentsBean.getReceived().equals("")) {
                        receivedView.setText(shopDetailCommentsBean.getReceived());
                    }
                    page = commentsBean.getPage();
                    if (page == 1) {
                        setNewData(shopDetailCommentsBean.getList());
                    } else {
                        if (shopDetailCommentsBean.getList().size() > 0) {
                            addData(shopDetailCommentsBean.getList());
                        }
                    }
                } else {
                    ToastUtil.showToast(msg.getDesc());
                }
            }
        });
    }

    /**
     * The selected tab gets white text on shop_comments_bg and the others get grey text on
     * shop_comments_border_bg. Every call also rewrites each label from tabTitles.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            int textColor = (i == selectedIndex) ? Color.parseColor("#ffffffff") : Color.parseColor("#ff999999");
            int bgColor = (i == selectedIndex) ? Color.parseColor("#00A5A8") : Color.parseColor("#ffffffff");
            Drawable background;
            if (i == selectedIndex) {
                background = ContextCompat.getDrawable(this, R.drawable.shop_comments_bg);
            } else {
                background = ContextCompat.getDrawable(this, R.drawable.shop_comments_border_bg);
            }
            tabViews.get(i).setTextColor(textColor);
            tabViews.get(i).setBackground(background);
            tabViews.get(i).setText(tabTitles[i]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The event carries the media items of one review and the tapped position. A String item is an
     * image URL, and a video bean item is a video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClickEvent(EventMessage.ItemClickEvent event) {
        Object o = event.getItems().get(event.getPosition());
        if (o instanceof String) {
            String[] path = null;
            int position = event.getPosition();
            if (event.getItems() != null && event.getItems().size() > 0){
                // Example: items [video, a, b] with b tapped at position 2 give path of length 2
                // and position 1, so the viewer opens on b.
                path = new String[event.getItems().get(0) instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean ? (event.getItems().size() - 1) : event.getItems().size()];
                // a leading video is not part of the image list, so shift the position onto it
                if (event.getItems().get(0) instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean) {
                    position--;
                }
                int index = 0;
                // Only String items are copied, in order, so path holds just the images.
                for (Object object : event.getItems()) {
                    if (object instanceof String) {
                        path[index] = (String) object;
                        index++;
                    }
                }
            }

            String str = (String) o;
            Intent intent = new Intent(ShopCommentsActivity.this, PhotoActivity.class);
            intent.putExtra("images", path);
            intent.putExtra("position", position);
            startActivity(intent);
        }else if (o instanceof ShopDetailCommentsBean.ListBean.UserMsgVideoBean){
            ShopDetailCommentsBean.ListBean.UserMsgVideoBean bean = (ShopDetailCommentsBean.ListBean.UserMsgVideoBean) o;
            // The video's URL and cover are passed under the extra keys the player reads.
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("VideoPlayActivity_url",bean.getUrl());
            intent.putExtra("VideoPlayActivity_pic",bean.getCover());
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the check keeps a single
        // registration until onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
