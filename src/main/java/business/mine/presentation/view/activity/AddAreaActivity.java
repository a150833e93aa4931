/*
 * Screen for entering a new address, reached through the "/user/addarea" route. initViews binds
 * the views and fills the header. initListener wires the area selector and the add button to
 * onClick, and it needs the fields bound in initViews, since they are null before that. The area
 * selector opens a province/city/district picker, and the add button checks the name and phone
 * inputs. dispatchTouchEvent hides the soft keyboard when a touch lands outside the focused
 * EditText.
 */
package business.mine.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import business.mine.R;
import business.mine.presentation.view.dialog.SelectAreaDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.utils.ToastUtils;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.AddressTools;
import uniform.custom.widget.CustomHeaderView;

/**
 * AddAreaActivity用于新增用户地址的Activity
 */
@Route(path = "/user/addarea")
public class AddAreaActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private CustomHeaderView headerView;
    // 用户数据输入
    private EditText userNameInput;
    private EditText userPhoneInput;
    private TextView areaSelector;
    private TextView addButton;

    /**
     * Looks up each view by ID in the inflated layout; it must run before setupHeader and
     * initListener, which dereference these fields.
     */
    private void bindViews() {
        headerView = findViewById(R.id.custom_header_view);
        userNameInput = findViewById(R.id.et_user_name);
        userPhoneInput = findViewById(R.id.et_user_phone);
        areaSelector = findViewById(R.id.tv_user_area);
        EditText et_user_location = findViewById(R.id.et_user_location);
        addButton = findViewById(R.id.tv_add_area);
    }

    /**
     * The null checks let this work with a header that lacks a title or a back icon; the back icon
     * just finishes the activity.
     */
    private void setupHeader() {
        if (headerView.centerTitle != null) {
            headerView.centerTitle.setText("添加地址");
        }
        if (headerView.leftIcon != null) {
            headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddAreaActivity.this.finish();
                }
            });
        }
    }

    /**
     * 判断触摸点是否在EditText范围外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // A null focus or a non-EditText focus returns false, so the keyboard is left alone in
        // that case.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Bounds are in window coordinates, matching the event's coordinates at activity
            // level. For a field at (40, 200) sized 300x60 the box is x 40..340, y 200..260. A
            // touch at (100, 230) is inside and returns false, while (100, 300) returns true. The
            // comparisons are strict, so a touch exactly on an edge counts as outside.
            int bottom = leftTop[1] + v.getHeight();
            int right = leftTop[0] + v.getWidth();
            // 保留点击EditText的事件
            if (ev.getX() > leftTop[0] && ev.getX() < right
                    && ev.getY() > leftTop[1] && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择省市区
     */
    private void showAreaPicker() {
        // The dialog reports the chosen province, city and district through the listener, and the
        // choice is shown in a toast as their names joined by hyphens.
        SelectAreaDialog dialog = new SelectAreaDialog(this);
        dialog.setListener(new SelectAreaDialog.OnAddressCListener() {
            @Override
            public void onAddressSelected(AddressTools.ProvinceModel provinceModel, AddressTools.CityModel cityModel, AddressTools.DistModel distModel) {
                ToastUtils.t(provinceModel.getPtxt() + "-" + cityModel.getCtxt() + "-" + distModel.getDtxt());
            }
        });
        dialog.show();
    }

    /**
     * Checks the name first, then the phone, and returns at the first empty one, so only one toast
     * shows per tap and an empty name hides a missing phone.
     */
    private void validateInputs() {
        Editable textName = userNameInput.getText();
        if (textName == null || textName.toString() == null || textName.toString().length() == 0) {
            ToastUtils.t("用户名不能输入为空");
            return;
        }
        Editable name = userPhoneInput.getText();
        if (name == null || name.toString() == null || name.toString().length() == 0) {
            ToastUtils.t("手机号不能输入为空");
            return;
        }
        String userPhone = name.toString();
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param token 当前窗口的令牌
     */
    private void hideKeyboard(IBinder token) {
        // A null token means there is no focused view window, so the input method call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so the keyboard test runs once per gesture rather than
            // on every move event.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is passed on in every case, so taps still reach the views, including the
        // EditText that was touched.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_area;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both views share this activity's onClick, which tells them apart by reference.
        areaSelector.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Views are bound before setupHeader runs, because setupHeader reads headerView.
        ARouter.getInstance().inject(this);
        bindViews();
        setupHeader();
        initExtras();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Reference comparison against the bound fields picks the action; other views are ignored.
        if (view == areaSelector) {
            showAreaPicker();
        } else if (view == addButton) {
            validateInputs();
        }
    }

    private void initExtras() {
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
    }

    @Override
    protected boolean isSlide() {
        return false;
    }
}
