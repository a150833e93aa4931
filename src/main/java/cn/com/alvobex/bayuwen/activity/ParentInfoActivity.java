/*
 * Edits the parent's profile. It shows the name, sex, phone and avatar held in userModel, plus a
 * grid of gifts loaded from GiftListApi. Tapping the avatar opens AvatarPickerDialog, and the
 * picked image comes back through onActivityResult. Handler message 3 then shows the image and
 * sets avatarChanged. Save writes the typed name into userModel, uploads the avatar first if
 * avatarChanged is set, and then sends UpdateUserApi. A UserModel reply sets
 * MyApplication.userInfoChanged and closes the page. Handler codes 1–3 move UI updates onto the
 * thread the handler was created on.
 */
package cn.com.alvobex.bayuwen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.GiftAndJiangModel;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.bayuwen.widget.MostGridView;

import lib.app.base.core.account.AccountUtil;
import lib.app.base.core.adapter.GiftAdapter;
import lib.app.base.core.api.GiftListApi;
import lib.app.base.core.api.UpdateUserApi;
import lib.app.base.core.api.UploadAvatarApi;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.callback.LoginCallback;
import lib.app.base.core.dialog.SexPickerDialog;
import lib.app.base.core.ui.AvatarPickerDialog;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：编辑家长信息页面
 */

public class ParentInfoActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public TextView rightTitleView;
    public ImageView avatarView;
    public EditText nameEdit;
    public TextView sexView;
    public TextView phoneView;
    public MostGridView giftGrid;

    public GiftAdapter giftAdapter;

    public static final String DATA_DIR = "data";
    public static final String AVATAR_FILE_NAME = "avatar.jpg";
    /**
     * Set in onCreate to avatar.jpg at the external storage root. It is handed to the picker
     * dialog and read back for request code 100.
     */
    public String avatarPath;
    public File avatarFile;
    /**
     * Only handler message 3 sets this flag, and Save uses it to decide whether to upload the
     * avatar before submitting the profile.
     */
    public boolean avatarChanged = false;

    /**
     * The same list object backs each GiftAdapter built in message 2. It is refreshed in place by
     * clearing it and adding the new items.
     */
    public List<GiftAndJiangModel> giftList = new ArrayList<>();

    /**
     * These permissions are checked before the picker opens, using request code 101.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //资料修改
                    // refreshData writes userModel's name back into nameEdit, so the text typed so
                    // far is saved first and restored afterward. For example, if the user types
                    // "Li" without saving and then picks a sex, the field still shows "Li".
                    String editedName = nameEdit.getText().toString();
                    refreshData();
                    nameEdit.setText(editedName);
                    break;
                case 2: //获取奖品列表
                    // A new adapter is built over giftList each time a list arrives, instead of
                    // notifying the old one.
                    giftAdapter = new GiftAdapter(context, giftList);
                    giftGrid.setAdapter(giftAdapter);
                    break;
                case 3: //显示选中的头像
                    avatarChanged = true;
                    Glide.with(context).load(avatarFile).into(avatarView);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_parent);
        avatarPath = Environment.getExternalStorageDirectory().getPath() + "/" + AVATAR_FILE_NAME;
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground. It reloads the gifts and resets the name field
        // from userModel, which replaces any unsaved text.
        refreshData();
    }

    @Override
    public String getPageTitle() {
        return "编辑家长信息页面";
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.huiyuanziliao));
        rightTitleView = (TextView) findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtil.getString(R.string.save));
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.info_p_aimg);
        nameEdit = (EditText) findViewById(R.id.info_p_nametv);
        sexView = (TextView) findViewById(R.id.info_p_sextv);
        phoneView = (TextView) findViewById(R.id.info_p_phoneTv);
        giftGrid = (MostGridView) findViewById(R.id.gift_grid);
        findViewById(R.id.info_p_avatar).setOnClickListener(this);
        findViewById(R.id.info_p_sex).setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        // When userModel is null, the profile fields are left untouched and only the gift request
        // is made.
        if (userModel != null) {
            if (!TextUtils.isEmpty(userModel.getPic())) {
                Glide.with(this).load(userModel.getPic()).into(avatarView);
            }

            nameEdit.setText(userModel.getName());
            sexView.setText(userModel.getSexTxt(userModel.getSex()));
            phoneView.setText(userModel.getTel());
        }
        // On success the items are copied into giftList and message 2 is posted. An empty or null
        // list leaves the grid unchanged, and a failure is ignored.
        new GiftListApi(context, 2, AccountUtil.getUserId(context), new ChildListCallback() {
            @Override
            public void onListLoaded(List list) {
                if (ListUtil.isNotEmpty(list)) {
                    giftList.clear();
                    giftList.addAll(list);
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onListFailed(ErrorMsg errorMsg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 takes the file at avatarPath. Code 101 resolves the returned content URI to a
        // path through the DATA column, using the first row only. A RESULT_OK posts message 3
        // when avatarFile holds a file at that point.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                avatarFile = new File(avatarPath);
            } else if (requestCode == 101 && data != null) {
                String[] proj = {MediaStore.Images.Media.DATA};
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picked = cursor.getString(column_index);
                    if (picked != null) {
                        avatarFile = new File(picked);
                    }
                }
            }
            if (avatarFile != null) {
                handler.sendEmptyMessage(3);
            }
        } else if (resultCode == RESULT_CANCELED) {
            showToastRes(R.string.cancel);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.info_p_avatar: //点头像
                pickAvatar();
                break;
            case R.id.info_p_sex: //点性别
                new SexPickerDialog(ParentInfoActivity.this, new SexPickerDialog.OnSexSelectedListener() {
                    @Override
                    public void onSexSelected(int sex) {
                        // The chosen sex only changes the in-memory userModel. It is sent to the
                        // server together with the rest of the profile on Save, and message 1
                        // redraws the fields meanwhile.
                        UserModel user = userModel;
                        if (user != null) {
                            user.setSex(sex);
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
                break;
            case R.id.right_title: //保存
                // The name must be non-empty before anything else happens. The loading indicator
                // stays up until the final callback of the upload-then-submit chain hides it.
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("姓名不能为空");
                    return;
                }
                if (userModel != null) {
                    userModel.setName(name);
                    showLoading(true);
                    if (avatarChanged) {
                        uploadAvatar(avatarFile);
                    } else {
                        submitProfile();
                    }
                } else {
                    Toast.makeText(activity,"登录状态已经失效，请重新登陆！！！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void pickAvatar() {//选择头像
        // The picker opens only when checkPermissions returns true for the requested permissions.
        if (checkPermissions(permissions, 101)) {
            AvatarPickerDialog avatarDialog = new AvatarPickerDialog(this, avatarPath);
            avatarDialog.open();
        }
    }

    //上传头像
    private void uploadAvatar(File file) {
        new UploadAvatarApi(this, file, new LoginCallback() {
            @Override
            public void onEntryLoaded(Entry entry) {
                // Only a CommonModel reply with a non-null userModel continues: its URL becomes
                // the user's picture and submitProfile runs. The return leaves the loading
                // indicator for submitProfile to hide. Any other reply hides it here.
                if (entry != null && entry instanceof CommonModel) {
                    CommonModel m = (CommonModel) entry;
                    UserModel user = userModel;
                    if (user != null) {
                        user.setPic(m.getUrl());
                        submitProfile();
                        return;
                    }
                }
                showLoading(false);
            }

            @Override
            public void onEntryFailed(ErrorMsg e) {
                showLoading(false);
                if (e != null) {
                    // Falls back to the upload_faild string when the error has an empty
                    // description.
                    showToast(TextUtils.isEmpty(e.getDesc()) ? context.getResources().getString(R.string.upload_faild) : e.getDesc());
                }
            }
        });
    }

    private void submitProfile() {
        new UpdateUserApi(this, userModel, new LoginCallback() {
            @Override
            public void onEntryLoaded(Entry entry) {
                showLoading(false);
                // Only a UserModel reply sets the application flag and closes the page. Any other
                // reply hides the loading indicator and keeps the page open.
                if (entry != null && entry instanceof UserModel) {
                    MyApplication.userInfoChanged = true;
                    finish();
                }
            }

            @Override
            public void onEntryFailed(ErrorMsg e) {
                showLoading(false);
                if (e != null) {
                    showToast(TextUtils.isEmpty(e.getDesc()) ? context.getResources().getString(R.string.upload_faild) : e.getDesc());
                }
            }
        });
    }
}
