/*
 * Shows a drop-down of grades in a fixed 200×120 dp popup and reports the tapped grade. initView
 * builds the list inside the inflated content view. setGrades replaces its rows. initListener
 * turns a row tap into an onGradeSelected call followed by dismiss. The adapter field is shared by
 * all three.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.popwindow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.main.data.model.GradesDetailEntity;
import cn.com.alvobex.bayuwen.main.presentation.view.adapter.GradeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.widget.popup.BasePopWindow;

public class GradePop extends BasePopWindow {
    private GradeAdapter adapter;

    private RecyclerView recyclerView;
    private OnClickListener clickListener;

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.pop_content, null);
    }

    public GradePop(Context context) {
        super(context);

        // Fixed height, unlike StudentPop, which wraps its content.
        popupWindow.setWidth(DensityUtils.dip2px(200f));
        popupWindow.setHeight(DensityUtils.dip2px(120f));
    }

    @Override
    protected void initView() {

        recyclerView = contentView.findViewById(R.id.rl_view);
        // Starts with no data; setGrades supplies the rows later.
        adapter = new GradeAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    public void setGrades(List<GradesDetailEntity> list) {
        // Creates and attaches an adapter only when none exists; this path relies on recyclerView
        // already having been found.
        if (adapter == null) {

            adapter = new GradeAdapter(null);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            recyclerView.setAdapter(adapter);
        }
        adapter.setList(list);
    }

    @Override
    protected void initListener() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from this popup's own adapter field rather than the callback's
                // adapter parameter.
                GradesDetailEntity grade = GradePop.this.adapter.getItem(position);
                if (clickListener != null && grade != null) {
                    clickListener.onGradeSelected(grade);
                }
                // Dismisses on every tap, even when no listener is set or the item is null.
                dismiss();
            }
        });
    }

    @Override
    public void show(View anchor) {
        // Drops below the anchor, shifted 7 dp left of its left edge, with no vertical offset.
        popupWindow.showAsDropDown(anchor, DensityUtils.dip2px(-7f), 0);
    }


    public void setOnGradeSelectedListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onGradeSelected(GradesDetailEntity grade);
    }
}
