/*
 * Binds after-sale progress entries as rows on a vertical timeline, and fills a nested
 * three-column grid in each row with that entry's video and pictures. convert picks the line and
 * dot look from the row's adapter position. For SalesProgressBean.ProgressBean items it then joins
 * the text lines, sets the time, and builds a new CommentImageAdapter whose list holds at most one
 * video bean followed by the picture strings. A tap in the grid passes that same list to
 * openMedia, which starts PhotoActivity for a picture or VideoPlayActivity for the video.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.bean.shop.SalesProgressBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleProgressAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public AfterSaleProgressAdapter() {
        super(R.layout.item_aftersale_progress);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ImageView topLine = holder.getView(R.id.top_line);
        ImageView bottomLine = holder.getView(R.id.bootom_line);
        ImageView centerPoint = holder.getView(R.id.center_point);
        int position = holder.getAdapterPosition();
        // The first row hides the upper line and gets the green dot, the last row hides the lower
        // line, and rows between show both lines with gray dots. For example, with 3 items,
        // positions 0, 1 and 2 get the first, middle and last look. With one item, position 0
        // takes the first branch, so its lower line stays visible.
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


        // Items of any other type get only the timeline look set above; their text, time and grid
        // are not touched.
        if (item instanceof SalesProgressBean.ProgressBean) {
            SalesProgressBean.ProgressBean bean = (SalesProgressBean.ProgressBean) item;
            List<String> text = bean.getText();
            String content = "";
            // Each line gets a trailing newline, so ["a","b"] becomes "a\nb\n", and an empty list
            // gives "".
            for (int i = 0; i < text.size(); i++) {
                content = content + text.get(i) + "\n";
            }
            holder.setText(R.id.text, content);
            holder.setText(R.id.date_time, bean.getTime());
            // A new grid adapter and layout manager are made on every bind, so the nested grid
            // never shows items from the row this view held before.
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter();
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(commentImageAdapter);

            // The listener captures this list before it is filled, so a tap sees the final
            // contents.
            final List<Object> dataList = new ArrayList<>();
            commentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openMedia(dataList, position);
                }
            });

            // Only the first video URL is used, and only if it is not empty. It is wrapped in a
            // bean with an empty cover so openMedia can tell it apart from picture strings, which
            // puts the video at index 0 whenever it is present.
            if (bean.getVideo() != null && bean.getVideo().size() != 0) {//视频
                if (!bean.getVideo().get(0).equals("")) {
                    UserEvaluateBean.ListBean.UserMsgVideoBean video_bean = new UserEvaluateBean.ListBean.UserMsgVideoBean();
                    video_bean.setCover("");
                    video_bean.setUrl((String) bean.getVideo().get(0));
                    dataList.add(video_bean);
                }
            }
            //图片
            if (bean.getPicture() != null && bean.getPicture().size() != 0) {
                // The whole picture list is added when its first entry is not empty; later entries
                // are not checked.
                if (!bean.getPicture().get(0).equals("")) {
                    dataList.addAll(bean.getPicture());
                }
            }
            commentImageAdapter.setList(dataList);
        }
    }

    /**
     * Maps a grid position back to dataList. For a picture it collects only the String entries, so
     * the video entry does not shift indices, and it sends the tapped picture's index in that
     * list. For example, [video, "a", "b"] tapped at 2 sends images ["a","b"] and position 1. With
     * duplicate URLs, indexOf gives the first match. Any other entry type starts nothing.
     */
    private void openMedia(List<Object> dataList, int position) {
        Object data = dataList.get(position);
        if (data instanceof String) {
            List<String> imgs = new ArrayList<>();
            if (dataList != null && dataList.size() > 0) {
                for (Object obj : dataList) {
                    if (obj instanceof String) {
                        imgs.add((String) obj);
                    }

                }
            }
            String[] datas = imgs.toArray(new String[imgs.size()]);
            Intent intent = new Intent(getContext(), PhotoActivity.class);
            intent.putExtra("images", datas);
            intent.putExtra("position", imgs.indexOf(data));
            getContext().startActivity(intent);
        } else if (data instanceof UserEvaluateBean.ListBean.UserMsgVideoBean) {
            // Passes the video URL and its cover, which is empty for beans built in convert.
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            UserEvaluateBean.ListBean.UserMsgVideoBean bean = (UserEvaluateBean.ListBean.UserMsgVideoBean)data;
            intent.putExtra("VideoPlayActivity_url", bean.getUrl());
            intent.putExtra("VideoPlayActivity_pic", bean.getCover());
            getContext().startActivity(intent);
        }
    }

}
