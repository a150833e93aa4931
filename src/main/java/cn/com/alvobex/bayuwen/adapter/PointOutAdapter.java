/*
 * Fills a RecyclerView with rows built from PointOutBean items, each row showing a top and a
 * bottom pair of images taken from the bean's drawable resource ids. The list comes from the
 * constructor or from setData, and a tap on a row is passed with its position to an optional
 * listener.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.PointOutBean;

import java.util.ArrayList;
import java.util.List;

public class PointOutAdapter extends RecyclerView.Adapter<PointOutAdapter.ViewHolder> {
    /**
     * Replaced by the constructor and by setData; it must be non-null, since getItemCount reads
     * its size.
     */
    private List<PointOutBean> mDatas = new ArrayList<>();
    /**
     * Made from the constructor's context and used for every row inflated in onCreateViewHolder.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    public PointOutAdapter(Context context, List<PointOutBean> datats) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datats;
    }

    /**
     * 数据
     * @param datas
     */
    public void setData(List<PointOutBean> datas){
        // Only swaps the reference; the caller has to notify the RecyclerView for the new rows to
        // show.
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Each getter's value goes straight to setImageResource as a drawable resource id, so
        // every bean must supply four valid drawable ids.
        viewHolder.item_po_top_iv.setImageResource(mDatas.get(position).getTopImgId());
        viewHolder.item_po_top_txt.setImageResource(mDatas.get(position).getTopTxtImgId());
        viewHolder.item_po_bottom_iv.setImageResource(mDatas.get(position).getBottomImgId());
        viewHolder.item_po_bottom_txt.setImageResource(mDatas.get(position).getBottomTxtImgId());

        // A listener set after this row is bound reaches it only when the row is bound again; the
        // position passed is the one from this bind.
        if (mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView,position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given for layout parameters only; RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_point_out,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        // All eight child views are looked up once per holder so later binds reuse them.
        viewHolder.item_po_top_layout = view.findViewById(R.id.item_po_top_layout);
        viewHolder.item_po_top_iv = view.findViewById(R.id.item_po_top_iv);
        viewHolder.item_po_top_txt = view.findViewById(R.id.item_po_top_txt);
        viewHolder.item_po_top_bridge_iv = view.findViewById(R.id.item_po_top_bridge_iv);
        viewHolder.item_po_bottom_layout = view.findViewById(R.id.item_po_bottom_layout);
        viewHolder.item_po_bottom_iv = view.findViewById(R.id.item_po_bottom_iv);
        viewHolder.item_po_bottom_txt = view.findViewById(R.id.item_po_bottom_txt);
        viewHolder.item_po_bottom_bridge_iv = view.findViewById(R.id.item_po_bottom_bridge_iv);

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout item_po_top_layout;
        ImageView item_po_top_iv;
        ImageView item_po_top_txt;
        ImageView item_po_top_bridge_iv;

        ConstraintLayout item_po_bottom_layout;
        ImageView item_po_bottom_iv;
        ImageView item_po_bottom_txt;
        ImageView item_po_bottom_bridge_iv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * There is one listener per adapter, and setOnItemClickListener replaces it.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view,int position);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
