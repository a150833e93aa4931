/*
 * Inflates a course-detail layout whose four text views setData fills from a KeModel.
 */
package cn.com.alvobex.old.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.KeModel;

public class KeDetailView2 extends LinearLayout {
	private Context context;
	private TextView introTv,gradeTv,goalTv,traitTv;  

	public KeDetailView2(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_kedetail_2, null, false);
		addView(view);
		introTv = view.findViewById(R.id.introduction_tv);
		gradeTv = view.findViewById(R.id.grade_tv);
		goalTv = view.findViewById(R.id.teaching_goal_tv);
		traitTv = view.findViewById(R.id.teatures_tv);
	}
	
	/**
	 * Must be called after construction, which looks up the views; each text comes straight from
	 * one model getter.
	 */
	public void setData(KeModel model) {
		introTv.setText(model.getDesc());
		gradeTv.setText(model.getUsers());
		goalTv.setText(model.getC_target());
		traitTv.setText(model.getC_trait());
	}

}
