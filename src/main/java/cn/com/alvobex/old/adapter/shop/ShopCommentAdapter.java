/*
 * Renders product comments: the author name and avatar from the first user_info entry, the date,
 * and the text, or a fallback message when the text is empty. A three-column grid shows an
 * optional video followed by image URLs parsed from a JSON array string. Grid taps are not handled
 * here; they post an ItemHolder with the grid's data and the tapped position on the default
 * EventBus. Items that are not ShopDetailCommentsBean.ListBean are not bound at all.
 */
package cn.com.alvobex.old.adapter.shop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;
import cn.com.alvobex.old.event.ItemHolder;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class ShopCommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ShopCommentAdapter() {
        super(R.layout.item_shop_comments);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        if (item instanceof ShopDetailCommentsBean.ListBean) {
            ShopDetailCommentsBean.ListBean bean = (ShopDetailCommentsBean.ListBean) item;

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            BaseQuickAdapter mAdapter = new CommentImageAdapter();
            RecyclerView rv = helper.getView(R.id.recycler_view);
            rv.setLayoutManager(layoutManager);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The count is the position within the grid list, which starts with the video
                    // when one was added.
                    ItemHolder itemHolder = new ItemHolder();
                    itemHolder.setItems(adapter.getData());
                    itemHolder.setCount(position);
                    EventBus.getDefault().post(itemHolder);
                }
            });

            rv.setAdapter(mAdapter);
            List<Object> items = new ArrayList<>();
            // The video is added first, and only when its url is non-empty.
            if (bean.getUser_msg_video() != null && bean.getUser_msg_video().getUrl()!=null&&!bean.getUser_msg_video().getUrl().equals("")){
                items.add(bean.getUser_msg_video());
            }

            // Any parse failure, or an element that getAsString rejects, ends parsing silently;
            // URLs added before that point are kept.
            if (bean.getUser_msg_imgs() != null) {
                try {
                    JsonParser parser = new JsonParser();
                    for (JsonElement o : parser.parse(bean.getUser_msg_imgs()).getAsJsonArray()) {
                        String u = o.getAsString();
                        items.add(u);
                    }
                } catch (Exception e) {
                }
            }

            // This fallback is shown when the comment text is null or empty.
            String string ="此用户没有填写评论。";
            if (bean.getUser_msg_text() != null && !bean.getUser_msg_text().equals("")){
                  string=bean.getUser_msg_text();
            }

            helper.setText(R.id.tv_content,string);
            helper.setText(R.id.tv_date, bean.getCreate_time());
            // get(0) requires at least one user_info entry.
            helper.setText(R.id.name, bean.getUser_info().get(0).getName());
            ImageView img=helper.getView(R.id.img);
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), img,bean.getUser_info().get(0).getPic());
            // The child adapter is new on each bind, so skipping setList for an empty list leaves
            // the grid empty.
            if (items.size() > 0) {
                mAdapter.setList(items);
            }

        }
    }

}
