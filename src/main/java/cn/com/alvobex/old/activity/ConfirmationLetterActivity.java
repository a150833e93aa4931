/*
 * Shows an enrollment confirmation letter and submits the student's confirmation for an order.
 * onCreate reads the order number and a ConfirmLetterBean from the intent. initData fills in the
 * class rows, phone and student name, then calls loadTeachers, which builds the teacher picker
 * once the server list arrives. The picker list gets an extra "其他顾问" entry; choosing it reveals a
 * name field whose text drives adviser searches shown in a dropdown popup. teacherId, adviserId
 * and adviserName are shared by the picker, the text watcher, the popup and submitConfirmation,
 * and together they decide what gets validated and sent.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.AdviserAdapter;
import cn.com.alvobex.old.api.course.AdvisersApi;
import cn.com.alvobex.old.api.course.ConfirmTeacherRequest;
import cn.com.alvobex.old.api.course.ErrorOnlyApi;
import cn.com.alvobex.bayuwen.bean.AdviserBean;
import cn.com.alvobex.bayuwen.bean.ConfirmClassBean;
import cn.com.alvobex.old.bean.ConfirmLetterBean;
import cn.com.alvobex.bayuwen.bean.ConfirmTeacherBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pass.uniform.custom.widget.pickview.pickerview.builder.OptionsPickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.view.OptionsPickerView;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectChangeListener;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectListener;

public class ConfirmationLetterActivity extends BaseActivity {

    private LinearLayout classLayout;
    private TextView phoneTv;
    private EditText nameEdit;
    private RelativeLayout selectTeacherLayout;
    private TextView teacherTv;
    private EditText teacherNameEdit;
    private ImageView confirmBtn;
    private LayoutInflater inflater;
    private List<ConfirmClassBean> classList = new ArrayList<>();
    private String orderNo;
    private ConfirmLetterBean confirmLetterBean;
    private List<ConfirmTeacherBean> teacherList = new ArrayList<>();
    /**
     * Empty until a teacher is picked, and empty again when the "其他顾问" entry is picked, because
     * that entry's id is "".
     */
    private String teacherId = "";
    /**
     * Stays null until the teacher list has loaded. Until then, taps on the teacher row do
     * nothing.
     */
    private OptionsPickerView pickerView;
    private PopupWindow popupWindow;
    private List<AdviserBean> adviserList = new ArrayList<>();
    private AdviserAdapter adviserAdapter;
    /**
     * adviserId and adviserName are set together by a pick in the popup. The text watcher clears
     * both as soon as the field text differs from adviserName, so adviserId stays set only while
     * the field still shows the picked name.
     */
    private String adviserId = "";
    private String adviserName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_letter);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in both
        // directions.
        this.getWindow().setLayout(-1, -1);
        orderNo = getIntent().getStringExtra("order_no");
        confirmLetterBean = (ConfirmLetterBean) getIntent().getSerializableExtra("confirmLetterBean");
        inflater = LayoutInflater.from(context);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dropdown that is still showing, so it is not left attached to the window of
        // a destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void submitConfirmation() {
        String studentName = nameEdit.getText().toString();

        // Checks run in order: student name, then a teacher (required unless the label reads
        // "其他顾问"), then an adviser when it does. For example, choosing "其他顾问" and typing a name
        // without tapping a dropdown row leaves adviserId empty, so the adviser prompt appears.
        if (TextUtils.isEmpty(studentName)) {
            ToastUtils.showText("请输入学员姓名");
        } else if (TextUtils.isEmpty(teacherId) && !"其他顾问".equals(teacherTv.getText().toString())) {
            ToastUtils.showText("请选择校区老师");
        } else if ("其他顾问".equals(teacherTv.getText().toString()) && TextUtils.isEmpty(adviserId)) {
            ToastUtils.showText("请输入顾问编码/姓名");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("order_no", orderNo);
            map.put("sname", studentName);
            // On the adviser path teacher_id is sent empty. After a real teacher is picked,
            // adviser is sent empty because the picker clears adviserId.
            map.put("teacher_id", teacherId);
            map.put("adviser", adviserId);
            new ErrorOnlyApi(ConfirmationLetterActivity.this,
                    map,
                    new FetchResultListener<String>() {
                        @Override
                        public void onResult(String root, ErrorMsg err) {
                            // Success is judged only by the absence of an error description; the
                            // returned string is not read.
                            if (err != null && !TextUtils.isEmpty(err.getDesc())) {
                                ToastUtils.showText(err.getDesc());
                            } else {
                                ToastUtils.showText("确认成功");
                                finish();
                            }
                        }
                    });
        }
    }

    private void addClassViews() {
        // The old rows are removed first so that a repeated call does not duplicate them. One
        // inflated row per class is then added in list order.
        classLayout.removeAllViews();
        for (int i = 0; i < classList.size(); i++) {
            View itemView = inflater.inflate(R.layout.item_enrollment_class, null);
            TextView className = itemView.findViewById(R.id.item_class_name);
            TextView classNo = itemView.findViewById(R.id.item_class_no);
            className.setText(classList.get(i).getName());
            classNo.setText("班级编码:" + classList.get(i).getClass_no());
            classLayout.addView(itemView);
        }
    }

    private void loadTeachers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        new ConfirmTeacherRequest(this,
                map,
                new FetchResultListener<List<ConfirmTeacherBean>>() {
                    @Override
                    public void onResult(List<ConfirmTeacherBean> list, ErrorMsg err) {
                        if (list != null) {
                            teacherList.clear();
                            // The server's list replaces the field, and the extra entry is
                            // appended to that same list object before the picker is built from
                            // it.
                            teacherList = list;
                            // extra entry with empty id that lets the user type an adviser instead
                            teacherList.add(new ConfirmTeacherBean("", "其他顾问", "", ""));
                            showTeacherPicker();
                        } else {
                            if (err != null && !TextUtils.isEmpty(err.getDesc())) {
                                ToastUtils.showText(err.getDesc());
                            }
                        }
                    }
                });
    }

    private void showTeacherPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes teacherList. The label is "username-user_no", or just the
                // username when user_no is empty. The appended entry therefore shows plain "其他顾问",
                // which is the text submitConfirmation compares against.
                teacherId = teacherList.get(options1).getId();
                StringBuilder builder = new StringBuilder();
                builder.append(teacherList.get(options1).getUsername());
                if (!TextUtils.isEmpty(teacherList.get(options1).getUser_no())) {
                    builder.append("-");
                    builder.append(teacherList.get(options1).getUser_no());
                }
                teacherTv.setText(builder.toString());
                // An empty id (as the appended entry has) reveals the adviser name field. Picking
                // a real teacher hides it and clears adviserId, so an earlier adviser choice is
                // not submitted alongside the teacher.
                if (TextUtils.isEmpty(teacherId)) {
                    teacherNameEdit.setVisibility(View.VISIBLE);
                } else {
                    teacherNameEdit.setVisibility(View.GONE);
                    adviserId = "";
                }
            }
        });

        builder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        });

        builder.setNormalTextColor(ResourceUtils.getColor(R.color.gray_dark));
        builder.setSelectedTextColor(ResourceUtils.getColor(R.color.blue));
        builder.setLineSpacingMultiplier(2f);
        pickerView = builder.build();
        pickerView.setPicker(teacherList);
        // Preselects the first row. The picker itself appears only when the teacher row is
        // clicked.
        pickerView.setSelectOptions(0);
    }

    private void showAdviserPopup() {
        // Each call builds a new window and adapter, so a previous dropdown is closed before it is
        // replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View view = LayoutInflater.from(ConfirmationLetterActivity.this).inflate(R.layout.cc_pop_menu, null);
        popupWindow = new PopupWindow(ConfirmationLetterActivity.this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ResourceUtils.getDimen(R.dimen.dyw_px_371));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        RecyclerView recyclerView = view.findViewById(R.id.cc_pop_menu_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adviserAdapter = new AdviserAdapter(adviserList);
        recyclerView.setAdapter(adviserAdapter);
        adviserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adviserName is set before setText, so the watcher sees text equal to
                // adviserName. It then neither clears the pick nor starts another search. The
                // cursor is moved to the end of the name, and adviserId is filled in last.
                adviserName = adviserList.get(position).getUsername();
                teacherNameEdit.setText(adviserList.get(position).getUsername());
                teacherNameEdit.setSelection(adviserList.get(position).getUsername().length());
                adviserId = adviserList.get(position).getId();
                popupWindow.dismiss();
            }
        });

        // A freshly created window is not yet showing, so this drops it down directly under the
        // adviser name field.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(teacherNameEdit, 0, 0);
        }
    }

    private void initView() {
        classLayout = findViewById(R.id.class_layout);
        phoneTv = findViewById(R.id.phone_tv);
        nameEdit = findViewById(R.id.name_edit);
        selectTeacherLayout = findViewById(R.id.select_teacher_layout);
        teacherTv = findViewById(R.id.teacher_tv);
        teacherNameEdit = findViewById(R.id.teacher_name_edit);
        confirmBtn = findViewById(R.id.confirm_btn_iv);
    }

    private void loadAdvisers(String username) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        new AdvisersApi(this,
                map,
                new FetchResultListener<List<AdviserBean>>() {
                    @Override
                    public void onResult(List<AdviserBean> list, ErrorMsg err) {
                        if (list != null) {
                            adviserList.clear();
                            // The field is replaced with the server's list, and the popup is
                            // rebuilt around it.
                            adviserList = list;
                            showAdviserPopup();
                        } else {
                            if (err != null && !TextUtils.isEmpty(err.getDesc())) {
                                ToastUtils.showText(err.getDesc());
                            }
                        }
                    }
                });
    }

    private void initListener() {
        selectTeacherLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        teacherNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text other than the last picked name cancels that pick. For example, after
                // picking "Wang", deleting one letter clears both values and searches for "Wan".
                // Emptying the field clears them and sends no request.
                if (!s.toString().equals(adviserName)) {
                    adviserId = "";
                    adviserName = "";
                }
                // By this point adviserName may already have been reset to "", so any non-empty
                // text that is not the picked name triggers a search.
                if (s.length() > 0 && !s.toString().equals(adviserName)) {
                    loadAdvisers(s.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (confirmLetterBean != null) {
            // Replaced by the bean's list, which may be null, so rows are added only when it holds
            // at least one class.
            classList = confirmLetterBean.getClassData();
            if (classList != null && classList.size() > 0) {
                addClassViews();
            }

            phoneTv.setText(confirmLetterBean.getTel());

            if (confirmLetterBean.getStudent() != null) {
                String stuName = confirmLetterBean.getStudent().getName();
                if (!TextUtils.isEmpty(stuName)) {
                    nameEdit.setText(stuName);
                    nameEdit.setSelection(stuName.length());
                }
            }
        }
        // Teachers are requested by order number even when no bean was passed.
        loadTeachers();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.select_teacher_layout) {
            // A tap before the teacher list has loaded is ignored.
            if (pickerView != null) {
                pickerView.show();
            }
        } else if (id == R.id.confirm_btn_iv) {
            submitConfirmation();
        }
    }
}
