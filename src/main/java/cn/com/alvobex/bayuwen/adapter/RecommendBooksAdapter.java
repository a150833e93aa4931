/*
 * Shows book covers laid out three per row: each RecyclerView item is one row, and the row at
 * position p draws books p*3, p*3+1 and p*3+2 into its left, middle and right ImageViews through
 * ImageLoader. The caller supplies the row count and the size of a partial final row along with
 * the book list, and binding relies on these figures rather than the list size. Taps on any cover
 * or on the row go to an optional OnItemClickListener with the row position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.DataBean;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendBooksAdapter extends RecyclerView.Adapter<RecommendBooksAdapter.ViewHolder>{
    public LayoutInflater inflater;
    public List<DataBean> books =new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public Context context;
    /**
     * Books on the final row when it is partial; 0 means every row is full and takes the plain
     * three-cover path.
     */
    public int lastRowSize;
    /**
     * Rows to show, returned as the item count; it must agree with books, e.g. 7 books give
     * rowCount 3 and lastRowSize 1, so the last row reads only index 6.
     */
    public int rowCount;
    public RecommendBooksAdapter(Context context, List<DataBean> books,int rowCount,int lastRowSize){
        inflater= LayoutInflater.from(context);
        this.context=context;
        this.books=books;
        this.rowCount=rowCount;
        this.lastRowSize=lastRowSize;
    }
    @Override
    public int getItemCount() {
        return rowCount;
    }

    /**
     * Swaps the list and both row figures together because binding reads all three; it does not
     * notify RecyclerView itself.
     */
    public void updateData(List<DataBean> books,int rowCount,int lastRowSize){
        this.books=books;
        this.rowCount=rowCount;
        this.lastRowSize=lastRowSize;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_recommend_books,parent,false);
        ViewHolder holder=new ViewHolder(view);
        holder.leftCover=view.findViewById(R.id.item_recommend_books1);
        holder.middleCover=view.findViewById(R.id.item_recommend_books2);
        holder.rightCover=view.findViewById(R.id.item_recommend_books3);
        return  holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The last-row checks apply only when a partial row exists; otherwise every position takes
        // the three-cover branch below.
        if (lastRowSize>0){
                        if (position==rowCount-1){
                                if (lastRowSize==1){
                                    holder.leftCover.setVisibility(View.VISIBLE);
                                    // INVISIBLE rather than GONE keeps the empty slots' space, so
                                    // the remaining covers stay in the left columns, lined up with
                                    // the full rows above.
                                    holder.middleCover.setVisibility(View.INVISIBLE);
                                    holder.rightCover.setVisibility(View.INVISIBLE);
                                    // For rowCount 3 and lastRowSize 1, position 2 loads books
                                    // index 2*3+0 = 6.
                                    ImageLoader.loadImage(context,holder.leftCover,books.get(position*3+0).getPic());
                                }else if (lastRowSize==2){// last row holds two books
                                    holder.leftCover.setVisibility(View.VISIBLE);
                                    holder.middleCover.setVisibility(View.VISIBLE);
                                    holder.rightCover.setVisibility(View.INVISIBLE);
                                    ImageLoader.loadImage(context,holder.leftCover,books.get(position*3+0).getPic());
                                    ImageLoader.loadImage(context,holder.middleCover,books.get(position*3+1).getPic());
                                }
                        }else {// full row of three books
                            holder.leftCover.setVisibility(View.VISIBLE);
                            holder.middleCover.setVisibility(View.VISIBLE);
                            holder.rightCover.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(context,holder.leftCover,books.get(position*3+0).getPic());
                            ImageLoader.loadImage(context,holder.middleCover,books.get(position*3+1).getPic());
                            ImageLoader.loadImage(context,holder.rightCover,books.get(position*3+2).getPic());
                       }

        }else {
            // Every row is full here, so each slot is made visible again in case the recycled
            // holder last showed a partial row.
            holder.leftCover.setVisibility(View.VISIBLE);
            holder.middleCover.setVisibility(View.VISIBLE);
            holder.rightCover.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context,holder.leftCover,books.get(position*3+0).getPic());
            ImageLoader.loadImage(context,holder.middleCover,books.get(position*3+1).getPic());
            ImageLoader.loadImage(context,holder.rightCover,books.get(position*3+2).getPic());
        }
        // Cover listeners are set on every bind and check for a listener only at click time; all
        // three report the captured row position and the row view, not which cover or book index
        // was tapped.
        holder.leftCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.middleCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.rightCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(holder.itemView, position);
            }
        });
        // The row-level listener is attached only if one is already set when the row binds, so
        // rows bound earlier get it only after they are rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView leftCover;
        public ImageView middleCover;
        public ImageView rightCover;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * 点击事件接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
