/*
 * Lets a member view and edit their profile (avatar, name, sex and phone) and shows a grid of
 * gifts for the current student. initData fills the fields from the inherited userModel and
 * requests the gift list. Results are posted to mHandler, whose message codes 1, 2 and 3 re-render
 * the fields, build the gift adapter and preview a picked avatar. Saving writes the name into
 * userModel. It then either uploads the picked avatar and chains into submitUserInfo with the
 * returned URL, or submits directly. A successful submit sets AppConfig.flagTwo and closes the
 * screen. avatarFile and avatarChanged carry a photo pick from onActivityResult to the save step.
 */
package cn.com.alvobex.old.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.GiftAdapter;
import cn.com.alvobex.old.api.GiftListRequest;
import cn.com.alvobex.old.api.UploadFileApi;
import cn.com.alvobex.old.api.UserInfoRequest;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.GiftAndJiangModel;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.view.GenderPopWindow;
import cn.com.alvobex.old.widget.FetchPhotoManager;
import cn.com.alvobex.old.widget.MostGridView;

import com.bumptech.glide.Glide;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParentInfoActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private TextView rightTitleView;
    private ImageView avatarImage;
    private EditText nameInput;
    private TextView sexView;
    private TextView phoneView;
    private MostGridView giftGrid;
    private GiftAdapter giftAdapter;

    /**
     * Target file for a camera capture, set in onCreate to avatar.jpg under the external storage
     * root; it is handed to FetchPhotoManager and read back when request code 100 returns.
     */
    private String avatarPath;
    /**
     * Set only in handler case 3, after a picked photo has been previewed; on save it decides
     * whether the avatar is uploaded before the profile is submitted. Nothing shown here resets it
     * to false.
     */
    private boolean avatarChanged = false;
    private File avatarFile;
    private List<GiftAndJiangModel> giftList = new ArrayList<GiftAndJiangModel>();

    /**
     * Submits the whole userModel, including the name and sex already written into it. Both
     * callbacks hide the loading indicator. Only an entry that is a UserModel counts as success;
     * any other entry leaves the screen open with the spinner hidden.
     */
    private void submitUserInfo() {
        new UserInfoRequest(this, userModel,
                new FetchEntryListener() {
                    @Override
                    public void onError(ErrorMsg error) {
                        showLoadingCancelable(false);
                        if (error != null) {
                            // An error with an empty description falls back to the upload_faild
                            // string; a null error only hides the spinner.
                            showToast(
                                    (TextUtils.isEmpty(error.getDesc()) == true) ? context.getResources().getString(R.string.upload_faild)
                                            : error.getDesc());
                        }
                    }

                    @Override
                    public void onEntryLoaded(Entry entry) {
                        showLoadingCancelable(false);
                        if (entry != null && entry instanceof UserModel) {
                            AppConfig.flagTwo = true;
                            finish();
                        }

                    }
                });
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.huiyuanziliao));
        rightTitleView = findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtils.getString2(R.string.save));
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);

        avatarImage = findViewById(R.id.info_p_aimg);
        nameInput = findViewById(R.id.info_p_nametv);
        sexView = findViewById(R.id.info_p_sextv);
        phoneView = findViewById(R.id.info_p_phoneTv);
        giftGrid = findViewById(R.id.gift_grid);

        findViewById(R.id.info_p_avatar).setOnClickListener(this);
        findViewById(R.id.info_p_sex).setOnClickListener(this);
    }

    /**
     * First leg of a save when the avatar changed. On a CommonModel result with a non-null
     * userModel, the returned URL becomes the profile picture and submitUserInfo continues the
     * chain. The early return keeps the spinner up until that submit finishes; every other outcome
     * hides it here.
     */
    private void uploadAvatar(File imageFile) {
        // 上传头像
        new UploadFileApi(this, imageFile,
                new FetchEntryListener() {
                    @Override
                    public void onError(ErrorMsg error) {
                        showLoadingCancelable(false);
                        if (null != error) {

                            showToast(
                                    (TextUtils.isEmpty(error.getDesc()) == true) ? context.getResources().getString(R.string.upload_faild)
                                            : error.getDesc());

                        }
                    }

                    @Override
                    public void onEntryLoaded(Entry entry) {
                        if (null != entry && entry instanceof CommonModel) {

                            if (null != userModel) {
                                userModel.setPic(((CommonModel) entry).getUrl());
                                submitUserInfo();
                                return;
                            }
                        }
                        showLoadingCancelable(false);
                    }
                });
    }

    /**
     * Permissions checked before the photo picker opens, using request code 101.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    protected void choosePhoto() {
        // The picker starts only when checkAndRequestPermissions returns true; otherwise this call
        // does nothing further.
        if (checkAndRequestPermissions(permissions, 101)) {
            FetchPhotoManager fpm = new FetchPhotoManager(this, avatarPath);
            fpm.start();
        }
    }

    /**
     * Fills the fields from userModel when it is present, then requests the gift list for the
     * current student number. The grid is updated through mHandler message 2 rather than from the
     * callback. An empty or null result keeps the previous gifts, and errors are ignored.
     */
    @Override
    protected void initData() {

        if (null != userModel) {
            if (!TextUtils.isEmpty(userModel.getPic())) {
                Glide.with(this).load(userModel.getPic()).into(avatarImage);
            }
            nameInput.setText(userModel.getName());
            sexView.setText(userModel.getSexTxt(userModel.getSex()));
            phoneView.setText(userModel.getTel());

        }

        new GiftListRequest(context, 2, StudentInfoManager.getInstance().getStudentNo(), new FetchEntryListListener() {

            @Override
            public void onEntryListLoaded(List entryList) {
                if (CommonUtil2.isNotEmpty(entryList)) {
                    // Clearing before addAll matters because initData runs on every resume;
                    // without it, each return to the screen would append duplicate gifts.
                    giftList.clear();
                    giftList.addAll(entryList);
                    mHandler.sendEmptyMessage(2);
                }
            }


            @Override
            public void onError(ErrorMsg error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 100 takes the camera file at avatarPath. Code 101 resolves the picked
        // content URI to a file path through the MediaStore DATA column.
        if (resultCode == RESULT_OK) {

            // 100: camera capture, 101: album pick
            if (requestCode == 100) {
                avatarFile = new File(avatarPath);
            } else if (requestCode == 101 && null != data) {
                String[] fileProjection = {MediaStore.Images.Media.DATA};
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(data.getData(), fileProjection,
                        null, null, null);
                // A cursor with no rows or a null path leaves avatarFile as it was, so an earlier
                // pick can still be previewed.
                if (null != cursor && cursor.moveToFirst()) {
                    int fileColumn = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String imagePath = cursor.getString(fileColumn);
                    if (null != imagePath) {
                        avatarFile = new File(imagePath);
                    }
                }
            }

            if (null != avatarFile) {
                mHandler.sendEmptyMessage(3);
            }

        } else if (resultCode == RESULT_CANCELED) {
            // Any canceled request, camera or album, shows the same cancel toast.
            showToastResource(R.string.cancel);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The name field keeps its unsaved edit; initData would reset it to userModel's
                    // stored name.
                    String editedName = nameInput.getText().toString();
                    initData();
                    nameInput.setText(editedName);
                    break;
                // A new GiftAdapter is created on each message 2, wrapping the shared giftList.
                case 2: {
                    giftAdapter = new GiftAdapter(context, giftList);
                    giftGrid.setAdapter(giftAdapter);
                    break;
                }
                case 3:
                    // The flag is set only after the preview is shown. A result that yields no
                    // file never reaches here and does not trigger an upload on save.
                    avatarChanged = true;
                    Glide.with(context).load(avatarFile).into(avatarImage);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        } else if (v.getId() == R.id.info_p_avatar) {
            choosePhoto();
        } else if (v.getId() == R.id.info_p_sex) {
            // The chosen gender is written into userModel immediately, not on save. Message 1 then
            // re-renders the fields so the sex text updates.
            new GenderPopWindow(this, new GenderPopWindow.ChooseGenderListener() {
                @Override
                public void onGenderChosen(int gender) {
                    if (null != userModel) {
                        userModel.setSex(gender);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            });
        } else if (v.getId() == R.id.right_title) {
            // Saving is refused with a toast when the name is empty, or when userModel is null.
            // Otherwise the spinner is shown before branching, and the callbacks of whichever
            // request runs turn it off.
            String name = nameInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showText("姓名不能为空");
            } else if (userModel != null) {
                userModel.setName(name);
                showLoadingCancelable(true);
                if (avatarChanged) {
                    uploadAvatar(avatarFile);
                } else {
                    submitUserInfo();
                }

            } else {
                Toast.makeText(appContext, "登录状态已经失效，请重新登陆！！！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so it already refers to this activity while
        // the base class's onCreate runs.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_parent);
        // avatarPath must be set before the picker can run, since choosePhoto passes it to
        // FetchPhotoManager.
        avatarPath = Environment.getExternalStorageDirectory().getPath() + "/avatar.jpg";
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fields and gift list are reloaded from userModel each time
        // the screen is shown again. A name already in the field keeps its unsaved edit.
        String shownName = nameInput.getText().toString();
        initData();
        if (!TextUtils.isEmpty(shownName)) {
            nameInput.setText(shownName);
        }
    }

}
