/*
 * Form screen that collects a student's name, grade, city and optional birthday and submits them
 * through ThirdPartyPresenter. initViews reads the account extras and an optional StudentsBean,
 * fills the form from it, builds three pickers and then starts presenter requests. The GradeView
 * callbacks onGradeLoaded and onCityLoaded feed the grade and city pickers and record the list
 * positions that match the prefilled names. Picker callbacks write selectedGrade, cityName and
 * birthday, which submitForm reads when it sends the form. onUserLoaded stores login data and
 * finishes the whole activity stack, onMessage shows a message and hides the loading indicator,
 * and leaving with input on screen goes through a confirmation dialog.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.model.StudentsBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.GradeView;
import com.alvobex.passport.f.request.ThirdPartyPresenter;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.DateUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.activity2.ActivityStack;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.util.InputValidator;
import pass.uniform.custom.util.KeyboardUtils;
import pass.uniform.custom.util.ThemePreferences;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.pickview.pickerview.builder.OptionsPickerBuilder;
import pass.uniform.custom.widget.picker.wheel.builder.TimePickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.view.OptionsPickerView;
import pass.uniform.custom.widget.picker.wheel.view.TimePickerView;
import pass.uniform.custom.widget.button.CommonButton;
import pass.uniform.custom.widget.dialog.ConfirmTwoButtonDialog;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectListener;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnTimeSelectListener;

/** 学生信息 */
public class StudentInformationActivity
    extends BaseAppCompatActivity
    implements View.OnClickListener, GradeView {

	private CustomHeaderView      headerView;
	private CommonButton               saveButton;
	private ConfirmTwoButtonDialog exitDialog;
	private AppCompatEditText     nameEdit;
	private AppCompatImageView    deleteIcon;
	private AppCompatTextView     ageText, cityText, gradeText;
	private OptionsPickerView     gradePicker;                                         // 年级
	private OptionsPickerView     cityPicker;                                          // 城市
	private TimePickerView        birthdayPicker;                                      // 生日
	/**
	 * Null until the user confirms a grade in the picker; while it is null, submitForm keeps the
	 * grade_id taken from the passed student.
	 */
	private GradeBean.GradesListBean
	                                              selectedGrade = null;                // 选中年级
	private List<GradeBean.GradesListBean> grades;
	/**
	 * Second picker level: for each city group kept by onCityLoaded, the province names in order,
	 * so its indexes line up with the first two levels of cityOptions.
	 */
	private ArrayList<ArrayList<String>>
	                                              provinceNames = new ArrayList<>();   // 省份列表
	private String                                gradeId       = "";                  // 年级选中id
	private String                                studentName   = "";                  // 本地存学生姓名
	/**
	 * Filled from the student or by the city picker; submitForm refuses to send while it is empty,
	 * and onCityLoaded looks it up to restore the picker position.
	 */
	private String cityName = "";          // 城市名称
	/**
	 * Only used by onGradeLoaded to find gradeIndex for a prefilled student.
	 */
	private String gradeName   = "";                  // 年级名称
	private String birthday;                          // 生日
	private String userPwd     = "";                  // 密码
	private String userNum     = "";                  // 用户账号
	private String userId;                            // 学生id
	/**
	 * Read from the "type" extra, defaulting to 2; submitForm turns 1 into true and 2 into false
	 * for the last bindThirdParty argument.
	 */
	private int loginType;                            // 类型：1 或 2（默认 2）
	private StudentsBean student;                        // 传入的学生信息
	private int accentColor;
	private List<CityListBean.CityListBeanX> cityList         = new ArrayList<>();
	/**
	 * These positions reopen the pickers on the prefilled grade and city. They stay 0 until
	 * onGradeLoaded or onCityLoaded finds a name match, and confirming a picker does not change
	 * them.
	 */
	private int gradeIndex      = 0;                                                 // 选中年级位置
	private int cityGroupIndex  = 0;                                                 // 选中分组
	private int provinceIndex   = 0;                                                 // 省
	private int cityIndex       = 0;                                                 // 选中城市
	private ThirdPartyPresenter                    presenter;
	/**
	 * Third picker level: cityOptions.get(group).get(province) is the list of city names, and it
	 * is empty for a province that has no cities.
	 */
	private ArrayList<ArrayList<ArrayList<String>>> cityOptions = new ArrayList<>(); // 城市列表（分组-省-市）
	@Override
	protected Object getLayout() {

		return R.layout.activity_student_inform;
	}

	@Override
	protected void initViews(Intent intent) {

		ARouter.getInstance().inject(this);
		// The activity is passed as the view, so results come back through the GradeView callbacks
		// below.
		presenter = new ThirdPartyPresenter(this, ServiceFactory.commonComponent(),
		                                      ServiceFactory.gradeListUseCase(), ServiceFactory.cityListUseCase(),
		                                      ServiceFactory.registerUseCase(), ServiceFactory.profileService());
		saveButton = findViewById(R.id.tv_save);
		nameEdit = findViewById(R.id.et_name);
		deleteIcon = findViewById(R.id.iv_delete);
		headerView = findViewById(R.id.rl_header);
		ageText = findViewById(R.id.tv_select_age);
		cityText = findViewById(R.id.tv_select_city);
		gradeText = findViewById(R.id.tv_select_grade);
		userNum = intent.getStringExtra("user_num");
		userPwd = intent.getStringExtra("user_pwd");
		// A missing "type" extra gives 2, the same default that onNewIntent uses.
		loginType = intent.getIntExtra("type", 2);
		student = (StudentsBean) intent.getSerializableExtra("stu_info");
		// Runs after the views are found because it sets their text, and before any data arrives
		// because onGradeLoaded and onCityLoaded match against gradeName and cityName.
		fillFormFromStudent();
		// Read before the picker builders run, since they use it for the submit and selected-item
		// colors.
		accentColor = ThemePreferences.getInstance().getThemeColor();
		LoginHelper.updateButtonColors(saveButton, true);
		saveButton.setText("保存");
		exitDialog = new ConfirmTwoButtonDialog(this);
		// 初始化三种选择器
		initGradePicker();
		initBirthdayPicker();
		initCityPicker();
		// The pickers have to exist before these requests because the load callbacks call
		// setPicker on them.
		presenter.fetchConfig();
		presenter.oauthLogin("2", "");
	}

	/**
	 * 设置学生信息到页面
	 */
	private void fillFormFromStudent() {

		// With no student, the strings keep their empty defaults, while birthday and userId stay
		// null.
		if (student != null) {
			gradeName = student.getGrade();
			cityName = student.getCity();
			studentName = student.getName();
			userId = student.getId();
			gradeId = student.getGrade_id();
			birthday = student.getBirthday();
			ageText.setText(birthday);
			nameEdit.setText(studentName);
			cityText.setText(cityName);
			gradeText.setText(gradeName);
		}
	}

	/**
	 * 启动学生信息活动
	 */
	public static void startActivity(Context context, String userNum, String userPwd,
	                                 int type, StudentsBean stuInfo) {

		// The extra keys must match the ones read in initViews and onNewIntent.
		context.startActivity(new Intent(context, StudentInformationActivity.class)
		                              .putExtra("user_num", userNum)
		                              .putExtra("user_pwd", userPwd)
		                              .putExtra("type", type)
		                              .putExtra("stu_info", stuInfo));
	}

	@Override
	protected void initListener() {

		saveButton.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		ageText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		gradeText.setOnClickListener(this);
		headerView.leftIcon.setOnClickListener(this);
		// Confirming goes to the "/login/pages" route and closes every activity held by
		// ActivityStack.
		exitDialog.setOnItemClickListener(new ConfirmTwoButtonDialog.OnItemClickListener() {

			@Override
			public void onConfirm() {

				ARouter.getInstance().build("/login/pages").navigation(
					StudentInformationActivity.this);
				ActivityStack.getInstance().finishAll();
			}
		});
		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				String content = editable.toString();
				int len   = content.length();
				// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
				// as the field empties.
				deleteIcon.setVisibility(len > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	public void onClick(View view) {

		if (headerView.leftIcon == view) {
			handleBack();
		}
		else if (deleteIcon == view) {
			// 清空操作
			nameEdit.setText("");
		}
		else if (gradeText == view) {
			// Unlike the birthday branch, the grade and city branches also clear the name field's
			// focus before hiding the keyboard.
			nameEdit.clearFocus();
			KeyboardUtils.hideKeyboard(this);
			gradePicker.setSelectOptions(gradeIndex); // 显示时设置到上一次选的位置
			gradePicker.show();
		}
		else if (cityText == view) {
			nameEdit.clearFocus();
			KeyboardUtils.hideKeyboard(this);
			// Restores the group, province and city positions that onCityLoaded matched from the
			// prefilled city.
			cityPicker.setSelectOptions(cityGroupIndex, provinceIndex, cityIndex);
			cityPicker.show();
		}
		else if (ageText == view) {
			KeyboardUtils.hideKeyboard(this);
			birthdayPicker.show();
		}
		else if (saveButton == view) {
			submitForm();
		}
	}

	/**
	 * 表单提交：保存学生信息
	 */
	private void submitForm() {

		// Repeated quick taps are ignored, so the form is not sent twice.
		if (ClickThrottle.isFastClick()) {
			return;
		}

		String  mName    = nameEdit.getText().toString().trim();
		boolean isLegal = InputValidator.isValidName(mName);
		// An invalid name stops the submit here; this method shows no toast for it.
		if (!isLegal) {
			return;
		}
		// The grade is checked through the shown text, so a grade prefilled from the student
		// passes without being picked again.
		String mGrade = gradeText.getText().toString().trim();
		if (mGrade == null || "".equals(mGrade)) {
			ToastUtils.showToast(this, "请选择年级");
			return;
		}
		// The city is checked through the field, which only the student data or the picker
		// callback fill.
		if ("".equals(cityName)) {
			ToastUtils.showToast(this, "请选择城市");
			return;
		}
		// For example, a picked grade with grade_id 5 sends "5"; without a pick, the student's
		// grade_id is sent unchanged.
		gradeId = selectedGrade == null ? gradeId : selectedGrade.getGrade_id() + "";
		// onUserLoaded or onMessage hides this indicator again.
		showLoading();
		// This is empty unless a birthday was picked or was filled in from the student.
		String birthDate = ageText.getText().toString().trim();
		// Only types 1 and 2 send a request, and they differ only in the final flag, true for 1
		// and false for 2.
		if (loginType == 1) {
			presenter.bindThirdParty(userId, userNum, cityName, gradeId, mName, userPwd, birthDate,
			                           true);
		}
		else if (loginType == 2) {
			presenter.bindThirdParty(userId, userNum, cityName, gradeId, mName, userPwd, birthDate,
			                           false);
		}
	}

	/** 选择生日 */
	private void initBirthdayPicker() {

		// All three pickers attach to this same container through setDecorView.
		ViewGroup pickerParent = findViewById(R.id.ll_stuinfo_picker);
		// 生日控件
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		// Calendar months are zero-based, so this is January 1, 2002, the earliest selectable
		// birthday, with today as the latest.
		startDate.set(2002, 0, 1);
		endDate.set(Calendar.getInstance().get(Calendar.YEAR),
		            Calendar.getInstance().get(Calendar.MONTH),
		            Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date, View v) {
				// 选中事件回调
				if (date != null) {
					// The formatted date is written both to the field and to the age text, and
					// submitForm reads the text.
					birthday = DateUtils.getDataTime(date);
					ageText.setText(birthday);
				}
			}
		});
		builder.setSubmitText("确定");
		builder.setCancelText("取消");
		String picker_title = "请选择孩子的生日";
		builder.setTitleText(picker_title);
		builder.setSubmitTextSize(14);
		builder.setTitleSize(16);
		builder.setLineSpacingMultiplier(3f);
		builder.setTitleColor(getResources().getColor(R.color.color_333333));
		builder.setSubmitColor(accentColor);
		builder.setCancelColor(getResources().getColor(R.color.color_333333));            //取消按钮颜色
		builder.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));        //滚轮背景颜色
		builder.setTextColorCenter(accentColor);                                          //选中项文字颜色
		builder.setContentTextSize((int) (15));                                           //滚轮文字大小
		builder.setCyclic(false);
		builder.setDividerVisible(false);
		builder.setDecorView(pickerParent);
		builder.setRangeDate(startDate, endDate);
		birthdayPicker = builder.build();
	}

	/** 城市选择 */
	private void initCityPicker() {

		ViewGroup

			pickerParent = findViewById(R.id.ll_stuinfo_picker);
		// 城市列表
		OptionsPickerBuilder cinfig = new OptionsPickerBuilder(this,
		                                                       new OnOptionsSelectListener() {

			                                                       @Override
			                                                       public void onOptionsSelect(
				                                                       int options1, int options2, int options3, View v) {

				                                                       // 返回的分别是三个级别的选中位置
				                                                       if (cityOptions != null && cityOptions.size() > 0
				                                                           && options3 < cityOptions.get(options1).get(options2).size()) {
					                                                       cityName = cityOptions.get(options1).get(options2).get(options3);
					                                                       cityText.setText(cityName);
				                                                       }
			                                                       }
		                                                       });
		cinfig.setSubmitText("确定");
		cinfig.setCancelText("取消");
		String title = "请选择城市";
		cinfig.setTitleText(title);
		cinfig.setSubmitTextSize(14);
		cinfig.setTitleSize(16);
		cinfig.setLineSpacingMultiplier(3f);
		cinfig.setTitleColor(getResources().getColor(R.color.color_333333));
		cinfig.setSubmitColor(accentColor);
		cinfig.setCancelColor(getResources().getColor(R.color.color_333333));
		cinfig.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));         //滚轮背景颜色
		cinfig.setTextColorCenter(accentColor);                                           //选中项文字颜色
		cinfig.setContentTextSize((int) (15));                                            //滚轮文字大小
		cinfig.setCyclic(false);
		cinfig.setDividerVisible(false);
		cinfig.setDecorView(pickerParent);
		cityPicker = cinfig.build();
	}

	/** 年级选择 */
	private void initGradePicker() {

		ViewGroup

			pickerParent = findViewById(R.id.ll_stuinfo_picker);
		// 年级
		OptionsPickerBuilder grade = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {

				// options1 indexes grades, the same list that onGradeLoaded gives to setPicker;
				// the check skips the callback if the list has not loaded yet.
				if (grades != null && grades.size() > 0) {
					selectedGrade = grades.get(options1);
					gradeText.setText(selectedGrade.getGrade_name());
				}
			}
		});
		grade.setSubmitText("确定");
		grade.setCancelText("取消");
		String title2 = "请选择年级";
		grade.setTitleText(title2);
		grade.setSubmitTextSize(14);
		grade.setTitleSize(16);
		grade.setLineSpacingMultiplier(3f);
		grade.setTitleColor(getResources().getColor(R.color.color_333333));
		grade.setSubmitColor(accentColor);
		grade.setCancelColor(getResources().getColor(R.color.color_333333));
		grade.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));            //滚轮背景颜色
		grade.setTextColorCenter(accentColor);                                              //选中项文字颜色
		grade.setContentTextSize((int) (15));                                               //滚轮文字大小
		grade.setCyclic(false);
		grade.setDividerVisible(false);
		grade.setDecorView(pickerParent);
		gradePicker = grade.build();
	}

	/**
	 * Birthday is not considered, and a form prefilled from a student counts as unsaved input.
	 */
	public boolean hasUnsavedInput() {

		String mName  = nameEdit.getText().toString().trim();
		String mGrade = gradeText.getText().toString().trim();
		String mCity  = cityText.getText().toString().trim();
		if (!"".equals(mName)) {
			return true;
		}
		else if (mGrade != null && !"".equals(mGrade)) {
			return true;
		}
		else if (mCity != null && !"".equals(mCity)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is routed to handleBack and super is skipped, so the default back action
		// does not finish the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleBack() {

		// With input on screen, the dialog decides whether to leave; otherwise only this activity
		// is finished.
		boolean hasUnsavedInput = hasUnsavedInput();
		if (hasUnsavedInput) {
			exitDialog.setConfirmText("确定");
			exitDialog.show();
			return;
		}
		StudentInformationActivity.this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// The fields and the form are refreshed from the new intent, while selectedGrade, the
		// picker positions and the loaded picker data are kept.
		userNum = intent.getStringExtra("user_num");
		userPwd = intent.getStringExtra("user_pwd");
		loginType = intent.getIntExtra("type", 2);
		student = (StudentsBean) intent.getSerializableExtra("stu_info");
		fillFormFromStudent();
	}

	@Override
	public void onUserLoaded(final UserDetailBean userDetailBean) {

		// Hides the loading indicator shown by submitForm.
		dismissLoading();
		ToastUtils.showToast(StudentInformationActivity.this, "保存成功");
		// The user info, the token and the login flag under "user_info" and an event are stored or
		// sent before every activity in the stack is finished.
		LoginHelper.saveUserInfo(userDetailBean);
		LoginHelper.saveUserInfoJson(userDetailBean);
		SPUtils.getInstance("user_info")
		       .putStringRes("token", userDetailBean.getToken());
		SPUtils.getInstance("user_info").putBoolean("isLogin", true);
		EventDispatcher.getInstance()
		               .dispatch(new Event(1118481, ""));
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public void onMessage(String msg) {

		ToastUtils.showText(msg);
		dismissLoading();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Dismissed here so the dialog is not left attached to a destroyed activity.
		if (exitDialog != null) {
			exitDialog.dismiss();
		}
		// Detaches the presenter from this view as the screen goes away.
		presenter.detach();
	}

	@Override
	public void onCityLoaded(CityListBean cityListBean) {

		// The city list becomes three parallel levels, group j, province i and city k. A group
		// whose province list is null or empty is left out of provinceNames and cityOptions.
		if (cityListBean != null && cityListBean.getCity_list() != null && cityListBean.getCity_list()
                                                                                       .size() > 0) {
			List<CityListBean.CityListBeanX> mCityGroups = cityListBean.getCity_list();
			// 全局赋值
			for (int j = 0; j < mCityGroups.size(); j++) {
				ArrayList<String>              cityNames     = new ArrayList<>(); // 省级名称
				ArrayList<ArrayList<String>> districtNames = new ArrayList<>(); // 市级名称
				List<CityListBean.CityListBeanX.ListBean>
					mProList = mCityGroups.get(j).getList();
				if (mProList != null && mProList.size() > 0) {
					for (int i = 0; i < mProList.size(); i++) {
						cityNames.add(mProList.get(i).getProvince_name());
						List<CityListBean.CityListBeanX.ListBean.CityListDetailBean>
							mCityList = mProList.get(i).getCity_list();
						if (mCityList != null && mCityList.size() > 0) {
							ArrayList<String> cNameList = new ArrayList<>();
							for (int k = 0; k < mCityList.size(); k++) {
								CityListBean.CityListBeanX.ListBean.CityListDetailBean
									cityInfo = mCityList.get(k);
								cNameList.add(cityInfo.getCity_name());
								// If the prefilled city name appears more than once, the last
								// match sets the indexes; for example, a match at group 1,
								// province 2, city 0 stores (1, 2, 0).
								if (cityName != null && cityName.equals(cityInfo.getCity_name())) {
									cityGroupIndex = j;
									provinceIndex = i;
									cityIndex = k;
								}
							}
							districtNames.add(cNameList);
						}
						else {
							districtNames.add(new ArrayList<String>());
						}
					}
					provinceNames.add(cityNames);
					cityOptions.add(districtNames);
				}
			}
			cityList = mCityGroups;
		}
		// Runs even when no data arrived, in which case cityList keeps its initial empty list.
		cityPicker.setPicker(cityList, provinceNames, cityOptions);
	}

	@Override
	public void onGradeLoaded(GradeBean gradeBean) {

		// An empty or missing list leaves grades null, so the grade picker callback does nothing.
		if (gradeBean != null && gradeBean.getGrades_list() != null && gradeBean.getGrades_list()
                                                                                    .size() > 0) {
			grades = gradeBean.getGrades_list();
			if (gradeName != null && !"".equals(gradeName)) {
				for (int i = 0; i < grades.size(); i++) {
					GradeBean.GradesListBean grade = grades.get(i);
					// The last grade whose name equals the prefilled gradeName sets gradeIndex;
					// without a match it stays 0.
					if (gradeName.equals(grade.getGrade_name())) {
						gradeIndex = i;
					}
				}
			}
			gradePicker.setPicker(grades);
		}
	}
}
