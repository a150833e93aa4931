/*
 * Fills list rows with category entries. Each row has a thumbnail sized to a third of the screen
 * width minus margins, a title, a summary, and a play icon shown only when the entry has a video
 * URL. Tapping the thumbnail of such an entry starts the video player with the URL and thumbnail
 * URL as extras. Rows are reused through a holder stored in the view's tag.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    // 创建一个Context对象
    private Context context;
    // 创建一个LayoutInflater对象,用于加载布局
    private LayoutInflater inflater;
    // 分类数据集合
    private List<CategoryModel> categories;

    // 构造方法,传入上下文对象和集合对象
    public CategoryAdapter(Context context, List<CategoryModel> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    /**
     * Only the reference is swapped; the list shows the new data after the caller invokes
     * `notifyDataSetChanged`.
     */
    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }

    // 重写getCount方法,返回集合的大小
    @Override
    public int getCount() {
        return categories.size();
    }

    // 重写getItem方法,返回集合中指定位置的对象
    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    // 重写getView方法,用于创建和复用布局,绑定数据
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 创建一个ViewHolder对象,用于保存布局中的组件(图片和标题),提高效率
        ViewHolder viewHolder;
        // 如果convertView为空,说明没有复用的布局,需要加载一个新的布局
        if (convertView != null) {
            // 获取convertView的tag,即之前创建的ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fm_lv_item, null);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.fm_lv_item_play_iv);
            viewHolder.image = (RoundAngleImageView) convertView.findViewById(R.id.fm_lv_item_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.fm_lv_item_title);
            viewHolder.summary = convertView.findViewById(R.id.fm_lv_item_summary);
            convertView.setTag(viewHolder);
        }
        // Padding is in pixels and is reapplied on every call, so reused and new rows look the
        // same.
        convertView.setPadding(40, 20, 40, 20);

        // With a screen width of 1080, the thumbnail is (1080 - 160) / 3 = 306 pixels wide
        // (integer division) and 306 / 2 = 153 high.
        int width = (AppConfig.screenWidth - 160) / 3;
        // 按屏幕宽度设置图片的宽高
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width / 2);
        viewHolder.image.setLayoutParams(params);
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, viewHolder.image, categories.get(position).getVideo_img());
        if (!TextUtils.isEmpty(categories.get(position).getVideo())) {
            //如果存在视频
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            //还原图标状态
            viewHolder.playIcon.setVisibility(View.GONE);
        }
        // The listener is set on each call so a reused row reads the entry at its current
        // position. A tap with an empty video URL does nothing.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = categories.get(position).getVideo();
                if (!TextUtils.isEmpty(videoUrl)) {
                    //存在视频地址
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("VideoPlayActivity_url", videoUrl);
                    intent.putExtra("VideoPlayActivity_pic", categories.get(position).getVideo_img());
                    context.startActivity(intent);
                }
            }
        });
        // 设置ViewHolder的title为当前位置的分类名称
        viewHolder.title.setText(categories.get(position).getName());
        viewHolder.summary.setText(categories.get(position).getSummary());
        // 返回创建或复用的布局
        return convertView;
    }

    // 重写getItemId方法,返回位置作为id
    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return i;
    }

    // 创建一个ViewHolder类,用于保存布局中的组件
    static class ViewHolder {
        // 创建一个ImageView对象,用于显示图片
        public RoundAngleImageView image;
        // 创建一个TextView对象,用于显示标题
        private TextView title;
        private ImageView playIcon;
        private TextView summary;
    }
}
