/*
 * Shows the options of a two-sided match as RecyclerView rows and marks, in each row, the player's
 * pick (type value read through getLeftType equal to 1) and the option whose id equals
 * robotAnswer. It has three modes chosen in this order: full result mode marks both sides against
 * the answer id, left-result mode marks only the player's pick, and normal mode shows only the
 * plain or selected background. The yes icon slot holds the player's mark and the wrong icon slot
 * holds the robotAnswer mark; both get either the yes or the wrong image. Callers set answer and
 * robotAnswer before switching modes, because only the mode setters trigger a redraw.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.OptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pk对战中选项的Adapter
 */
public class PkOptionAdapter extends RecyclerView.Adapter<PkOptionAdapter.ViewHolder> {
    /**
     * Replaced by the constructor and by setData; it must not be null, because getItemCount calls
     * size on it.
     */
    private List<OptionBean> mDatas = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Correct option id; it is compared with row ids in both result modes.
     */
    private String answer = "";
    /**
     * Id of the other side's pick, compared with row ids only in full result mode. It starts
     * non-null, so id.equals(robotAnswer) is safe to call before setRobotAnswer.
     */
    private String robotAnswer = "";
    /**
     * Checked before isDisplayLeftResult in onBindViewHolder, so while it is true the left-result
     * flag has no effect.
     */
    private boolean isDisplayResult = false;
    /**
     * While true and full result mode is off, only rows of type 1 are redrawn with a mark.
     */
    private boolean isDisplayLeftResult = false;

    public PkOptionAdapter(Context context, List<OptionBean> datats) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datats;
    }

    /**
     * 数据
     * @param datas
     */
    public void setData(List<OptionBean> datas){
        // Swaps the list reference without notifying the RecyclerView.
        mDatas = datas;
    }

    /**
     * 答案
     * @param id
     */
    public void setAnswer(String id){
        answer = id;
    }

    public void setRobotAnswer(String id){
        // Does not redraw; set it before setIsDisplayResult(true) so the refresh uses it.
        robotAnswer = id;
    }

    public void setIsDisplayResult(boolean isDisplay){
        isDisplayResult = isDisplay;
        // Rebinds every visible row, so both sides' marks appear at once.
        notifyDataSetChanged();
    }

    /**
     * 显示左侧选择的结果
     * @param isDisplay
     */
    public void setIsDisplayLeftResult(boolean isDisplay,int position){
        // Only a true value refreshes, and only the row at the given position; passing false just
        // clears the flag and leaves the screen as it is.
        isDisplayLeftResult = isDisplay;
        if (isDisplayLeftResult){
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Sets the text, chooses the look from the mode flags, the type value and the id matches,
        // and then wires the tap handler.
        viewHolder.item_pb_option_content_tv.setText(mDatas.get(position).getContent());
        int rightType = mDatas.get(position).getLeftType();
        // Each row's id must be non-null, since id.equals runs in full result mode.
        String id = mDatas.get(position).getId();

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(800);

        // With answer "C" and robotAnswer "A": if the player also picked A, row A gets the error
        // background and the wrong image in both slots. If the player picked C, row C shows the
        // yes image in the player slot, row A shows the wrong image in the other slot, and rows B
        // and D look plain.
        if (isDisplayResult){
            //显示该题对战双方的选择结果和回答结果
            if (rightType == 1 && id.equals(robotAnswer)){
                if (answer.equals(id)){
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                    viewHolder.item_pb_option_yes_iv.setImageResource(R.drawable.pb_option_yes_img);
                    viewHolder.item_pb_option_wrong_iv.setImageResource(R.drawable.pb_option_yes_img);
                }else {
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_error_bg);
                    viewHolder.item_pb_option_yes_iv.setImageResource(R.drawable.pb_option_wrong_img);
                    viewHolder.item_pb_option_wrong_iv.setImageResource(R.drawable.pb_option_wrong_img);
                }
                viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.VISIBLE);
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
            }else if (rightType == 1){
                if (answer.equals(id)){
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                    viewHolder.item_pb_option_yes_iv.setImageResource(R.drawable.pb_option_yes_img);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_error_bg);
                    viewHolder.item_pb_option_yes_iv.setImageResource(R.drawable.pb_option_wrong_img);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                }
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
            }else if (id.equals(robotAnswer)){
                // In this branch id equals robotAnswer, so this test is the same as checking
                // whether this row is the answer.
                if (answer.equals(robotAnswer)){
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                    viewHolder.item_pb_option_wrong_iv.setImageResource(R.drawable.pb_option_yes_img);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_error_bg);
                    viewHolder.item_pb_option_wrong_iv.setImageResource(R.drawable.pb_option_wrong_img);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.VISIBLE);
                }
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
            }else if (answer.equals(id)){
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                viewHolder.item_pb_option_yes_iv.setVisibility(View.GONE);
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.GONE);
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
            }else {
                //直接显示
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_default_bg);
                // INVISIBLE hides both icons but keeps their space, so the text does not move
                // between modes.
                viewHolder.item_pb_option_yes_iv.setVisibility(View.INVISIBLE);
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.INVISIBLE);
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
            }
        }else if (isDisplayLeftResult){
            // Rows of any type other than 1 are not changed in this mode and keep their last look.
            if (rightType == 1){
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_select_bg);
                if (answer.equals(id)){
                    viewHolder.item_pb_option_yes_iv.setImageResource(R.drawable.pb_option_yes_img);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.item_pb_option_yes_iv.setImageResource(R.drawable.pb_option_wrong_img);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                }
                // The other side's slot stays hidden, so the player sees only their own result
                // before the full reveal.
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.INVISIBLE);
            }
        }else {
            //0:未选中；1：选中
            switch (rightType){
                // Normal mode has looks for types 0 and 1 only; any other type keeps the row's
                // previous background and icons.
                case 0:
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_default_bg);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.INVISIBLE);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_select_bg);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.INVISIBLE);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.INVISIBLE);
                    break;
            }
            // Applied after the switch, so the row is visible whatever the type.
            viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
        }

        // Only rows bound after the listener is set get a click handler.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters only; RecyclerView attaches the view.
        View view = mInflater.inflate(R.layout.item_pb_option, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Uses the same row layout and view ids as the two option adapters above.
        viewHolder.item_pb_option_layout = view.findViewById(R.id.item_pb_option_layout);
        viewHolder.item_pb_option_yes_iv = view.findViewById(R.id.item_pb_option_yes_iv);
        viewHolder.item_pb_option_content_tv = view.findViewById(R.id.item_pb_option_content_tv);
        viewHolder.item_pb_option_wrong_iv = view.findViewById(R.id.item_pb_option_wrong_iv);

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_pb_option_layout;
        ImageView item_pb_option_yes_iv;
        TextView item_pb_option_content_tv;
        ImageView item_pb_option_wrong_iv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * There is one listener per adapter, and each setter call replaces it.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
