/*
 * Lists all shop goods in one of two styles chosen once in the constructor. Style 1 is a row with
 * a circular image and style 2 is a grid cell with an oval image. The style field, not
 * RecyclerView's view type, picks the layout, the image view and the layout params. Each bind
 * fills name, price and a struck-through original price. A click listener set before binding
 * reports the item view and its position.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.view.OvalImageview;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城全部商品列表
 */
public class ShopWholeAdapter extends RecyclerView.Adapter<ShopWholeAdapter.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The constructor overwrites this with the caller's list, which must be non-null because
     * getItemCount calls size() on it.
     */
    public List<GoodBean> goods = new ArrayList<>();
    public int viewType;
    /**
     * This is fixed in the constructor. Any view type other than 1 or 2 falls back to the row
     * layout.
     */
    public int layoutId = -1;


    public ShopWholeAdapter(Context context, List<GoodBean> goods, int viewType) {
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
        this.context = context;
        this.viewType = viewType;
        switch (viewType){
            case 1:
                layoutId = R.layout.item_shop_whole;
                break;
            case 2:
                layoutId = R.layout.item_shop_whole_grid;
                break;
            default:
                layoutId = R.layout.item_shop_whole;
        }

    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * This swaps the list reference without notifying, so the caller must call a notify method for
     * the change to show.
     */
    public void setGoods(List<GoodBean> goods) {
        this.goods = goods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is ignored. getItemViewType defers to RecyclerView's default of
        // 0, so every holder uses the one layoutId.
        View view = inflater.inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Only one image field is filled. For a style other than 1 or 2 both stay null, and
        // onBindViewHolder loads no image.
        switch (this.viewType){
            case 1:
                holder.circleImage = view.findViewById(R.id.item_shop_whole_iv);
                break;
            case 2:
                holder.ovalImage = view.findViewById(R.id.item_shop_whole_iv);
                break;
        }
        holder.titleView = view.findViewById(R.id.item_shop_whole_title);
        holder.priceView = view.findViewById(R.id.item_shop_whole_price);
        holder.originalPriceView = view.findViewById(R.id.item_shop_whole_original_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // ORing in the strike-through flag keeps the other paint flags, and repeating it on a
        // reused holder changes nothing.
        holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        switch (this.viewType){
            case 1:
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(layoutParams);
                ImageLoader.loadProductImage(context, holder.circleImage, goods.get(position).getMain_image());
                break;
            case 2:
                // Grid cells get a top and left margin of dyw_px_20 in pixels, which spaces
                // neighbouring cells apart.
                int two_h = ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_20);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.topMargin = two_h;
                layoutParams2.leftMargin = two_h;
                holder.itemView.setLayoutParams(layoutParams2);
                ImageLoader.loadProductImage(context, holder.ovalImage, goods.get(position).getMain_image());
                break;
        }
        holder.titleView.setText(goods.get(position).getName());
        holder.priceView.setText("¥" + goods.get(position).getPrice());
        holder.originalPriceView.setText("¥" + goods.get(position).getOriginal_price());
        // The listener is checked at bind time. Rows bound before it is set get no click handler
        // until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reports the position captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    /**
     * The fields are assigned in onCreateViewHolder rather than in this constructor. Only the
     * image field that matches the style is non-null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public OvalImageview ovalImage;
        public CircleImageView circleImage;
        public TextView titleView;
        public TextView priceView;
        public TextView originalPriceView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v,int position);
    }
}
