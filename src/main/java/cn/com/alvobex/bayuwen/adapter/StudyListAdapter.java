/*
 * Backs a RecyclerView with a list of strings, inflating item_study_ranking rows and caching their
 * image and three text views in the ViewHolder. Binding only attaches the click listener set
 * through setOnItemClickLitener, so rows keep what the layout itself holds and the strings set
 * only how many rows there are.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudyListAdapter extends RecyclerView.Adapter<StudyListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;

    private List<String> mDatas = new ArrayList<String>();

    /**
     * The caller's list is kept by reference and must not be null, since getItemCount calls size()
     * on it.
     */
    public StudyListAdapter(Context context, List<String> data) {
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView item_study_ranking_iv;
        TextView item_study_ranking_name;
        TextView item_study_ranking_number;
        TextView item_study_ranking_place;

        public ViewHolder(View view) {

            super(view);

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The listener is read at bind time; rows bound before setOnItemClickLitener was called
        // get no click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, which can be stale if
                    // items move without a rebind.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);

                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the row the parent's layout params while leaving it
        // to the RecyclerView to attach it.
        View view = mInflater.inflate(R.layout.item_study_ranking, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item_study_ranking_iv = view.findViewById(R.id.item_study_ranking_iv);
        viewHolder.item_study_ranking_name = view.findViewById(R.id.item_study_ranking_name);
        viewHolder.item_study_ranking_number = view.findViewById(R.id.item_study_ranking_number);
        viewHolder.item_study_ranking_place = view.findViewById(R.id.item_study_ranking_place);
        return viewHolder;
    }


    /**
     * 自定义接口，用于回调条目点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
