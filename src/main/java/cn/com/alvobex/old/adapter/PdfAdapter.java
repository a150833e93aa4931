/*
 * Lists DataBean items as item_class_information rows, each with a fixed PDF icon and the item's
 * name, and forwards row clicks with their position to PdfItemClickListener. View lookups happen
 * once in onCreateViewHolder, and onBindViewHolder only sets content and the click handler.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pdf资料
 */
public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PdfViewHolder> {

    private PdfItemClickListener listener;

    /**
     * Replaced by reference in the constructor and in setItems; getItemCount reads its size
     * directly.
     */
    private List<DataBean> items = new ArrayList<>();

    private LayoutInflater inflater;


    public PdfAdapter(Context context, List<DataBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public static class PdfViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameText;

        public PdfViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface PdfItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(final PdfViewHolder holder, final int position) {
        // Every row shows the same pdf_img drawable; only the name text varies.
        holder.imageView.setImageResource(R.drawable.pdf_img);
        holder.nameText.setText(items.get(position).getName());
        // The listener is read at bind time, so a listener set later reaches a row only after that
        // row is bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_class_information, parent, false);
        PdfViewHolder holder = new PdfViewHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.item_class_information_iv);
        holder.nameText = (TextView) view.findViewById(R.id.item_class_information_tv);
        return holder;
    }

    /**
     * Makes no notify call, so the new list shows only after the RecyclerView is notified.
     */
    public void setItems(List<DataBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(PdfItemClickListener listener) {
        this.listener = listener;
    }
}
