/*
 * Collects homework as text plus a grid of picked images and sends it in two network steps. The
 * picked files go to UploadPicApi first; the url and name it returns for each picture are packed
 * into a JSON array, which submitJob posts with kid, cid and the text through SubmitJobApi.
 * Without pictures, the upload is skipped and an empty array is posted. selectedPics is shared by
 * the grid adapter, the picker and submit. It always ends with one placeholder entry whose empty
 * path marks the add cell, and submit drops that entry by its empty path.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.UploadPicAdapter;
import cn.com.alvobex.bayuwen.api.SubmitJobApi;
import cn.com.alvobex.bayuwen.api.UploadPicApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.event.HomeworkSubmittedEvent;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands in the homework of a lesson not handed in yet (WorkListActivity opens it with "kid",
 * "cid", "titleName" the course, "courseName" the lesson and "data_time" its start): the text and
 * the pictures picked; the pictures are uploaded first. Once the homework is taken the list reloads
 * (HomeworkSubmittedEvent) and the screen closes.
 */
public class UploadPicActivity extends BaseActivity {

    /**
     * Homework text: submit trims it only to test for emptiness, and submitJob posts it untrimmed.
     */
    @BindView(R.id.content)
    public AppCompatEditText content;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.id_back)
    public ImageView idBack;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.right_title)
    public TextView rightTitle;
    @BindView(R.id.titlecourse_name)
    public TextView titlecourseName;
    @BindView(R.id.course_name)
    public AppCompatTextView courseName;
    @BindView(R.id.date_name)
    public AppCompatTextView dateName;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;

    /**
     * Both ids come from the launching intent and are posted unchanged with the homework;
     * getStringExtra gives null for a missing extra.
     */
    public String kid;
    public String cid;

    /**
     * In edit mode; the child clicks it reports are handled by the listener set in onCreate.
     */
    public UploadPicAdapter uploadPicAdapter;
    // the last entry, with an empty path, is the adapter's add-picture slot
    public ArrayList<AlbumFile> selectedPics;
    /**
     * The add slot is always this one object, because openImagePicker removes it by identity and
     * appends the same instance again.
     */
    public AlbumFile picPlaceholder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        unbinder = ButterKnife.bind(this);

        kid = getIntent().getStringExtra("kid");
        cid = getIntent().getStringExtra("cid");
        titleName.setText("上传作业");
        rightTitle.setText("提交");
        titlecourseName.setText(getIntent().getStringExtra("titleName"));
        courseName.setText(getIntent().getStringExtra("courseName"));
        dateName.setText(getIntent().getStringExtra("data_time"));

        // The list starts with only the placeholder, so the grid first shows just the add cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        selectedPics = new ArrayList<>();
        picPlaceholder = new AlbumFile();
        picPlaceholder.setPath("");
        selectedPics.add(picPlaceholder);
        uploadPicAdapter = new UploadPicAdapter(selectedPics);
        uploadPicAdapter.setEditMode(true);
        recyclerView.setAdapter(uploadPicAdapter);
        uploadPicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a delete control removes that entry by position. Any other child tap on
                // the last cell, the placeholder, opens the picker; with two pictures picked the
                // size is 3, so position 2 opens it.
                if (view.getId() == R.id.delete) {
                    selectedPics.remove(position);
                    uploadPicAdapter.notifyDataSetChanged();
                } else if (position == selectedPics.size() - 1) {
                    openImagePicker();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * ButterKnife routes the back arrow and the right-hand title text here, and that title text
     * acts as the submit button.
     */
    @OnClick({R.id.id_back, R.id.right_title})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.right_title:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The picker gets selectedPics as its checked list, so earlier picks stay ticked. On a result
     * the field is replaced by the picker's own list, so the adapter is given it with setNewData
     * instead of being only notified.
     */
    private void openImagePicker() {
        // The placeholder is taken out while the picker has the list, and put back last.
        selectedPics.remove(picPlaceholder);
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .checkedList(selectedPics)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        selectedPics = result;
                        selectedPics.add(picPlaceholder);
                        uploadPicAdapter.setNewData(selectedPics);
                    }
                }).onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        // Cancelling keeps the earlier picks; only the placeholder removed before
                        // start has to be put back before the grid refreshes.
                        selectedPics.add(picPlaceholder);
                        uploadPicAdapter.notifyDataSetChanged();
                    }
                }).start();
    }

    /**
     * One File is made for each entry with a non-empty path, which leaves out the placeholder; two
     * pictures plus the placeholder give two files. Sending is refused only when the trimmed text
     * and the file list are both empty, so spaces alone are rejected while spaces plus a picture
     * pass.
     */
    private void submit() {
        List<File> files = new ArrayList<>();
        for (AlbumFile albumFile : selectedPics) {
            if (!TextUtils.isEmpty(albumFile.getPath())) {
                files.add(new File(albumFile.getPath()));
            }
        }
        if (TextUtils.isEmpty(content.getText().toString().trim()) && files.isEmpty()) {
            ToastUtil.show("请先输入作业内容或选择图片");
            return;
        }
        showLoading(true);
        // Text-only homework skips the upload and posts an empty array, whose string form is [].
        if (files.isEmpty()) {
            submitJob(new JSONArray());
            return;
        }
        new UploadPicApi(this, files, new ResponseCallBack<List<CommonModel>>() {
            @Override
            public void result(List<CommonModel> result, ErrorMsg errorMsg) {
                // A null or empty upload result counts as failure: loading stops, and the server's
                // description is shown, or a generic message when there is none.
                if (result == null || result.isEmpty()) {
                    showLoading(false);
                    ToastUtil.show(errorMsg != null ? errorMsg.getDesc() : "上传失败");
                    return;
                }
                // Each uploaded picture becomes an object with url and name keys, kept in the
                // order of the result list.
                JSONArray pics = new JSONArray();
                try {
                    for (CommonModel uploaded : result) {
                        JSONObject pic = new JSONObject();
                        pic.put("url", uploaded.getUrl());
                        pic.put("name", uploaded.getName());
                        pics.put(pic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                submitJob(pics);
            }
        });
    }

    private void submitJob(JSONArray pics) {
        HashMap<String, String> postdata = new HashMap<>();
        postdata.put("kid", kid);
        postdata.put("cid", cid);
        postdata.put("content", content.getText().toString());
        // The picture array travels as a single JSON string field, for example a list of url/name
        // objects.
        postdata.put("job_img", pics.toString());
        new SubmitJobApi(this, postdata, new ResponseCallBack<Boolean>() {
            @Override
            public void result(Boolean taken, ErrorMsg errorMsg) {
                showLoading(false);
                // On acceptance, the event lets listening screens reload before this one closes.
                // On refusal the screen stays open with its text and pictures, so the user can try
                // again.
                if (taken) {
                    ToastUtil.show("提交成功");
                    EventBus.getDefault().post(new HomeworkSubmittedEvent());
                    finish();
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }
}
