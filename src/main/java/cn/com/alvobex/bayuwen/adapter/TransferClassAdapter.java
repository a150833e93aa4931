/*
 * Shows ClassCourseBean entries as selectable cards in a RecyclerView. Each bound row takes its
 * name, and a selected or unselected look from the bean's isSelect flag, while the type given to
 * the constructor decides which sub-layouts are visible. The adapter only draws selection: a
 * listener set with setOnItemClickLitener receives the tapped row and position, and any change to
 * isSelect or to the list shows only after the adapter is notified, since neither setData nor
 * binding calls a notify method.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.ClassCourseBean;

import java.util.ArrayList;
import java.util.List;

public class TransferClassAdapter extends RecyclerView.Adapter<TransferClassAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;

    private List<ClassCourseBean> mDatas = new ArrayList<ClassCourseBean>();

    /**
     * 0 shows the subclass layout and hides the remaining-quota text and the season layout; 1
     * shows the quota and the season layout and hides the subclass layout; any other value leaves
     * those three views as the layout or an earlier bind left them.
     */
    private int type = 0;

    public TransferClassAdapter(Context context, List<ClassCourseBean> data,int type) {
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        mContext = context;
        this.type = type;
    }

    /**
     * Swaps the list reference without notifying, so rows change only after the caller calls a
     * notify method.
     */
    public void setData( List<ClassCourseBean> data){
        this.mDatas = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_tc_layout;//外层父布局
        LinearLayout item_tc_top_left_layout;
        TextView item_tc_name;//名称
        TextView item_tc_season;//季度
        TextView item_tc_surplus_quota;//剩余名额
        LinearLayout item_tc_subclass_layout;//班级外层父布局
        LinearLayout item_tc_season_subclass_layout;//季度外层父布局
        ImageView item_tc_select_iv;
        public ViewHolder(View view) {

            super(view);

        }

    }

    /**
     * The list must not be null, since size() is called on it directly.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Both branches set the outer background, the corner background and the tick icon, because
        // a recycled row may still carry the other state's look from its last bind.
        viewHolder.item_tc_name.setText(mDatas.get(position).getName());
        if(mDatas.get(position).isSelect()){
            viewHolder.item_tc_layout.setBackgroundResource(R.drawable.green_white_xiankuang);
            viewHolder.item_tc_top_left_layout.setBackgroundResource(R.drawable.class_right_corner_select_bg);
            viewHolder.item_tc_select_iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_tc_layout.setBackgroundResource(R.drawable.gray_white_xiankuang);
            viewHolder.item_tc_top_left_layout.setBackgroundResource(R.drawable.class_right_corner_bg);
            viewHolder.item_tc_select_iv.setVisibility(View.GONE);
        }
        // Each case sets all three visibilities for the same reason, so a recycled row does not
        // keep the other mode's layout.
        switch (type){
            case 0:
                viewHolder.item_tc_surplus_quota.setVisibility(View.GONE);
                viewHolder.item_tc_subclass_layout.setVisibility(View.VISIBLE);
                viewHolder.item_tc_season_subclass_layout.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.item_tc_surplus_quota.setVisibility(View.VISIBLE);
                viewHolder.item_tc_subclass_layout.setVisibility(View.GONE);
                viewHolder.item_tc_season_subclass_layout.setVisibility(View.VISIBLE);
                break;
        }
        // Read at bind time: rows bound before a listener was set get no click handler, and the
        // position passed is the one captured at that bind.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);

                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, while false leaves attaching the row to the
        // RecyclerView.
        View view = mInflater.inflate(R.layout.item_transfer_class, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item_tc_layout = view.findViewById(R.id.item_tc_layout);
        viewHolder.item_tc_top_left_layout = view.findViewById(R.id.item_tc_top_left_layout);
        viewHolder.item_tc_name = view.findViewById(R.id.item_tc_name);
        viewHolder.item_tc_season = view.findViewById(R.id.item_tc_season);
        viewHolder.item_tc_surplus_quota = view.findViewById(R.id.item_tc_surplus_quota);
        viewHolder.item_tc_subclass_layout = view.findViewById(R.id.item_tc_subclass_layout);
        viewHolder.item_tc_season_subclass_layout = view.findViewById(R.id.item_tc_season_subclass_layout);
        viewHolder.item_tc_select_iv = view.findViewById(R.id.item_tc_select_iv);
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
