/*
 * Shows question-and-answer pairs as RecyclerView rows. Each question and answer gets a
 * two-character prefix, and SpanUtil styles the prefix. onCreateViewHolder caches the two text
 * views, and onBindViewHolder fills them by position. Taps go to the ProblemItemClickListener only
 * if it was set before the row was bound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.CommonProblemBean;

import lib.base.app.core.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemAdapter extends
		RecyclerView.Adapter<CommonProblemAdapter.ViewHolder> {

	private Context context;
	private List<CommonProblemBean> problems;
	private LayoutInflater inflater;
	private ProblemItemClickListener listener;

	public CommonProblemAdapter(Context context, List<CommonProblemBean> problems) {
		super();
		this.problems = new ArrayList<CommonProblemBean>();
		this.inflater = LayoutInflater.from(context);
		// The caller's list object is kept as is, so its later changes show up in getItemCount and
		// binding once the RecyclerView is notified.
		this.problems = problems;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return problems.size();
	}

	/**
	 * Replaces the list reference without notifying the RecyclerView, so a refresh has to follow
	 * for rows to change.
	 */
	public void setProblems(List<CommonProblemBean> problems) {
		this.problems = problems;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView questionView;
		public TextView answerView;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		final View view = inflater.inflate(
				R.layout.item_common_problem, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.questionView = (TextView) view.findViewById(R.id.item_common_problem_q);
		holder.answerView = (TextView) view.findViewById(R.id.item_common_problem_a);

		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// the "Q:" / "A:" prefix (characters 0..2) is styled separately
		StringBuffer buffer = new StringBuffer().append("Q:");
		buffer.append(problems.get(position).getQuestion());
		// A question "How?" becomes "Q:How?", and the range 0 to 2 handed to questionSpan covers
		// exactly "Q:".
		holder.questionView.setText(SpanUtil.questionSpan(buffer.toString(),0,2));

		StringBuffer bufferA = new StringBuffer().append("A:");
		bufferA.append(problems.get(position).getAnswer());
		// The answer uses answerSpan over the same first two characters, "A:", so the two prefixes
		// can be styled differently.
		holder.answerView.setText(SpanUtil.answerSpan(bufferA.toString(),0,2));

		// Without a listener at bind time no click handler is attached, so rows bound earlier stay
		// without one until rebound.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	public void setListener(ProblemItemClickListener listener) {
		this.listener = listener;
	}

	public interface ProblemItemClickListener {
		void onItemClick(View view, int position);
	}
}
