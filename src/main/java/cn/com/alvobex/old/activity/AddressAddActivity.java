/*
 * Lets the user create or edit a delivery address and submit it through AddressApi. onCreate binds
 * the views and picks the mode: an AddressModel passed in the intent prefills the form for
 * editing, and otherwise a blank model is used. Region picks from AddressPopWindow and contact
 * picks from the system contacts picker are stored in fields, then shown on screen through the
 * handler. On save, onClick checks the inputs and copies them into the shared address object.
 * saveAddress then sends it, and on success the activity posts a CountHolder event and closes.
 */
package cn.com.alvobex.old.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.AddressApi;
import cn.com.alvobex.old.event.CountHolder;
import cn.com.alvobex.old.model.AddressModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ContactPermissionRequester;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.view.AddressPopWindow;

import component.toolkit.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uniform.custom.utils.AddressTools;

/**
 * Uses BaseActivity for the inherited context field, the onClick dispatch that the views register
 * through "this", and the loading, toast and soft-keyboard helpers.
 */
public class AddressAddActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private TextView addressText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailAddressEdit;
    /**
     * These three stay null until the region popup returns a choice. On save, a null one leaves
     * the matching region fields of address as they were, so an edited address keeps its old
     * region.
     */
    private AddressTools.ProvinceModel province;
    private AddressTools.CityModel city;
    private AddressTools.DistModel district;
    private RadioButton homeRadio;
    private RadioButton companyRadio;
    private RadioButton schoolRadio;
    private RadioGroup contactRadioGroup;
    /**
     * Created lazily by getPermissionHelper and reused afterwards.
     */
    private ContactPermissionRequester permissionHelper;
    /**
     * Written by onActivityResult and read later by the handler's message 2. The handler reads the
     * values current at that moment, not the ones current when the message was sent.
     */
    private String contactName;
    private String contactPhone;
    /**
     * The one model that is filled in and sent. In edit mode it is the instance from the intent,
     * changed in place on save.
     */
    private AddressModel address;
    /**
     * Passed to AddressApi. It is true only when onCreate received an AddressModel extra.
     */
    private boolean isEditor = false;
    private int positionName=-1; //选中地址性质 1:家 2：公司 3：学校

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Needs province, city and district to be non-null. The popup callback assigns
                    // all three before it sends message 3.
                    addressText.setText(province.getPtxt() + " " + city.getCtxt() + " " + district.getDtxt());
                    break;

                case 2:
                    nameEdit.setText(contactName);
                    if (!TextUtils.isEmpty(contactPhone)) {
                        // Spaces are removed before display, so a number stored as "138 1234 5678"
                        // shows as "13812345678" and the save check gets a compact string.
                        contactPhone = contactPhone.replace(" ", "");
                        phoneEdit.setText(contactPhone);
                    }
                    break;
            }
        }
    };

    /**
     * Shows a cancelable loading indicator while AddressApi runs. The listener treats setError
     * with a null message as success. A non-null ErrorMsg only shows its description and leaves
     * the form open for another try.
     */
    private void saveAddress() {
        showLoadingCancelable(true);
        new AddressApi(context, address, isEditor, new AddressApi.FetchAddressListListener() {

            @Override
            public void setError(ErrorMsg msg) {
                showLoadingCancelable(false);
                if (msg != null) {
                    showToast(msg.getDesc());
                } else {
                    showToast("保存成功");
                    // Tells EventBus subscribers that an address was saved by posting a
                    // CountHolder with the value 1, before the activity finishes.
                    EventBus.getDefault().post(new CountHolder(1));
                    finish();

                }
            }

            @Override
            public void setData(List<AddressModel> addressModels) {
                // A reply through setData only hides the loading indicator. It shows no toast and
                // does not finish the activity.
                showLoadingCancelable(false);
            }
        });
    }

    /**
     * Must run right after setContentView and before initData and initListener, because both of
     * those use these view fields.
     */
    private void initViews() {

        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString(R.string.add_address1));
        findViewById(R.id.add_address_save).setOnClickListener(this);
        findViewById(R.id.tongxunlu).setOnClickListener(this);
        findViewById(R.id.a_a_address).setOnClickListener(this);
        addressText = findViewById(R.id.a_a_addresstv);
        detailAddressEdit = findViewById(R.id.a_a_addressev);
        nameEdit = findViewById(R.id.a_a_name);
        phoneEdit = findViewById(R.id.a_a_phone);
        contactRadioGroup = findViewById(R.id.label_radioGroup);
        homeRadio = findViewById(R.id.label_rb1);
        companyRadio = findViewById(R.id.label_rb2);
        schoolRadio = findViewById(R.id.label_rb3);
    }

    /**
     * Uses request code 0. onActivityResult checks only the result code, so any RESULT_OK result
     * is read as a contact pick.
     */
    private void pickContact() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    private void requestContactPermission() {
        permissionHelper = getPermissionHelper();
        permissionHelper.requestPermissions();
    }

    /**
     * Maps the checked radio id to positionName 1 to 3. Any other id leaves the previous value,
     * which starts at -1.
     */
    private void initListener() {
        backButton.setOnClickListener(this);
        contactRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.label_rb1){
                    positionName = 1;
                }else if(checkedId == R.id.label_rb2){
                    positionName = 2;
                }else if(checkedId == R.id.label_rb3){
                    positionName = 3;
                }
            }
        });
    }

    /**
     * Creates the requester once and caches it, so repeated permission requests share one
     * instance.
     */
    public ContactPermissionRequester getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new ContactPermissionRequester(this);
        }
        return permissionHelper;
    }

    @Override
    protected void initData() {
        nameEdit.setText(address.getTo_user());
        phoneEdit.setText(address.getPhone());
        addressText.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
        detailAddressEdit.setText(address.getAddress());
        if("家".equals(address.getAddress_alias())){
            positionName= 1;
            // positionName is set by hand here because initData runs before initListener attaches
            // the radio listener.
            homeRadio.setChecked(true);
            companyRadio.setChecked(false);
            schoolRadio.setChecked(false);
        }else if("公司".equals(address.getAddress_alias())){
            positionName= 2;
            homeRadio.setChecked(false);
            companyRadio.setChecked(true);
            schoolRadio.setChecked(false);
        }else if("学校".equals(address.getAddress_alias())){
            positionName= 3;
            homeRadio.setChecked(false);
            companyRadio.setChecked(false);
            schoolRadio.setChecked(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract
                        .PhoneLookup.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract
                        .Contacts._ID));
                cursor.close();
                //得到联系人的电话
                Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone
                        .CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                while (phones.moveToNext()) {
                    contactPhone = phones.getString(phones.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    handler.sendEmptyMessage(2);
                }
                phones.close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            case 101:
                for (int i = 0; i < permissions.length; i++) {
                    switch (grantResults[i]) {
                        default:
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the back, save, contacts and region views registered in initViews.
        switch (v.getId()) {
            case R.id.id_back://返回
                finish();
                break;
            case R.id.add_address_save://保存
                String contactName = nameEdit.getText().toString();
                String contactPhone = phoneEdit.getText().toString();
                String contactAddress = addressText.getText().toString();
                String detailAddress = detailAddressEdit.getText().toString();
                // The checks run in order: name, phone present, phone format, region text, detail
                // text. The first one that fails stops the save. A phone that fails
                // CommonUtil.isValidPhone returns here without a toast of its own.
                if (TextUtils.isEmpty(contactName)) {
                    ToastUtils.t("请填写收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtils.t("请填写收货人联系方式");
                    return;
                }
                if (!CommonUtil.isValidPhone(contactPhone)) {
                    return;
                }
                if (TextUtils.isEmpty(contactAddress)) {
                    ToastUtils.t("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtils.t("请填写详细地址");
                    return;
                }
                address.setTo_user(contactName);
                address.setPhone(contactPhone);
                if (province != null){
                    address.setProvince(province.getPtxt());
                    address.setProvince_id(province.getPid());
                }
                if (city != null){
                    address.setCity(city.getCtxt());
                    address.setCity_id(city.getCid());
                }
                if (district != null){
                    address.setDistrict(district.getDtxt());
                    address.setDistrict_id(district.getDid());
                }
                address.setAddress(detailAddress);
                // The alias is taken from the label of the checked radio. If positionName is still
                // -1, the alias in address is left unchanged.
                switch (positionName){//设置地址性质
                    case 1:
                        address.setAddress_alias(homeRadio.getText().toString());
                        break;
                    case 2:
                        address.setAddress_alias(companyRadio.getText().toString());
                        break;
                    case 3:
                        address.setAddress_alias(schoolRadio.getText().toString());
                        break;
                }
                saveAddress();
                break;
            case R.id.tongxunlu://获取通讯录
                // On API 23 and above, READ_CONTACTS is a runtime permission. If it is already
                // held, the picker opens at once; otherwise only the permission request is made.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!BaseActivity.lacksPermission(AddressAddActivity.this, android
                            .Manifest.permission.READ_CONTACTS)) {
                        pickContact();
                    } else {
                        requestContactPermission();
                    }
                } else {
                    pickContact();
                }
                break;
            case R.id.a_a_address://弹出选择地址窗口
                // Hides the keyboard before showing the popup. The callback stores the three
                // models and queues message 3 to show them as one line.
                hideSoftInput();
                new AddressPopWindow(context, 0, new AddressPopWindow.OnAddressCListener() {
                    @Override
                    public void onAddressSelected(AddressTools.ProvinceModel provinceModel, AddressTools.CityModel cityModel, AddressTools.DistModel districtModel) {
                        province = provinceModel;
                        city = cityModel;
                        district = districtModel;
                        handler.sendEmptyMessage(3);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so context is already available while BaseActivity's onCreate
        // runs.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        initViews();
        // Edit mode starts only when the extra is an AddressModel. That model becomes the one that
        // is saved, and isEditor is set before initData fills the form.
        if (getIntent().getSerializableExtra("AddressAddActivity_data") != null
                && getIntent().getSerializableExtra("AddressAddActivity_data") instanceof AddressModel
                ) {
            address = (AddressModel) getIntent().getSerializableExtra("AddressAddActivity_data");
            isEditor = true;
            initData();
        } else {
            address = new AddressModel();
        }
        // Attached last, so the radio checks made by initData do not go through the listener.
        initListener();
    }
}
