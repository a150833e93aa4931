/*
 * Renders a user's evaluation rows: a rating bar of configurable height, date, text, and the
 * reviewed product's title, specification and cover. A nested three-column grid shows the media,
 * built from an optional video followed by image URLs parsed from a JSON array string. Tapping a
 * grid cell opens either a photo viewer over all image URLs or a video player. Tapping the product
 * area opens its detail page. Only UserEvaluateBean.ListBean items are filled; any other item gets
 * empty texts, a zero rating and an empty grid.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.old.activity.shop.ShopDetailActivity;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private int itemHeight;//评分栏高度, 为 0 时取 36

    public EvaluateAdapter() {
        super(R.layout.item_shop_comments_center2);
    }

    /**
     * The photo viewer gets only the String items, so the start index is mapped again. For
     * example, with items [video, a, b], tapping position 2 opens the viewer at index 1 through
     * indexOf. indexOf finds the first equal URL, so a repeated URL opens at its first occurrence.
     */
    private void openMedia(List<Object> items, int position) {
        Object o = items.get(position);
        if (o instanceof String) {
            List<String> imgs = new ArrayList<>();
            if (items != null && items.size() > 0) {
                for (Object item : items) {
                    if (item instanceof String) {
                        imgs.add((String) item);
                    }
                }
            }

            String[] temp = new String[imgs.size()];
            temp = imgs.toArray(temp);
            Intent intent = new Intent(getContext(), PhotoActivity.class);
            intent.putExtra("images", temp);
            intent.putExtra("position", imgs.indexOf(o));
            getContext().startActivity(intent);
        } else if (o instanceof UserEvaluateBean.ListBean.UserMsgVideoBean) {
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            UserEvaluateBean.ListBean.UserMsgVideoBean usersgVidioBean = (UserEvaluateBean.ListBean.UserMsgVideoBean) o;
            intent.putExtra("VideoPlayActivity_url", usersgVidioBean.getUrl());
            intent.putExtra("VideoPlayActivity_pic", usersgVidioBean.getCover());
            getContext().startActivity(intent);
        }
    }

    /**
     * convert uses this as a pixel height in LayoutParams; any nonzero value passes through
     * unchanged.
     */
    public int getItemHeight() {
        return itemHeight == 0 ? 36 : itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A new child adapter and layout manager are made on every bind, so a recycled row keeps
        // neither the previous item's media nor its click handler.
        CommentImageAdapter mAdapter = new CommentImageAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        AppCompatRatingBar ratingBar = helper.getView(R.id.rating);
        // The cast requires the rating bar's parent in item_shop_comments_center2 to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = getItemHeight();
        ratingBar.setLayoutParams(params);

        RecyclerView rv = helper.getView(R.id.recycler_view);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);

        List<Object> items = new ArrayList<>();
        String date = "";
        String content = "";
        String title = "";
        String sku = "";
        String url = "";
        int score = 0;

        if (item instanceof UserEvaluateBean.ListBean) {
            UserEvaluateBean.ListBean bean = (UserEvaluateBean.ListBean) item;

            // The video is added before the images, so when present it occupies grid cell 0.
            if (bean.getUser_msg_video() != null && bean.getUser_msg_video().getUrl() != null) {
                items.add(bean.getUser_msg_video());
            }

            // Any parse failure, or an element that getAsString rejects, ends parsing silently;
            // URLs added before that point stay in the list.
            if (bean.getUser_msg_imgs() != null) {
                try {
                    JsonParser parser = new JsonParser();
                    for (JsonElement o : parser.parse(((UserEvaluateBean.ListBean) item).getUser_msg_imgs()).getAsJsonArray()) {
                        String u = o.getAsString();
                        items.add(u);
                    }
                } catch (Exception e) {
                }
            }

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // adapter.getData() is the child adapter's list after setList, so the position
                    // indexes the same list built below.
                    openMedia(adapter.getData(), position);
                }
            });

            score = bean.getUser_msg_level();
            date = bean.getCreate_time();
            content = bean.getUser_msg_text();
            title = bean.getGood().getGoods_title();
            sku = bean.getGood().getGoods_norms();
            url = bean.getGood().getCover();
            //商品详情
            helper.getView(R.id.good_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    // The captured item is cast again here; it is the same object as bean.
                    intent.putExtra("goods_id", ((UserEvaluateBean.ListBean) item).getGoods_id());
                    getContext().startActivity(intent);
                }
            });
        }
        // This runs for every item type, so an item that is not a ListBean leaves the grid empty.
        mAdapter.setList(items);
        ratingBar.setRating(score);
        helper.setText(R.id.date, date);
        helper.setText(R.id.date, date);
        helper.setText(R.id.content, content);
        helper.setText(R.id.title, title);
        helper.setText(R.id.type, sku);
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), (ImageView) helper.getView(R.id.img), url);
    }
}
