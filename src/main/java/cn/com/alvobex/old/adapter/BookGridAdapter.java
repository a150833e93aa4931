/*
 * Shows a flat list of books as RecyclerView rows of three covers, so the adapter counts rows
 * rather than books. Row r reads its covers from list indexes 3r, 3r+1 and 3r+2. The caller passes
 * in a row count and the size of a partial last row, and these must match the list. On the last
 * row, covers with no book are hidden. Any tap on a cover, or on a row, is reported through
 * OnBookGroupClickListener as the row position.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookGridAdapter extends RecyclerView.Adapter<BookGridAdapter.BookGridViewHolder> {
    /**
     * Flat book list, read three entries per row. It needs at least 3*(rowCount-1)+lastRowSize
     * entries, or 3*rowCount when lastRowSize is 0.
     */
    private List<DataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The cover handlers check this for null when they are clicked. The row handler is attached
     * only if this is non-null at bind time.
     */
    private OnBookGroupClickListener rowClickListener;

    //行数，每行3本书
    private int rowCount;

    //最后一行的图书数，0 表示最后一行是满的
    private int lastRowSize;

    /**
     * The counts must agree with the list. For example, 7 books give rowCount 3 and lastRowSize 1.
     */
    public BookGridAdapter(Context context, List<DataBean> data, int rowCount, int lastRowSize) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = data;
        this.rowCount = rowCount;
        this.lastRowSize = lastRowSize;
    }

    @Override
    public void onBindViewHolder(final BookGridViewHolder holder, final int position) {

        // Only a partial last row needs hidden covers. When lastRowSize is 0, every row, the last
        // one included, takes the full-row branch.
        if (lastRowSize > 0) {
            // With rowCount 3 and lastRowSize 1, position 2 is the last row and shows only
            // items.get(6). Positions 0 and 1 show items 0 to 5.
            if (position == rowCount - 1) {

                // A lastRowSize other than 1 or 2 matches no case, so the last row's covers are
                // left exactly as the recycled holder had them.
                switch (lastRowSize) {
                    case 1:
                        holder.coverOne.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the empty slots' space, so the remaining covers stay in
                        // their columns.
                        holder.coverTwo.setVisibility(View.INVISIBLE);
                        holder.coverThree.setVisibility(View.INVISIBLE);

                        GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverOne, this.items.get(position * 3 + 0).getPic());

                        break;
                    case 2:
                        holder.coverOne.setVisibility(View.VISIBLE);
                        holder.coverTwo.setVisibility(View.VISIBLE);
                        holder.coverThree.setVisibility(View.INVISIBLE);

                        GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverOne, this.items.get(position * 3 + 0).getPic());
                        GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverTwo, this.items.get(position * 3 + 1).getPic());
                        break;
                }

            } else {
                // Visibility is reset on full rows because a holder reused from a partial last row
                // may still have hidden covers.
                holder.coverOne.setVisibility(View.VISIBLE);
                holder.coverTwo.setVisibility(View.VISIBLE);
                holder.coverThree.setVisibility(View.VISIBLE);

                GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverOne, this.items.get(position * 3 + 0).getPic());
                GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverTwo, this.items.get(position * 3 + 1).getPic());
                GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverThree, this.items.get(position * 3 + 2).getPic());

            }
        } else {
            holder.coverOne.setVisibility(View.VISIBLE);
            holder.coverTwo.setVisibility(View.VISIBLE);
            holder.coverThree.setVisibility(View.VISIBLE);

            GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverOne, this.items.get(position * 3 + 0).getPic());
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverTwo, this.items.get(position * 3 + 1).getPic());
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.coverThree, this.items.get(position * 3 + 2).getPic());
        }

        // All three covers pass the same row position and itemView, so the listener cannot tell
        // which cover was tapped.
        holder.coverOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowClickListener != null) rowClickListener.onClick4(holder.itemView, position);
            }
        });

        holder.coverTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowClickListener != null) rowClickListener.onClick4(holder.itemView, position);
            }
        });

        holder.coverThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowClickListener != null) rowClickListener.onClick4(holder.itemView, position);
            }
        });


        if (rowClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickListener.onClick4(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public BookGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_recommend_books, parent, false);
        BookGridViewHolder holder = new BookGridViewHolder(itemView);
        holder.coverOne = (ImageView) itemView.findViewById(R.id.item_recommend_books1);
        holder.coverTwo = (ImageView) itemView.findViewById(R.id.item_recommend_books2);
        holder.coverThree = (ImageView) itemView.findViewById(R.id.item_recommend_books3);
        return holder;
    }


    @Override
    public int getItemCount() {
        // One item per row, not per book.
        return rowCount;
    }

    /**
     * Replaces the list and both counts together so they stay consistent. It does not notify the
     * RecyclerView, so the caller must do that afterwards.
     */
    public void update(List<DataBean> items, int rowCount, int lastRowSize) {
        this.items = items;
        this.rowCount = rowCount;
        this.lastRowSize = lastRowSize;
    }


    public static class BookGridViewHolder extends RecyclerView.ViewHolder {
        ImageView coverOne;
        ImageView coverTwo;
        ImageView coverThree;


        public BookGridViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the row position, not a book index. Multiply by 3 and add the column to reach a
     * book.
     */
    public interface OnBookGroupClickListener {
        void onClick4(View view, int position);
    }

}
