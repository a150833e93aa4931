/*
 * Binds puzzle options into a RecyclerView, with every row using the same option layout. The
 * status given at construction picks what the background shows: under 1 it follows each option's
 * istouch flag, and under 2 the student's stored answer. A listener registered with
 * setOnItemClickLitener receives the clicked row's view and its current adapter position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.listener.LmOnItemClickLitener;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMysteryModel;

import java.util.List;

public class ZgpuzzleMultiOptionAdapter extends RecyclerView.Adapter {
    private List<ZgPuzzleMysteryModel.QuestionsBean.OptionsBean> datas;
    private LmOnItemClickLitener mOnItemClickLitener;
    private Context mContext;
    /**
     * 1 means the background follows istouch and 2 means it follows student_answer. Any other
     * value sets no background, so a recycled row keeps the one it last had.
     */
    private int status = 0;

    public ZgpuzzleMultiOptionAdapter(Context context, List<ZgPuzzleMysteryModel.QuestionsBean.OptionsBean> datas,int status) {
        this.datas = datas;
        this.mContext = context;
        this.status = status;
    }

    /**
     * Only rows bound after this call get a click handler, so set it before the list is shown or
     * refresh the rows afterwards.
     */
    public void setOnItemClickLitener(LmOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zgpuzzle_select_layout, parent, false);
        return new MultiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MultiViewHolder) {
            final MultiViewHolder viewHolder = (MultiViewHolder) holder;
            viewHolder.iselect_option.setText(datas.get(position).getContent());

            if (status == 1){
                // Also sets the row's selected state, so state-dependent drawables in the row
                // follow istouch as well.
                viewHolder.itemView.setSelected(datas.get(position).isIstouch());
                if(datas.get(position).isIstouch()){
                    viewHolder.relative_bg.setBackgroundResource(R.drawable.zgpuzzle_select);
                }else{
                    viewHolder.relative_bg.setBackgroundResource(R.drawable.zgpuzzle_noselect);
                }
            }else if(status == 2){
                // student_answer 0 means not chosen; any other value counts as chosen.
                if (datas.get(position).getStudent_answer() == 0){
                    viewHolder.relative_bg.setBackgroundResource(R.drawable.zgpuzzle_noselect);
                }else{
                    viewHolder.relative_bg.setBackgroundResource(R.drawable.zgpuzzle_select);
                }
            }
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time rather than capturing position,
                        // which keeps the index right after rows move before a rebind. It returns
                        // RecyclerView.NO_POSITION while the row is being removed.
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Looks up the two child views once, when the holder is created, so binding only sets content.
     */
    class MultiViewHolder extends RecyclerView.ViewHolder {
        TextView iselect_option;
        RelativeLayout relative_bg;
        public MultiViewHolder(View view) {
            super(view);
            iselect_option = view.findViewById(R.id.select_option);
            relative_bg = view.findViewById(R.id.relative_bg);
        }
    }

}
