/*
 * Lists the answer options of one reviewed question, one row per option with its content text. The
 * row whose option id equals the correct id gets a green background and every other row a white
 * one. setDatas supplies both the options and the correct id and refreshes the list.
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
import cn.com.alvobex.bayuwen.model.ErrorReviewModel;

import java.util.ArrayList;
import java.util.List;

public class ErrorReviewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private String correct;
    private List<ErrorReviewModel.WrongBean.OptionsBean> datas = new ArrayList<>();

    public ErrorReviewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Must be called before rows are bound, since binding indexes datas and compares each option
     * against correct.
     */
    public void setDatas(List<ErrorReviewModel.WrongBean.OptionsBean> datas, String correct) {
        this.datas = datas;
        this.correct = correct;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_review_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.iselect_option.setText(datas.get(position).getContent());
            // Both branches set a background, so a recycled row never keeps a previous highlight;
            // only the option whose id equals correct turns green.
            if (correct.equals(datas.get(position).getId())) {
                viewHolder.relative_bg.setBackgroundResource(R.drawable.error_review_green_corner);
            } else {
                viewHolder.relative_bg.setBackgroundResource(R.drawable.error_review_white_corner);
            }
        }

    }

    /**
     * Holds the option text and the background layout, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView iselect_option;
        RelativeLayout relative_bg;


        public ViewHolder(View itemView) {
            super(itemView);
            iselect_option = itemView.findViewById(R.id.select_option);
            relative_bg = itemView.findViewById(R.id.relative_bg);


        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
