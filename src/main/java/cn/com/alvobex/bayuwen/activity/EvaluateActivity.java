/*
 * Lets a user score each teacher of one course, write a text comment and optionally attach up to
 * three pictures or one video, then posts the review. onCreate reads the course id and a mode flag
 * from the intent, builds the lists, loads the course's teachers and wires the item clicks. The
 * submit click puts the teacher scores and the text into shared fields. It then either posts at
 * once or uploads media first: pictures through UploadFileApi, or a video through a fetched Qiniu
 * token and UploadManager. Each upload callback then calls submitReview with its file list. The
 * picture and video lists each keep an empty-path placeholder entry, which the pickers remove
 * before opening and append again afterwards.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.EvaluateAdapter;
import cn.com.alvobex.bayuwen.adapter.UploadPicAdapter;
import cn.com.alvobex.bayuwen.adapter.UploadVedioAdapter;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MyCourseCommentModel;
import cn.com.alvobex.bayuwen.model.MyCourseListModel;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import cn.com.alvobex.old.api.MyCourseListRequest;
import cn.com.alvobex.old.api.QiniuTokenRequest;
import cn.com.alvobex.old.api.MyCourseCommentRequest;
import cn.com.alvobex.old.api.UploadFileApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.util.ListUtil;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {


    @BindView(R.id.id_back)
    public ImageView idBack;
    @BindView(R.id.up_evalute_linear)
    public LinearLayout upEvaluteLinear;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.right_title)
    public TextView rightTitle;
    @BindView(R.id.et_leaveMessage)
    public AppCompatEditText etLeaveMessage;
    @BindView(R.id.uppic_linear)
    public LinearLayout uppicLinear;
    @BindView(R.id.upvedio_linear)
    public LinearLayout upvedioLinear;
    @BindView(R.id.evalute_recy)
    public RecyclerView evaluteRecy;
    /**
     * Holds the ButterKnife binding made in onCreate so onDestroy can release the bound views.
     */
    public Unbinder unbinder;
    /**
     * Set by loadCourse's callback and null until the course request succeeds. The submit click
     * returns early and the score clicks do nothing while it is null.
     */
    public MyCourseListModel courseModel;
    public EvaluateAdapter evaluateAdapter;
    /**
     * Course id read from the intent extra "kid" and sent with both the course request and the
     * review. getStringExtra returns null when the extra is absent, which replaces the empty
     * default.
     */
    public String kid="";
    /**
     * Read from the intent, with a default of 0. Only when it is 1 does a successful review post
     * the reload events and close the screen. submitReview's parameter of the same name shadows
     * it, so that method reads it as EvaluateActivity.this.type.
     */
    public int type = 0;





    @Override
    public String getTitleText() {
        return "提交评价和我的印象";
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        unbinder = ButterKnife.bind(this);

        // Read before initViews and loadCourse, because the course request is made with kid.
        kid=getIntent().getStringExtra("kid");
        type=getIntent().getIntExtra("type",0);

        // initViews must run before setItemClickListeners, which attaches listeners to the
        // adapters initViews creates. loadCourse's callback also writes to evaluateAdapter, so
        // that adapter must exist first too.
        initViews();
        loadCourse();
        setItemClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @OnClick({R.id.id_back, R.id.up_evalute_linear,R.id.uppic_linear,R.id.upvedio_linear})
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.up_evalute_linear:

                // The three arrays are rebuilt on every submit so that a retry does not resend
                // entries from an earlier attempt. The upload callbacks append to them.
                picUrls = new JSONArray();
                teacherArray = new JSONArray();
                videoUrls = new JSONArray();

                // Without a teacher list no scores can be sent, so the click is ignored without
                // any message.
                if (courseModel == null || courseModel.getTeachers() == null) {
                    return;
                }

                try {
                    // Each teacher's current score comes from the score buttons handled in
                    // setItemClickListeners, so it reflects whatever the user last tapped.
                    for (int i = 0; i < courseModel.getTeachers().size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tid", courseModel.getTeachers().get(i).getTid());
                        jsonObject.put("name", courseModel.getTeachers().get(i).getName());
                        jsonObject.put("score", courseModel.getTeachers().get(i).getScore());
                        teacherArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The text check comes before any upload starts, so an empty comment never
                // triggers a token request or a file transfer.
                if (TextUtils.isEmpty(ListUtil.getText(etLeaveMessage))) {
                    ToastUtil.show("请先输入文字作业");
                    return;
                }

                content=etLeaveMessage.getText().toString();

                // each list always holds the empty placeholder entry, so more than one means something was picked
                if (selectedVideos.size() > 1) {
                    // Video path: fetchQiniuToken gets an upload token, uploadVideo sends the
                    // file, and its completion handler submits with file_type "2".
                    fetchQiniuToken();
                }
                if (selectedPics.size() > 1) {
                    // Picture path: uploadPictures sends the files and submits with file_type "1"
                    // once the server returns their URLs.
                    uploadPictures();
                }
                // Only the placeholders remain, so the review goes out at once with file_type "0"
                // and no file list.
                if (selectedPics.size()==1 && selectedVideos.size()==1) {
                    showLoading(true);
                    submitReview("0",null);
                }
                break;
            case R.id.uppic_linear:

                recyclerPic.setVisibility(View.VISIBLE);
                recyclerVedio.setVisibility(View.GONE);
                uploadPicAdapter.setEditMode(true);

                uppicVideo.setVisibility(View.GONE);
                // The list carries the placeholder, so more than 3 entries means three pictures
                // are already picked. For example, 3 picks plus the placeholder gives 4, and the
                // toast is shown instead of the picker.
                if (selectedPics.size() > 3) {
                    ToastUtil.show("最多允许上传三张图片");

                } else {

                    openImagePicker();
                }

                break;
            case R.id.upvedio_linear:

                recyclerPic.setVisibility(View.GONE);
                recyclerVedio.setVisibility(View.VISIBLE);
                uploadVideoAdapter.setEditMode(true);
                uppicVideo.setVisibility(View.GONE);

                openVideoPicker();

                break;
            default:
                break;

        }
    }

    /**
     * Filled by fetchQiniuToken and read by uploadVideo, both for the upload token and for the
     * domain that prefixes the uploaded file's hash.
     */
    public QiniuTokenModel qiniuTokenModel;

    /**
     * Shows the loading indicator for the whole video upload. On failure it hides the indicator
     * and shows the server's message; otherwise it chains into uploadVideo.
     */
    private void fetchQiniuToken() {
        showLoading(true);
        new QiniuTokenRequest(this, new ResultCallback<QiniuTokenModel>() {
            @Override
            public void onResult(QiniuTokenModel result, ErrorMsg errorMsg) {
                if (result != null) {
                    qiniuTokenModel = result;
                    uploadVideo();
                } else {
                    showLoading(false);
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }


    private void uploadVideo() {

        UploadManager uploadManager = new UploadManager();
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null);


        // Collects the real video files and skips the empty-path placeholder. openVideoPicker uses
        // singleChoice, so at most one file remains, and only the first is uploaded.
        List<File> files = new ArrayList<>();
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (AlbumFile albumFile : selectedVideos) {
                if (!TextUtils.isEmpty(albumFile.getPath())) {
                    files.add(new File(albumFile.getPath()));
                }
            }
        }

        // A null key leaves the stored name to the service, and the key and hash are read back
        // from the response instead. The completion handler runs once and either posts the review
        // or reports failure.
        uploadManager.put(files.get(0), null, qiniuTokenModel.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {

                if (info.isOK()) {

                    response.toString();
                    JSONObject jsonObject = null;
                    try {

                        String filehash = response.getString("hash");
                        String filekey = response.getString("key");
                        jsonObject = new JSONObject();
                        // The stored URL is the token's domain, then "/", then the file hash. For
                        // example, domain D and hash H give D/H, and the key becomes the entry's
                        // name.
                        jsonObject.put("url", qiniuTokenModel.getDomain() + "/" + filehash);
                        jsonObject.put("name", filekey);
                        videoUrls.put(jsonObject);

                        submitReview("2", videoUrls);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoading(false);
                        ToastUtil.show("上传失败");
                    }


                } else {
                    showLoading(false);
                    ToastUtil.show("上传失败");
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // percent runs from 0 to 1, so 1000 is reached only at full completion; the cast
                // truncates, so 0.9995 gives 999. The indicator is hidden here even though the
                // review request is still pending.
                int uploadProgress = (int) (percent * 1000);
                if (uploadProgress == 1000) {
                    showLoading(false);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // The upload is never cancelled, so it keeps running if the user leaves the
                // screen.
                return false;
            }
        }));


    }

    /**
     * These fields are shared between the submit click, the upload callbacks and submitReview.
     * teacherArray and content are set on click, and the two file arrays are filled by the
     * uploads.
     */
    public JSONArray picUrls = null;
    public JSONArray teacherArray = null;
    public JSONArray videoUrls = null;
    public String content;


    /**
     * Fetches the course for kid. On success it stores the course as courseModel and hands the
     * teacher list to the rating list; on failure it only shows the error text.
     */
    private void loadCourse() {
        new MyCourseListRequest(this, kid, new ResultCallback<MyCourseListModel>() {
            @Override
            public void onResult(MyCourseListModel result, ErrorMsg errorMsg) {
                if (result != null) {
                    courseModel = result;
                    // Finds the longest teacher name and passes that length to
                    // evaluateAdapter.setSelectedScore. For example, names of length 2 and 4 give
                    // 4, and an empty or null teacher list gives 0.
                    int i = 0;
                    for (int i1 = 0; courseModel.getTeachers() != null && i1 < courseModel.getTeachers().size(); i1++) {
                        if (courseModel.getTeachers().get(i1).getName().length() > i) {
                            i = courseModel.getTeachers().get(i1).getName().length();
                        }
                    }
                    evaluateAdapter.setSelectedScore(i);

                    // setNewData runs only for a non-empty teacher list; otherwise the adapter
                    // keeps the empty data it was built with in initViews.
                    if(courseModel.getTeachers()!=null&&courseModel.getTeachers().size()>0)
                        evaluateAdapter.setNewData(courseModel.getTeachers());
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * Uploads all picked files in one UploadFileApi request. It turns each returned entry into a
     * url/name object in picUrls and submits with file_type "1". A null or empty result hides the
     * loading indicator and reports failure.
     */
    private void uploadPictures() {
        showLoading(true);
        List<File> files = new ArrayList<>();
        for (AlbumFile albumFile : selectedPics) {
            // An empty path marks the placeholder, which has no file behind it.
            if (!TextUtils.isEmpty(albumFile.getPath())) {
                files.add(new File(albumFile.getPath()));
            }
        }

        if (files.size() > 0) {
            new UploadFileApi(this, files, new ResultCallback<List<CommonModel>>() {

                @Override
                public void onResult(List<CommonModel> result, ErrorMsg errorMsg) {

                    if (result != null && result.size() > 0) {

                        for (int i = 0; i < result.size(); i++) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // Concatenating with an empty string turns a null URL into the
                                // text "null", so the "url" field is always present.
                                jsonObject.put("url", "" + result.get(i).getUrl());
                                jsonObject.put("name", result.get(i).getName());
                                picUrls.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        submitReview("1", picUrls);
                    } else {
                        showLoading(false);
                        ToastUtil.show("上传失败");
                    }


                }
            });
        }else {
            // Reached only when every entry has an empty path. The submit click calls this method
            // only when more than one entry exists.
            ToastUtil.show("请选择图片");
        }
    }


    /**
     * Posts the review with kid, the teacher scores, the text, a fixed "other" value of "1" and
     * the file type. teacherArray and content must already have been set by the submit click,
     * because they are read here without checks. The file type is "0" for text only, "1" for
     * pictures and "2" for a video.
     */
    private void submitReview(String type,JSONArray fileUrls) {

        HashMap<String, String> postdata = new HashMap<>();
        postdata.put("kid", kid);
        postdata.put("teachers", teacherArray.toString());
        postdata.put("content", content);
        postdata.put("other", "1");
        postdata.put("file_type", type);

        // file_url is sent only with uploaded files, so fileUrls may be null when the type is "0".
        if(!type.equals("0"))
            postdata.put("file_url", fileUrls.toString());


        new MyCourseCommentRequest(EvaluateActivity.this, postdata, new ResultCallback<MyCourseCommentModel>() {

            @Override
            public void onResult(MyCourseCommentModel result, ErrorMsg errorMsg) {
                // Every reply ends the loading state begun by the submit click or by an upload.
                showLoading(false);
                if (result != null) {

                    if (result.isResult()) {
                        ToastUtil.show("评论成功");
                        // Only when the screen was opened with type 1 are the reload and login
                        // events posted and the screen closed. Otherwise it stays open after the
                        // success toast.
                        if (EvaluateActivity.this.type==1){
                            EventBus.getDefault().post(new EventMessage.Reload(1));
                            EventBus.getDefault().post(new EventMessage.LoginEvent(5));
                            finish();

                        }
                    } else {
                        ToastUtil.show("评论失败");
                    }
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }


        });
    }

    /**
     * Must run after initViews, because all three adapters are created there.
     */
    public void setItemClickListeners() {

        evaluateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (courseModel != null) {
                    // The three buttons set scores 2, 3 and 1 on the tapped teacher, and the full
                    // list is redrawn. The values go out in teacherArray on the next submit.
                    switch (view.getId()) {
                        case R.id.jibenmanyi:
                            courseModel.getTeachers().get(position).setScore(2);
                            evaluateAdapter.notifyDataSetChanged();
                            break;
                        case R.id.butaimanyi:
                            courseModel.getTeachers().get(position).setScore(3);
                            evaluateAdapter.notifyDataSetChanged();
                            break;
                        case R.id.manyi:
                            courseModel.getTeachers().get(position).setScore(1);
                            evaluateAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        uploadPicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:

                        // position indexes selectedPics directly, because the adapter was given
                        // that same list through setNewData.
                        selectedPics.remove(position);
                        // When only the placeholder is left, the adapter is cleared and the
                        // uppicVideo panel is shown again.
                        if (selectedPics.size() > 1) {
                            uploadPicAdapter.setNewData(selectedPics);
                            uppicVideo.setVisibility(View.GONE);
                        }else{
                            uploadPicAdapter.setNewData(null);
                            uppicVideo.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        // Any other child reopens the picker unless the list already holds three
                        // pictures plus the placeholder.
                        if (selectedPics.size() > 3) {
                            ToastUtil.show("最多允许上传三张图片");
                        } else {
                            openImagePicker();
                        }
                        break;
                }
            }
        });


        uploadVideoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                if (view.getId() == R.id.delete) {
                    // As with pictures, the position indexes selectedVideos, which is the list
                    // last handed to the adapter.
                    selectedVideos.remove(position);

                    if (selectedVideos.size() > 1) {
                        uploadVideoAdapter.setNewData(selectedVideos);
                        uppicVideo.setVisibility(View.GONE);
                    }else{
                        uploadVideoAdapter.setNewData(null);
                        uppicVideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // More than one entry means one video plus the placeholder, which is the
                    // single-video limit.
                    if (selectedVideos.size() > 1) {
                        ToastUtil.show("最多允许传一个视频");
                    } else {
                        openVideoPicker();
                    }


                }
            }
        });

    }



    /**
     * Sets up the rating list, which stays empty until loadCourse fills it, and two 3-column
     * grids. Each media list is seeded with its placeholder before it is handed to its adapter.
     */
    public void initViews() {
        titleName.setText("我的印象");

        evaluteRecy.setLayoutManager(new LinearLayoutManager(this));
        evaluteRecy.addItemDecoration(new DividerItemDecoration(getResources(),R.color.white,R.dimen.dp_8, 1));

        evaluateAdapter = new EvaluateAdapter(null);
        evaluteRecy.setAdapter(evaluateAdapter);


        recyclerPic.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerPic.addItemDecoration(new GridItemDecoration(this));

        recyclerVedio.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerVedio.addItemDecoration(new GridItemDecoration(this));

        // an entry with an empty path always sits in each list besides the picked files
        selectedPics = new ArrayList<>();
        picPlaceholder = new AlbumFile();
        picPlaceholder.setPath("");
        selectedPics.add(picPlaceholder);
        uploadPicAdapter = new UploadPicAdapter(selectedPics);
        recyclerPic.setAdapter(uploadPicAdapter);


        selectedVideos = new ArrayList<>();
        videoPlaceholder = new AlbumFile();
        videoPlaceholder.setPath("");
        selectedVideos.add(videoPlaceholder);
        uploadVideoAdapter = new UploadVedioAdapter(selectedVideos);
        recyclerVedio.setAdapter(uploadVideoAdapter);
    }


    @BindView(R.id.uppic_video)
    public LinearLayout uppicVideo;
    @BindView(R.id.recycler_pic)
    public RecyclerView recyclerPic;
    @BindView(R.id.recycler_vedio)
    public RecyclerView recyclerVedio;


    public UploadPicAdapter uploadPicAdapter;
    public ArrayList<AlbumFile> selectedPics;
    public AlbumFile picPlaceholder;

    /**
     * The placeholder is removed first so that checkedList marks only real files as already
     * selected. Both the result path and the cancel path append it again, which keeps it last in
     * the list.
     */
    private void openImagePicker() {
        selectedPics.remove(picPlaceholder);

        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(3)
                .checkedList(selectedPics)
                .widget(Widget.newDarkBuilder(this)
                        .title("选择图片")
                        .toolBarColor(ContextCompat.getColor(EvaluateActivity.this,R.color.colorPrimary))
                        .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's list replaces selectedPics, so the adapter is given the new
                        // object through setNewData rather than being notified of a change.
                        selectedPics = result;
                        selectedPics.add(picPlaceholder);
                        if (selectedPics.size() > 1) {
                            uploadPicAdapter.setNewData(selectedPics);
                            uppicVideo.setVisibility(View.GONE);
                        }else{
                            uploadPicAdapter.setNewData(null);
                            uppicVideo.setVisibility(View.VISIBLE);
                        }
                    }
                }).onCancel(new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                // On cancel the previous picks are kept unchanged, and only the placeholder
                // removed before opening is restored.
                selectedPics.add(picPlaceholder);
                if (selectedPics.size() > 1) {
                    uploadPicAdapter.setNewData(selectedPics);
                    uppicVideo.setVisibility(View.GONE);
                }else{
                    uploadPicAdapter.setNewData(null);
                    uppicVideo.setVisibility(View.VISIBLE);
                }
            }
        }).start();
    }


    public UploadVedioAdapter uploadVideoAdapter;
    public AlbumFile videoPlaceholder;
    public ArrayList<AlbumFile> selectedVideos;

    /**
     * Follows openImagePicker's pattern: the placeholder is removed before the picker opens and
     * appended again on both result and cancel. singleChoice limits the selection to one video.
     */
    private void openVideoPicker() {
        selectedVideos.remove(videoPlaceholder);

        Album.video(this)
                .singleChoice()
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The single picked video plus the placeholder makes two entries, so the
                        // list is shown and the add panel hidden.
                        selectedVideos = result;
                        selectedVideos.add(videoPlaceholder);
                        if (selectedVideos.size() > 1) {
                            uploadVideoAdapter.setNewData(selectedVideos);
                            uppicVideo.setVisibility(View.GONE);
                        }else{
                            uploadVideoAdapter.setNewData(null);
                            uppicVideo.setVisibility(View.VISIBLE);
                        }
                    }
                }).onCancel(new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {

                selectedVideos.add(videoPlaceholder);

                if (selectedVideos.size() > 1) {
                    uploadVideoAdapter.setNewData(selectedVideos);
                    uppicVideo.setVisibility(View.GONE);
                }else{
                    uploadVideoAdapter.setNewData(null);
                    uppicVideo.setVisibility(View.VISIBLE);
                }

            }
        }).start();


    }

}
