/*
 * Draws an after-sale progress timeline. Each row picks its connector lines and dot from its
 * adapter position. For SalesProgressBean.ProgressBean items it joins the text lines, shows the
 * time and fills a nested three-column grid of media, a video first if present, then pictures. A
 * tap on a grid cell goes to openMedia, which starts PhotoActivity or VideoPlayActivity.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.bean.shop.SalesProgressBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefundProgressAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public RefundProgressAdapter() {
        super(R.layout.item_aftersale_progress);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        ImageView topLine = (ImageView) helper.getView(R.id.top_line);
        ImageView bottomLine = (ImageView) helper.getView(R.id.bootom_line);
        ImageView centerPoint = (ImageView) helper.getView(R.id.center_point);
        int position = helper.getAdapterPosition();
        // The first row hides its top line and gets the green dot, the last row hides its bottom
        // line, and middle rows show both. The first test wins, so in a one-item list the only row
        // keeps its bottom line visible.
        if (position == 0) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            centerPoint.setImageResource(R.drawable.green_logistic_point);
        } else if (position == getData().size() - 1) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
            centerPoint.setImageResource(R.drawable.gray_logistics_point);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            centerPoint.setImageResource(R.drawable.gray_logistics_point);
        }

        if (item instanceof SalesProgressBean.ProgressBean) {
            SalesProgressBean.ProgressBean bean = (SalesProgressBean.ProgressBean) item;

            // Each line is followed by a newline, so ["a", "b"] becomes "a\nb\n" including a
            // trailing break.
            List<String> text = bean.getText();
            String desc = "";
            for (int i = 0; i < text.size(); i++) {
                desc = desc + text.get(i) + "\n";
            }
            helper.setText(R.id.text, desc);
            helper.setText(R.id.date_time, bean.getTime());

            // A new child adapter and layout manager are created on every bind, so a reused row
            // never keeps the previous item's media.
            ShopCommentsChildAdapter adapter = new ShopCommentsChildAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

            // The listener captures mediaList before it is filled; because it is read only on tap,
            // grid index i maps to mediaList entry i in insertion order.
            List<Object> mediaList = new ArrayList<>();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    openMedia(mediaList, i);
                }
            });

            // Only the first video URL is used, and only when it is not an empty string; the video
            // bean gets an empty cover.
            if (bean.getVideo() != null && bean.getVideo().size() != 0) {
                String s = bean.getVideo().get(0);
                if (!s.equals("")) {
                    UserEvaluateBean.ListBean.UserMsgVideoBean videoBean = new UserEvaluateBean.ListBean.UserMsgVideoBean();
                    videoBean.setCover("");
                    videoBean.setUrl(bean.getVideo().get(0));
                    mediaList.add(videoBean);
                }
            }
            // The picture list is added whole when its first entry is non-empty. For video ["v"]
            // and pictures ["p1", "p2"], mediaList becomes [videoBean, "p1", "p2"].
            if (bean.getPicture() != null && bean.getPicture().size() != 0) {
                String s = bean.getPicture().get(0);
                if (!s.equals("")) {
                    mediaList.addAll(bean.getPicture());
                }
            }
            adapter.a(mediaList);
        }
    }

    /**
     * 点击事件处理
     */
    private void openMedia(List<Object> mediaList, int index) {
        // For an image tap, all string entries are gathered in order and the start position comes
        // from indexOf. With the list above, tapping grid index 2 passes ["p1", "p2"] with
        // position 1; a repeated URL resolves to its first occurrence.
        Object media = mediaList.get(index);
        if (media instanceof String) {
            List<String> allImage = new ArrayList<>();
            if (mediaList != null && mediaList.size() > 0) {
                for (Object o : mediaList) {
                    if (o instanceof String) {
                        allImage.add((String) o);
                    }
                }
            }
            String[] images = allImage.toArray(new String[allImage.size()]);
            Intent intent = new Intent(mContext, PhotoActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("position", allImage.indexOf(media));
            mContext.startActivity(intent);
        } else if (media instanceof UserEvaluateBean.ListBean.UserMsgVideoBean) {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            UserEvaluateBean.ListBean.UserMsgVideoBean mediaBean = (UserEvaluateBean.ListBean.UserMsgVideoBean) media;
            intent.putExtra("VideoPlayActivity_url", mediaBean.getUrl());
            intent.putExtra("VideoPlayActivity_pic", mediaBean.getCover());
            mContext.startActivity(intent);
        }

    }
}
