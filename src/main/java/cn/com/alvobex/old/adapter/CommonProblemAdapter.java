/*
 * Lists common questions and their answers in a RecyclerView. The adapter holds the caller's list
 * by reference, not as a copy, so changes to that list show once the RecyclerView is notified.
 * setProblems swaps the reference without any notify call. Each row prefixes the question with
 * "Q:" and the answer with "A:", and styles each two-character prefix through ColorSpanUtils.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.CommonProblemBean;
import cn.com.alvobex.old.util.ColorSpanUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemAdapter extends RecyclerView.Adapter<CommonProblemAdapter.ProblemViewHolder> {

    /**
     * The initial empty list is replaced by the constructor's reference, so the adapter's data is
     * whatever list the caller passed.
     */
    private List<CommonProblemBean> problems = new ArrayList<>();
    private LayoutInflater inflater;
    private ProblemItemClickListener itemClickListener;

    public CommonProblemAdapter(Context context, List<CommonProblemBean> problems) {
        inflater = LayoutInflater.from(context);
        // The list is stored, not copied, and must be non-null because getItemCount calls size on
        // it.
        this.problems = problems;
    }

    @Override
    public ProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_common_problem, parent, false);
        ProblemViewHolder holder = new ProblemViewHolder(view);
        holder.questionTv = (TextView) view.findViewById(R.id.item_common_problem_q);
        holder.answerTv = (TextView) view.findViewById(R.id.item_common_problem_a);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ProblemViewHolder holder, final int position) {

        // The range 0 to 2 passed below matches the two characters of "Q:". For example, "Q:How to
        // log in" styles only "Q:".
        StringBuffer qBuffer = new StringBuffer();
        qBuffer.append("Q:");
        qBuffer.append(problems.get(position).getQuestion());

        holder.questionTv.setText(
                ColorSpanUtils.highlightText(
                        qBuffer.toString(), 0, 2));

        // The answer prefix is styled the same way but with highlightRedText, covering just "A:".
        StringBuffer aBuffer = new StringBuffer();
        aBuffer.append("A:");
        aBuffer.append(problems.get(position).getAnswer());
        holder.answerTv.setText(
                ColorSpanUtils.highlightRedText(
                        aBuffer.toString(), 0, 2));

        // set listener
        if (itemClickListener != null) {
            // The listener is attached only if it was set before this bind. The click reports the
            // position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter to redraw.
     */
    public void setProblems(List<CommonProblemBean> problems) {
        this.problems = problems;
    }

    @Override
    public int getItemCount() {
        return problems.size();
    }

    public static class ProblemViewHolder extends RecyclerView.ViewHolder {
        TextView questionTv;
        TextView answerTv;

        public ProblemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(ProblemItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ProblemItemClickListener {
        void onItemClick(View view, int position);
    }
}
