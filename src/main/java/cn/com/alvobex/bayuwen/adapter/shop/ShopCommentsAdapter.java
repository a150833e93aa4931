package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopDetailCommentsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows product-detail reviews. Each row has the reviewer's name and avatar from the first
 * user_info entry, the text and date, and a three-column grid of the review's video and images.
 * Grid taps are not handled here: they are posted on the default EventBus as an ItemClickEvent
 * carrying the grid's data list and the tapped position. Items that are not
 * ShopDetailCommentsBean.ListBean are skipped and the row is left as it was.
 */
public class ShopCommentsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public ShopCommentsAdapter() {
        super(R.layout.item_shop_comments);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        if (!(o instanceof ShopDetailCommentsBean.ListBean)) {
            return;
        }
        ShopDetailCommentsBean.ListBean item = (ShopDetailCommentsBean.ListBean) o;
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        BaseQuickAdapter<Object, BaseViewHolder> adapter = new ShopCommentsChildAdapter();
        RecyclerView mRecyclerViewList = helper.getView(R.id.recycler_view);

        mRecyclerViewList.setLayoutManager(manager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventMessage.ItemClickEvent message = new EventMessage.ItemClickEvent();
                message.setData(adapter.getData());
                message.setPosition(position);
                EventBus.getDefault().post(message);
            }
        });
        mRecyclerViewList.setAdapter(adapter);

        // A video is added only when its url is neither null nor empty. It goes in before the
        // images, so it is grid cell 0.
        List<Object> list = new ArrayList<>();
        //处理评价内容
        if (item.getUser_msg_video() != null && item.getUser_msg_video().getUrl() != null && !item.getUser_msg_video().getUrl().equals("")) {
            list.add(item.getUser_msg_video());
        }
        if (item.getUser_msg_imgs() != null) {
            try {
                // The image field is parsed as a JSON array of strings. On a parse or element
                // error the exception is dropped, and the grid keeps only what was added so far.
                JsonArray array = (new JsonParser()).parse(item.getUser_msg_imgs()).getAsJsonArray();
                for (JsonElement ele : array) {
                    list.add(ele.getAsString());
                }
            } catch (Exception e) {

            }
        }
        //处理评论文字
        String content = "";
        // A null or empty text shows the fixed message 此用户没有填写评论。 (this user left no comment).
        if (item.getUser_msg_text() == null || item.getUser_msg_text().equals("")) {
            content = "此用户没有填写评论。";
        } else {
            content = item.getUser_msg_text();
        }
        helper.a(R.id.tv_content, content);
        helper.a(R.id.tv_date, item.getCreate_time());
        // user_info must hold at least one entry, since get(0) throws on an empty list.
        helper.a(R.id.name, item.getUser_info().get(0).getName());
        ImageView img = helper.getView(R.id.img);
        ImageLoader.loadImage(mContext, img, item.getUser_info().get(0).getPic());
        // With no media, the new child adapter is never given data, so the grid shows nothing for
        // this row.
        if(list.size() > 0){
            adapter.a(list);
        }
    }
}
