/*
 * Adds a new child or edits an existing one. onCreate reads the optional ChildModel extra, decides
 * between edit and add, finds the form views and fills them through initData. The save button runs
 * save, which copies the trimmed form back into the same model and sends it with AddChildRequest.
 * The page closes once the save succeeds.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.api.AddChildRequest;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

/**
 * 学员信息：带 "ChildInfoActivity_data"（ChildModel）打开时编辑该学员，不带时新增学员。
 * 保存时姓名必填，新增用 POST，编辑用 PUT（AddChildRequest）。
 */
public class ChildInfoActivity extends BaseActivity {

    /**
     * The child being edited or added. It is never null after onCreate, because a missing extra is
     * replaced by an empty model.
     */
    private ChildModel childModel;
    /**
     * True only when the extra held a model with a non-empty id. A model without an id still fills
     * the form but is saved as a new child.
     */
    private boolean isUpdate;

    private EditText nameEdit;
    private RadioGroup genderGroup;
    private EditText birthdayEdit;
    private EditText gradeEdit;
    private EditText schoolEdit;
    private EditText cityEdit;
    private EditText telEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info);
        // The key is the class's simple name plus "_data", that is "ChildInfoActivity_data".
        childModel = (ChildModel) getIntent().getSerializableExtra(ChildInfoActivity.class.getSimpleName() + "_data");
        isUpdate = childModel != null && !TextUtils.isEmpty(childModel.getId());
        if (childModel == null) {
            childModel = new ChildModel();
        }
        findViewById(R.id.id_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(isUpdate ? "编辑学员" : "添加学员");
        TextView saveView = findViewById(R.id.right_title);
        saveView.setOnClickListener(this);
        nameEdit = findViewById(R.id.child_info_name);
        genderGroup = findViewById(R.id.child_info_gender);
        birthdayEdit = findViewById(R.id.child_info_birthday);
        gradeEdit = findViewById(R.id.child_info_grade);
        schoolEdit = findViewById(R.id.child_info_school);
        cityEdit = findViewById(R.id.child_info_city);
        telEdit = findViewById(R.id.child_info_tel);
        // Runs last because initData writes into the views found just above.
        initData();
    }

    @Override
    protected void initData() {
        nameEdit.setText(childModel.getName());
        // Gender "2" selects the girl button; "1", null or any other value falls back to boy.
        genderGroup.check("2".equals(childModel.getGender()) ? R.id.child_info_girl : R.id.child_info_boy);
        birthdayEdit.setText(childModel.getBirthday());
        gradeEdit.setText(childModel.getGrade());
        schoolEdit.setText(childModel.getSchool());
        cityEdit.setText(childModel.getCity());
        telEdit.setText(childModel.getTel());
    }

    @Override
    public String getPageTitle() {
        return "学员信息页面";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        } else if (v.getId() == R.id.right_title) {
            save();
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        // A name made only of spaces is empty after the trim, so it is refused with a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("姓名不能为空");
            return;
        }
        childModel.setName(name);
        // Stored back as "2" for girl and "1" for anything else, which matches how initData reads
        // it.
        childModel.setGender(genderGroup.getCheckedRadioButtonId() == R.id.child_info_girl ? "2" : "1");
        // The remaining fields may be empty; they are trimmed and sent as they are.
        childModel.setBirthday(birthdayEdit.getText().toString().trim());
        childModel.setGrade(gradeEdit.getText().toString().trim());
        childModel.setSchool(schoolEdit.getText().toString().trim());
        childModel.setCity(cityEdit.getText().toString().trim());
        childModel.setTel(telEdit.getText().toString().trim());
        // The loading dialog shown here is hidden in both callbacks, each posted to the UI thread
        // with runOnUiThread.
        showLoading(true);
        // isUpdate makes the request a PUT of the existing child; otherwise it is a POST of a new
        // one.
        new AddChildRequest(this, childModel, isUpdate, new FetchEntryListener() {
            @Override
            public void onEntryLoaded(Entry entry) {
                // The returned entry is not read; a success only closes the page.
                runOnUiThread(() -> {
                    showLoading(false);
                    ToastUtil.show("保存成功");
                    finish();
                });
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                runOnUiThread(() -> {
                    showLoading(false);
                    // A null error still hides the loading dialog but shows no message.
                    if (errorMsg != null) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                });
            }
        });
    }
}
