/*
 * Shows a drop-down list of students and reports the tapped one to a listener. The popup is 200 dp
 * wide, and its height follows the list. initView builds the RecyclerView with a StudentAdapter,
 * and setStudents replaces the rows. initListener turns a row tap into onStudentSelected followed
 * by dismiss. The adapter field is shared between these steps.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.main.data.model.StudentDetailEntity;
import business.mine.adapter.StudentAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import uniform.custom.widget.popup.BasePopWindow;

public class StudentPop extends BasePopWindow {
    private StudentAdapter adapter;

    private RecyclerView recyclerView;
    private OnClickListener clickListener;

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.pop_content, null);
    }

    public StudentPop(Context context) {
        super(context);

        popupWindow.setWidth(DensityUtils.dip2px(200f));
        // WRAP_CONTENT lets the popup height follow the number of students, unlike GradePop's
        // fixed 120 dp.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {

        recyclerView = contentView.findViewById(R.id.rl_view);
        // Starts empty; setStudents fills it.
        adapter = new StudentAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    public void setStudents(List<StudentDetailEntity> list) {
        // Creates and attaches an adapter only when none exists; this path needs recyclerView
        // already found.
        if (adapter == null) {

            adapter = new StudentAdapter(null);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            recyclerView.setAdapter(adapter);
        }
        adapter.setList(list);
    }

    @Override
    protected void initListener() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from this popup's adapter field and casts the item to StudentDetailEntity.
                StudentDetailEntity student = (StudentDetailEntity) StudentPop.this.adapter.getItem(position);
                if (clickListener != null && student != null) {
                    clickListener.onStudentSelected(student);
                }
                // Dismisses after every tap, whether or not a listener received a student.
                dismiss();
            }
        });
    }

    @Override
    public void show(View anchor) {
        // Anchored below the given view, shifted 7 dp left, with no vertical offset.
        popupWindow.showAsDropDown(anchor, DensityUtils.dip2px(-7f), 0);
    }


    public void setOnStudentSelectedListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onStudentSelected(StudentDetailEntity student);
    }
}
