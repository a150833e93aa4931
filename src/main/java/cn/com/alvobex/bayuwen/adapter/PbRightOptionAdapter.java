/*
 * Shows a list of OptionBean choices as RecyclerView rows with the option text, a background and
 * two marker icons. The look comes from the type value read through getRightType and, when result
 * mode is on, from matching the option's id against the answer id. The usual call order is setData
 * or the constructor, then setAnswer, then setIsDisplayResult, which is the only setter that
 * redraws rows. Taps go to an optional listener together with the row position.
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
 * 右边选项的Adapter
 */
public class PbRightOptionAdapter extends RecyclerView.Adapter<PbRightOptionAdapter.ViewHolder> {
    /**
     * Assigned by the constructor and by setData, so this empty list is dropped right away. It
     * must stay non-null, because getItemCount reads its size.
     */
    private List<OptionBean> mDatas = new ArrayList<>();
    /**
     * Made from the constructor's context and used to inflate every row.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Correct option id, used only while result mode is on. It is never null unless setAnswer is
     * given null, in which case answer.equals in the result branch would throw.
     */
    private String answer = "";
    /**
     * Decides which branch of onBindViewHolder runs; set only through setIsDisplayResult.
     */
    private boolean isDisplayResult = false;

    public PbRightOptionAdapter(Context context, List<OptionBean> datats) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datats;
    }

    /**
     * 数据
     * @param datas
     */
    public void setData(List<OptionBean> datas){
        // Only swaps the reference; nothing is redrawn until a notify call such as the one in
        // setIsDisplayResult.
        mDatas = datas;
    }

    /**
     * 答案
     * @param id
     */
    public void setAnswer(String id){
        // Does not redraw; set the id before turning result mode on so the refresh uses it.
        answer = id;
    }

    public void setIsDisplayResult(boolean isDisplay){
        isDisplayResult = isDisplay;
        // Redraws all visible rows, so every row switches mode at once.
        notifyDataSetChanged();
    }

    /**
     * Returns the list size, which is why the list must not be null.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Writes the content text, picks background and icon visibility, and attaches the tap handler
     * for one row.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.item_pb_option_content_tv.setText(mDatas.get(position).getContent());
        // In normal mode any value other than 0, 1, 2 or 3 hits no case, and the row keeps
        // whatever background and icons it had before.
        int rightType = mDatas.get(position).getRightType();
        //显示动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        // Scales the row from 0.5 to 1.0 about its centre over 800 ms; a 300 px wide row starts at
        // 150 px. Only the picked-or-answer branches in result mode play it.
        scaleAnimation.setDuration(800);

        // Result mode checks picked-and-answer first, then answer only, then picked only. All
        // other options get the plain look.
        if (isDisplayResult){
            // With answer "C": a picked C and an unpicked C both get the correct background and
            // the yes icon, a picked D gets the error background and the wrong icon, and an
            // unpicked D looks plain.
            String id = mDatas.get(position).getId();
            if (rightType == 1 && answer.equals(id)){
                //选中并正确
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE in the
                // plain branch.
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.INVISIBLE);
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
                viewHolder.item_pb_option_layout.startAnimation(scaleAnimation);
            }else if (answer.equals(id)){
                //正确，未选中
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.INVISIBLE);
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
                viewHolder.item_pb_option_layout.startAnimation(scaleAnimation);
            }else if (rightType == 1){
                //选中但错误
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_error_bg);
                viewHolder.item_pb_option_yes_iv.setVisibility(View.INVISIBLE);
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.VISIBLE);
                viewHolder.item_pb_option_layout.startAnimation(scaleAnimation);
            }else {
                //直接显示
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_default_bg);
                viewHolder.item_pb_option_yes_iv.setVisibility(View.GONE);
                viewHolder.item_pb_option_wrong_iv.setVisibility(View.GONE);
                viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
            }
        }else {
            //0:未选中；1：选中；2：正确；3：错误
            switch (rightType){
                case 0:
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_default_bg);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.GONE);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_select_bg);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.GONE);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.GONE);
                    break;
                // Cases 2 and 3 draw the same correct and error looks as result mode without
                // needing isDisplayResult.
                case 2:
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_error_bg);
                    viewHolder.item_pb_option_yes_iv.setVisibility(View.GONE);
                    viewHolder.item_pb_option_wrong_iv.setVisibility(View.VISIBLE);
                    break;
            }
            // Placed after the switch so each type leaves the row visible.
            viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
        }

        // Only rows bound after the listener is set get a click handler.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was last bound.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent only for layout parameters; RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_pb_option, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Each child view is found once here and kept in the holder for every later bind.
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
     * The adapter holds a single listener, and a later setOnItemClickListener call replaces it.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
