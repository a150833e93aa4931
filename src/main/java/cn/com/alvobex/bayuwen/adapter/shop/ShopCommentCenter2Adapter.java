/*
 * Shows a user's own product reviews. Each row binds a rating bar, the date and text, the reviewed
 * good's title, spec and cover, and a nested three-column grid of the review's video and images.
 * convert builds the grid from UserEvaluateBean.ListBean fields and sends taps on its cells to
 * openMedia, which starts PhotoActivity for an image or VideoPlayActivity for the video. Tapping
 * the good opens ShopDetailActivity with its goods_id. Any other item type binds empty strings and
 * a rating of zero.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopDetailActivity;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentCenter2Adapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * This is the rating bar height, where 0 means unset and getItemHeight then returns 36. The
     * value goes into LayoutParams.height, so it is in pixels.
     */
    public int itemHeight;

    public ShopCommentCenter2Adapter() {
        super(R.layout.item_shop_comments_center2);
    }

    public int getItemHeight() {
        if (0 == itemHeight) {
            return 36;
        } else {
            return itemHeight;
        }
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // A fresh child adapter and grid manager are made on every bind. This way a recycled row
        // never keeps media or click listeners from the item it showed before.
        BaseQuickAdapter<Object, BaseViewHolder> mPicAdapter
                = new ShopCommentsChildAdapter();
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        AppCompatRatingBar bar = helper.getView(R.id.rating);
        // The rating bar's parent must be a LinearLayout, otherwise getLayoutParams returns
        // another type and this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = getItemHeight();// 设置高度
        bar.setLayoutParams(params);

        RecyclerView mRecyclerViewList = helper.getView(R.id.recycler_view);
        mRecyclerViewList.setLayoutManager(manager);
        mRecyclerViewList.setAdapter(mPicAdapter);
        List<Object> data = new ArrayList<>();
        String date = "";
        String content = "";
        int rating = 0;
        String title = "";
        String norms = "";
        String pic = "";
        if (item instanceof UserEvaluateBean.ListBean) {
            UserEvaluateBean.ListBean mBean = (UserEvaluateBean.ListBean) item;

            // The video is added first, so it takes grid cell 0 ahead of the images. A video whose
            // url is null is left out.
            if (mBean.getUser_msg_video() != null && mBean.getUser_msg_video().getUrl() != null) {
                data.add(mBean.getUser_msg_video());
            }
            if (mBean.getUser_msg_imgs() != null) {
                // user_msg_imgs is read as a JSON array string such as ["a.jpg","b.jpg"], and each
                // element is added as a String. A parse or element error is swallowed, and the
                // grid keeps whatever was added before it.
                try {
                    JsonArray mJsonArray = (new JsonParser()).parse(((UserEvaluateBean.ListBean) item).getUser_msg_imgs()).getAsJsonArray();
                    for (JsonElement mJsonElement : mJsonArray) {
                        data.add(mJsonElement.getAsString());
                    }
                } catch (Exception ignored) {
                }
            }

            mPicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openMedia(adapter.getData(), position);
                }
            });
            rating = (mBean.getUser_msg_level());
            content = mBean.getUser_msg_text();
            title = mBean.getGood().getGoods_title();
            norms = mBean.getGood().getGoods_norms();
            pic = mBean.getGood().getCover();
            date = mBean.getCreate_time();

            helper.getView(R.id.good_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("goods_id", ((UserEvaluateBean.ListBean) item).getGoods_id());
                    mContext.startActivity(intent);
                }
            });
        }
        mPicAdapter.a(data);

        helper.b(R.id.rating, (float) rating);
        helper.a(R.id.date, date);
        helper.a(R.id.date, date);
        helper.a(R.id.content, content);
        helper.a(R.id.title, title);
        helper.a(R.id.type, norms);
        ImageView img = helper.getView(R.id.img);
        ImageLoader.loadImage(mContext, img, pic);
    }

    private void openMedia(List<Object> data, int position) {
        // position counts over the child adapter's full data, video included, so the image index
        // is worked out again over strings only. With data [video, a, b] and a tap at position 2,
        // uriList is [a, b] and the position extra is 1.
        Object origin = data.get(position);
        if (origin instanceof String) {
            List<String> uriList = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (Object object : data) {
                    if (object instanceof String)
                        uriList.add((String) object);
                }
            }
            String[] uris = new String[uriList.size()];
            uriList.toArray(uris);
            Intent intent = new Intent(mContext, PhotoActivity.class);
            //图片地址集合
            intent.putExtra("images", uris);
            //position位置
            intent.putExtra("position", uriList.indexOf(origin));
            mContext.startActivity(intent);
        } else if (origin instanceof UserEvaluateBean.ListBean.UserMsgVideoBean) {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            UserEvaluateBean.ListBean.UserMsgVideoBean userMsgVideoBean = (UserEvaluateBean.ListBean.UserMsgVideoBean) origin;
            intent.putExtra("VideoPlayActivity_url", userMsgVideoBean.getUrl());
            intent.putExtra("VideoPlayActivity_pic", userMsgVideoBean.getCover());
            mContext.startActivity(intent);
        }
    }
}
