/*
 * Shows a list of OptionBean choices as RecyclerView rows, each with the option text, a background
 * and two marker icons. The look of each row comes from a per-option type value (read through
 * getLeftType) and, once result mode is on, from whether the option's id equals the answer id.
 * Callers hand over the list, set the answer with setAnswer and then turn on result mode with
 * setIsDisplayResult, which redraws every row. Row taps are passed with their position to an
 * optional listener.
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
 * 左边选项的Adapter
 */
public class PbLeftOptionAdapter extends RecyclerView.Adapter<PbLeftOptionAdapter.ViewHolder> {
    /**
     * Replaced by the constructor and by setData, so this initial empty list is dropped as soon as
     * the constructor runs. It must not be null after that, since getItemCount calls size on it.
     */
    private List<OptionBean> mDatas = new ArrayList<>();
    /**
     * Built once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Id of the correct option, compared with each option's id only in result mode. It starts
     * non-null so answer.equals works before setAnswer is called; setAnswer(null) would make that
     * call throw during binding.
     */
    private String answer = "";
    /**
     * Selects which of the two branches in onBindViewHolder runs; only setIsDisplayResult changes
     * it.
     */
    private boolean isDisplayResult = false;

    public PbLeftOptionAdapter(Context context, List<OptionBean> datats) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datats;
    }

    /**
     * 数据
     * @param datas
     */
    public void setData(List<OptionBean> datas){
        // Swaps the list reference without notifying the RecyclerView, so the new rows show only
        // after the caller triggers a refresh, for example through setIsDisplayResult.
        mDatas = datas;
    }

    /**
     * 答案
     * @param id
     */
    public void setAnswer(String id){
        // Does not refresh either; call it before setIsDisplayResult(true) so the redraw that call
        // starts compares against the new id.
        answer = id;
    }

    public void setIsDisplayResult(boolean isDisplay){
        isDisplayResult = isDisplay;
        // Rebinds every visible row so they all change mode together.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Sets the text, then chooses the background and icon visibility from the type value and, in
     * result mode, from the id match, and last wires the click listener.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.item_pb_option_content_tv.setText(mDatas.get(position).getContent());
        // In normal mode a value outside 0 to 3 matches no case and leaves background and icons as
        // they were.
        int rightType = mDatas.get(position).getLeftType();
        //显示动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        // The row grows from half to full size around its own centre over 800 ms; a row 200 px
        // wide starts at 100 px. Only the first three result-mode branches start it.
        scaleAnimation.setDuration(800);

        // Result mode checks picked-and-correct first, then correct, then picked-but-wrong. An
        // option that was not picked and is not the answer gets the plain look.
        if (isDisplayResult){
            // With answer "B": a picked B and an unpicked B both get the correct look, a picked A
            // gets the error look, and an unpicked A gets the plain look.
            String id = mDatas.get(position).getId();
            if (rightType == 1 && answer.equals(id)){
                //选中并正确
                viewHolder.item_pb_option_layout.setBackgroundResource(R.drawable.pb_option_correct_bg);
                // INVISIBLE keeps the icon's space in the layout, while the plain look uses GONE
                // and removes it.
                viewHolder.item_pb_option_yes_iv.setVisibility(View.VISIBLE);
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
                // Types 2 and 3 reuse the result-mode backgrounds and icons, so a row can show
                // right or wrong while result mode is off.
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
            // Runs after the switch, so the row is made visible whatever the type.
            viewHolder.item_pb_option_layout.setVisibility(View.VISIBLE);
        }

        // A listener set after a row is bound reaches that row only when it is bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters but the view is not attached; RecyclerView
        // attaches it.
        View view = mInflater.inflate(R.layout.item_pb_option, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Child views are looked up once per holder, so binding does not search the view tree each
        // time.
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
     * There is one listener per adapter, and each setOnItemClickListener call replaces it.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
