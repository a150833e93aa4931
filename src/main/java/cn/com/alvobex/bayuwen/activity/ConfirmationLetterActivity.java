/*
 * Shows an order's confirmation letter, lets the user enter the student name and choose a campus
 * teacher or another adviser, then submits the confirmation. onCreate reads the order number and
 * letter bean from the intent, binds views, fills the class rows, phone and name, and requests the
 * teacher list. The reply builds the picker with an extra "其他顾问" entry, and picking it reveals a
 * text field whose typing runs adviser searches shown in a drop-down popup. teacherId, adviserId
 * and adviserName are shared by the picker, popup, text watcher and submitConfirmation.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.AdviserAdapter;
import cn.com.alvobex.bayuwen.bean.AdviserBean;
import cn.com.alvobex.bayuwen.bean.ConfirmClassBean;
import cn.com.alvobex.bayuwen.bean.ConfirmLetterBean;
import cn.com.alvobex.bayuwen.bean.ConfirmTeacherBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.base.common.core.net.request.AdvisersRequest;
import app.base.common.core.net.request.TeachersRequest;
import app.base.common.core.net.request.ConfirmLetterRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import i.f.a.f.d;
import i.f.a.f.e_2;
import i.f.a.h.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认函页面
 */
public class ConfirmationLetterActivity extends BaseActivity {

    /**
     * Views assigned in bindViews; they stay null until onCreate has run it, so populateViews and
     * setListeners must come after it.
     */
    public LinearLayout classLayout;
    public TextView phoneTv;
    public EditText nameEdit;
    public RelativeLayout selectTeacherLayout;
    public TextView teacherTv;
    public EditText teacherNameEdit;
    public ImageView confirmBtnIv;

    /**
     * Created in onCreate before populateViews, because fillClassList inflates its rows with it.
     */
    public LayoutInflater inflater;
    public AdviserAdapter adviserAdapter;
    /**
     * Read from the "order_no" intent extra and sent with both the teacher request and the
     * submission.
     */
    public String orderNo;
    /**
     * May be null when the extra is absent; populateViews then skips the class, phone and name
     * fields.
     */
    public ConfirmLetterBean confirmLetter;
    /**
     * Replaced by the bean's own list in populateViews, so it can become null there.
     */
    public List<ConfirmClassBean> classList = new ArrayList<>();
    /**
     * Replaced by the server list with the "其他顾问" entry appended last; picker positions index
     * straight into it.
     */
    public List<ConfirmTeacherBean> teacherList = new ArrayList<>();
    /**
     * Stays null until the teacher reply arrives, which is why onClick checks it.
     */
    public a teacherPicker;
    /**
     * Empty means no campus teacher is chosen, which is also the state after picking "其他顾问".
     */
    public String teacherId = "";
    /**
     * Rebuilt on every adviser reply and dismissed in onDestroy.
     */
    public PopupWindow adviserPopup;
    public List<AdviserBean> adviserList = new ArrayList<>();
    /**
     * adviserId and adviserName are set together when a popup item is picked and cleared together
     * by the text watcher once the field text differs from adviserName.
     */
    public String adviserId = "";
    public String adviserName = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_letter);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        orderNo = getIntent().getStringExtra("order_no");
        confirmLetter = (ConfirmLetterBean) getIntent().getSerializableExtra("confirmLetterBean");
        // The inflater must exist before populateViews, which may call fillClassList.
        inflater = LayoutInflater.from(context);
        bindViews();
        populateViews();
        setListeners();
    }

    @Override
    public String getTitleText() {
        return "确认函";
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before the activity is torn down so its window is not left
        // attached to a finished activity.
        if (adviserPopup != null && adviserPopup.isShowing()) {
            adviserPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 提交确认按钮
     */
    private void submitConfirmation() {
        String studentName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(studentName)) {
            ToastUtil.show("请输入学员姓名");
            return;
        }
        // A picked teacher such as "李老师-A12" has a non-empty id and passes; the "其他顾问" label with
        // an empty teacherId skips this check and falls to the adviser check below.
        if (TextUtils.isEmpty(teacherId) && !"其他顾问".equals(teacherTv.getText().toString())) {
            ToastUtil.show("请选择校区老师");
            return;
        }
        if ("其他顾问".equals(teacherTv.getText().toString()) && TextUtils.isEmpty(adviserId)) {
            ToastUtil.show("请输入顾问编码/姓名");
            return;
        }
        // For "其他顾问" teacher_id is sent as "", and for a campus teacher adviser is "", because the
        // picker clears adviserId on that choice.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("sname", studentName);
        params.put("teacher_id", teacherId);
        params.put("adviser", adviserId);
        new ConfirmLetterRequest(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg errorMsg) {
                // Success is assumed only when no error description came back; the page then
                // closes.
                if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                    ToastUtil.show(errorMsg.getDesc());
                } else {
                    ToastUtil.show("确认成功");
                    finish();
                }
            }
        });
    }

    private void fillClassList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        classLayout.removeAllViews();
        for (int i = 0; i < classList.size(); i++) {
            View itemClassView = inflater.inflate(R.layout.item_enrollment_class, null);
            TextView nameTv = itemClassView.findViewById(R.id.item_class_name);
            TextView numberTv = itemClassView.findViewById(R.id.item_class_no);
            nameTv.setText(classList.get(i).getName());
            // Each row shows the class name and its code with a "班级编码:" prefix.
            numberTv.setText("班级编码:" + classList.get(i).getClass_no());
            classLayout.addView(itemClassView);
        }
    }


    private void loadTeachers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        new TeachersRequest(this, params, new ResultCallback<List<ConfirmTeacherBean>>() {
            @Override
            public void onResult(List<ConfirmTeacherBean> teacherBeans, ErrorMsg errorMsg) {
                // On a null list only an error toast is shown, the picker stays null and tapping
                // the teacher row does nothing.
                if (teacherBeans != null) {
                    teacherList.clear();
                    teacherList = teacherBeans;

                    // This entry has an empty id and user number, so picking it sets the label to
                    // just "其他顾问", the exact text submitConfirmation compares against.
                    ConfirmTeacherBean otherBean = new ConfirmTeacherBean("", "其他顾问", "", "");
                    teacherList.add(otherBean);
                    showTeacherPicker();
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    private void showTeacherPicker() {
        teacherPicker = new i.f.a.d.a(this, new e_2() {
            @Override
            public void a(int firstPosition, int secondPosition, int thirdPosition, View view) {
                // Only the first column position is used; it indexes teacherList.
                teacherId = teacherList.get(firstPosition).getId();
                StringBuilder builder = new StringBuilder();
                builder.append(teacherList.get(firstPosition).getUsername());
                // The user number is appended only when present, e.g. username "李老师" with user_no
                // "A12" gives "李老师-A12".
                if (!TextUtils.isEmpty(teacherList.get(firstPosition).getUser_no())) {
                    builder.append("-");
                    builder.append(teacherList.get(firstPosition).getUser_no());
                }
                teacherTv.setText(builder.toString());
                // An empty id, as on the appended entry, shows the adviser field; any other choice
                // hides it and drops a previously picked adviser.
                if (TextUtils.isEmpty(teacherId)) {
                    //选择其他顾问时显示输入框
                    teacherNameEdit.setVisibility(View.VISIBLE);
                } else {
                    teacherNameEdit.setVisibility(View.GONE);
                    adviserId = "";
                }
            }
        }).a(new d() {
            @Override
            public void a(int firstPosition, int secondPosition, int thirdPosition) {
            }
        }).c(ResourceUtil.getColor(R.color.gray_dark)).i(ResourceUtil.getColor(R.color.blue))
                .a(2.0f)
                .a();
        teacherPicker.a(teacherList);
        teacherPicker.b(0);
    }


    private void showAdviserMenu() {
        // Any popup still open from an earlier reply is closed before a new one replaces the
        // reference.
        if (adviserPopup != null && adviserPopup.isShowing()) {
            adviserPopup.dismiss();
        }
        View menuView = LayoutInflater.from(this).inflate(R.layout.cc_pop_menu, null);
        adviserPopup = new PopupWindow(this);
        adviserPopup.setContentView(menuView);
        adviserPopup.setWidth(ResourceUtil.getDimen(R.dimen.dyw_px_371));
        adviserPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        adviserPopup.setBackgroundDrawable(null);
        adviserPopup.setTouchable(true);
        adviserPopup.setOutsideTouchable(true);
        RecyclerView recyclerView = menuView.findViewById(R.id.cc_pop_menu_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the list from the latest adviser reply, so positions in the click
        // handler match adviserList.
        adviserAdapter = new AdviserAdapter(adviserList);
        recyclerView.setAdapter(adviserAdapter);
        adviserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adviserName is set before setText so the text watcher sees matching text, keeps
                // adviserId and sends no new search.
                adviserName = adviserList.get(position).getUsername();
                teacherNameEdit.setText(adviserList.get(position).getUsername());
                // Places the cursor at the end of the chosen name.
                teacherNameEdit.setSelection(adviserList.get(position).getUsername().length());
                adviserId = adviserList.get(position).getId();
                adviserPopup.dismiss();
            }
        });
        if (adviserPopup.isShowing()) {
            adviserPopup.dismiss();
        } else {
            // Anchored to the adviser field with no offset.
            adviserPopup.showAsDropDown(teacherNameEdit, 0, 0);  //显示在输入框的正下方
        }
    }

    private void bindViews() {
        classLayout = findViewById(R.id.class_layout);
        phoneTv = findViewById(R.id.phone_tv);
        nameEdit = findViewById(R.id.name_edit);
        selectTeacherLayout = findViewById(R.id.select_teacher_layout);
        teacherTv = findViewById(R.id.teacher_tv);
        teacherNameEdit = findViewById(R.id.teacher_name_edit);
        confirmBtnIv = findViewById(R.id.confirm_btn_iv);

    }

    @Override
    public void populateViews() {
        if (confirmLetter != null) {
            classList = confirmLetter.getClassData();
            if (classList != null && classList.size() > 0) {
                fillClassList();
            }
            phoneTv.setText(confirmLetter.getTel());
            if (confirmLetter.getStudent() != null) {
                String studentName = confirmLetter.getStudent().getName();
                if (!TextUtils.isEmpty(studentName)) {
                    nameEdit.setText(studentName);
                    nameEdit.setSelection(studentName.length());
                }
            }
        }
        loadTeachers();
    }

    private void setListeners() {
        // The activity itself handles both clicks, dispatching on view id in onClick.
        selectTeacherLayout.setOnClickListener(this);
        confirmBtnIv.setOnClickListener(this);
        teacherNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "王" with adviserName "" clears the ids and searches "王"; after picking
                // "王五" the text equals adviserName, so nothing changes; deleting everything clears
                // the ids but sends no search because the length is 0.
                if (!s.toString().equals(adviserName)) {
                    adviserId = "";
                    adviserName = "";
                }
                if (s.length() > 0 && !s.toString().equals(adviserName)) {
                    requestAdvisers(s.toString());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids of this page are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_teacher_layout:
                // Null until the teacher list has arrived, so taps before that are ignored.
                if (teacherPicker != null) {
                    teacherPicker.l();
                }
                break;
            case R.id.confirm_btn_iv:
                submitConfirmation();
                break;
        }
    }

    private void requestAdvisers(String name) {
        HashMap<String, String> params = new HashMap<>();
        // The search key is the field's current text.
        params.put("username", name);
        new AdvisersRequest(this, params, new ResultCallback<List<AdviserBean>>() {
            @Override
            public void onResult(List<AdviserBean> adviserBeans, ErrorMsg errorMsg) {
                // Each non-null reply replaces the list and rebuilds the popup; a null reply only
                // shows an error toast when one is given.
                if (adviserBeans != null) {
                    adviserList.clear();
                    adviserList = adviserBeans;
                    showAdviserMenu();
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                }
            }
        });

    }


}
