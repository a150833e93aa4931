/*
 * Screen where a user rates each teacher of a course, writes a text comment and can attach
 * pictures or one video before submitting. onCreate binds views, reads the course id and entry
 * type from the intent, builds the three lists, loads the course and only then wires item clicks.
 * The picture and video lists each keep one blank placeholder entry, so a size above one means
 * real files are present. Submitting turns the teacher scores into JSON and uploads pictures
 * through the file API or the video through a token-based uploader. It then posts everything
 * through submitComment with a file type of 0, 1 or 2.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.PicUploadAdapter;
import cn.com.alvobex.old.adapter.TeacherEvaluateAdapter2;
import cn.com.alvobex.old.adapter.UploadPicAdapter;
import cn.com.alvobex.old.api.MyCourseCommentRequest;
import cn.com.alvobex.old.api.MyCourseListRequest;
import cn.com.alvobex.old.api.QiniuTokenRequest;
import cn.com.alvobex.old.api.UploadFileApi;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.event.PriceHolder;
import cn.com.alvobex.old.upload.qiniu.storage.CancelChecker;
import cn.com.alvobex.old.upload.qiniu.storage.QiniuUploader;
import cn.com.alvobex.old.upload.qiniu.storage.ProgressListener;
import cn.com.alvobex.old.upload.qiniu.storage.UploadCompleteListener;
import cn.com.alvobex.old.upload.qiniu.storage.UploadTask;
import cn.com.alvobex.old.lib.qiniu.http.QiniuResponse;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MyCourseCommentModel;
import cn.com.alvobex.bayuwen.model.MyCourseListModel;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.a_2;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.f.f_2;
import com.yanzhenjie.album.f.j_2;

import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程评价
 */

public class EvaluateActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;

    //上传评论
    private AppCompatEditText messageEdit;
    /**
     * One row per teacher of the course; rows carry the three rating buttons handled in
     * setListeners.
     */
    private RecyclerView evaluateList;
    /**
     * Shown while neither list holds a real file; hidden once a picker returns a file or a pick
     * button is tapped.
     */
    private LinearLayout uploadHintLayout;
    /**
     * The two pick buttons switch which grid is visible, so after a tap only the pictures grid or
     * the video grid shows.
     */
    private LinearLayout picturePickLayout;
    private LinearLayout videoPickLayout;
    private RecyclerView pictureRecycler;
    private RecyclerView videoRecycler;
    /**
     * Tapping this runs the submit branch of onClick.
     */
    private LinearLayout submitLayout;

    /**
     * Created empty in initData and filled when loadCourse returns; its row positions index
     * straight into courseModel's teacher list.
     */
    private TeacherEvaluateAdapter2 teacherAdapter;
    /**
     * Null until loadCourse succeeds; rating clicks and submission both return early while it is
     * null, and scores are written into its teacher objects rather than kept separately.
     */
    private MyCourseListModel courseModel;

    //多张图片
    //待选图片
    ArrayList<AlbumFile> pictureFiles;
    /**
     * The blank-path entry kept last in pictureFiles; pickers take it out before use and append it
     * again afterward, so pictureFiles.size() is the picture count plus one.
     */
    AlbumFile picturePlaceholder;
    UploadPicAdapter pictureAdapter;
    //多个视频
    //待选视频
    ArrayList<AlbumFile> videoFiles;
    /**
     * Same role as picturePlaceholder, for videoFiles.
     */
    AlbumFile videoPlaceholder;
    PicUploadAdapter videoAdapter;

    /**
     * Set by fetchUploadToken's callback just before uploadVideo runs; supplies the upload token
     * and the domain used to build the stored video URL.
     */
    private QiniuTokenModel tokenModel;


    /**
     * These three arrays stay null until the first submit tap, which recreates them on every tap
     * so each attempt appends to empty arrays.
     */
    private JSONArray pictureUrls = null;
    private JSONArray teacherScores = null;
    private JSONArray videoUrls = null;
    private String content;//评论内容
    private String courseId = "";//课程id
    /**
     * Read from the intent extra "type" with default 0; only the value 1 makes a successful submit
     * post the two events and close the screen.
     */
    private int evaluateType = 0;


    /**
     * Uploads the chosen video with the stored token and, once the service confirms, records its
     * URL and submits with file type 2. Empty paths are dropped and only the first remaining file
     * is sent; tokenModel must already be set.
     */
    private void uploadVideo() {
        QiniuUploader mQiniuUploader = new QiniuUploader();
        UploadTask mUploadOption = new UploadTask(null, null, false, new ProgressListener() {
            @Override
            public void onProgress(String key, double percent) {

            }
        }, null);
        List<File> files = new ArrayList<>();
        if (videoFiles != null && videoFiles.size() > 0) {
            for (AlbumFile albumFile : videoFiles) {
                if (!TextUtils.isEmpty(albumFile.f()))
                    files.add(new File(albumFile.f()));
            }
        }

        mQiniuUploader.upload(files.get(0),
                null, tokenModel.getToken(), new UploadCompleteListener() {
                    @Override
                    public void onComplete(String key, QiniuResponse qiniuResponse, JSONObject jsonObject) {
                        // A failed response ends the loading state and shows an upload-failed
                        // toast; no comment is submitted.
                        if (qiniuResponse.isOk()) {
                            String jsonStr = jsonObject.toString();
                            try {
                                String hash = jsonObject.getString("hash");
                                String fileKey = jsonObject.getString("key");
                                JSONObject object = new JSONObject();
                                // The stored URL is the token's domain, a slash and the returned
                                // hash, so a domain D and hash H give "D/H"; the returned key
                                // becomes the name.
                                object.put("url", tokenModel.getDomain() + "/" + hash);
                                object.put("name", fileKey);
                                // videoUrls was created by the submit tap in onClick before this
                                // flow started, so it is non-null here.
                                videoUrls.put(object);
                                submitComment("2", videoUrls);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showLoadingCancelable(false);
                                ToastUtils.showText("上传失败");
                            }
                        } else {
                            showLoadingCancelable(false);
                            ToastUtils.showText("上传失败");
                        }
                    }
                }, new UploadTask(null, null, false, new ProgressListener() {
                    @Override
                    public void onProgress(String key, double percent) {
                        // Loading ends only when progress reaches exactly 1.0: a percent of 0.9995
                        // gives 999 after the int cast, and 1.0 gives 1000.
                        if ((int) (percent * 1000) == 1000) {
                            showLoadingCancelable(false);
                        }
                    }
                }, new CancelChecker() {
                    @Override
                    public boolean isCancelled() {
                        // Always reports not cancelled, so the upload cannot be stopped from here.
                        return false;
                    }
                }));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LinearLayout rootview = (LinearLayout) findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.id_back);
        ImageView closeButton = findViewById(R.id.id_close);
        titleView = findViewById(R.id.title_name);
        TextView rightText = findViewById(R.id.right_title);
        ImageView rightImage = findViewById(R.id.right_more_iv);
        evaluateList = (RecyclerView) findViewById(R.id.evalute_recy);
        messageEdit = (AppCompatEditText) findViewById(R.id.et_leaveMessage);
        //选择图片/视频按钮
        uploadHintLayout = (LinearLayout) findViewById(R.id.uppic_video);
        picturePickLayout = (LinearLayout) findViewById(R.id.uppic_linear);//选择图片
        videoPickLayout = (LinearLayout) findViewById(R.id.upvedio_linear);//选择视频
        //图片/视频列表
        pictureRecycler = (RecyclerView) findViewById(R.id.recycler_pic);
        videoRecycler = (RecyclerView) findViewById(R.id.recycler_vedio);
        submitLayout = (LinearLayout) findViewById(R.id.up_evalute_linear);//提交按钮

        // All four clicks route to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        picturePickLayout.setOnClickListener(this);
        videoPickLayout.setOnClickListener(this);
    }

    /**
     * Fetches the course by courseId and fills the teacher list; on failure the error's
     * description is shown. The highlight is the length of the longest teacher name, so names of
     * 2, 4 and 3 characters give 4, and with no teachers it stays 0.
     */
    private void loadCourse() {
        MyCourseListRequest mMyCourseListModel = new MyCourseListRequest(this, courseId, new FetchResultListener<MyCourseListModel>() {
            @Override
            public void onResult(MyCourseListModel data, ErrorMsg error) {
                if (data != null) {
                    courseModel = data;
                    int length = 0;
                    // The null check sits in the loop condition, so a course without a teacher
                    // list skips the loop instead of failing.
                    for (int i = 0; courseModel.getTeachers() != null && i < courseModel.getTeachers().size(); i++) {
                        if (courseModel.getTeachers().get(i).getName().length() > length) {
                            length = courseModel.getTeachers().get(i).getName().length();
                        }
                    }
                    teacherAdapter.setHighlight(length);
                    // The adapter is only given a non-empty teacher list; otherwise it keeps the
                    // null data it was created with.
                    if (courseModel.getTeachers() != null && courseModel.getTeachers().size() > 0) {
                        teacherAdapter.I(courseModel.getTeachers());
                    }
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });

    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Loading is shown before paths are checked; only non-empty paths are collected.
        showLoadingCancelable(true);
        List<File> pictureFileList = new ArrayList<>();
        for (AlbumFile albumFile : pictureFiles) {
            if (!TextUtils.isEmpty(albumFile.f()))
                pictureFileList.add(new File(albumFile.f()));
        }
        if (pictureFileList.size() > 0) {
            // Pictures go through the app's own file upload API, not the token uploader used for
            // video; each returned file becomes one {url, name} entry and the comment is submitted
            // with file type 1.
            UploadFileApi uploadFileApi = new UploadFileApi(EvaluateActivity.this, pictureFileList, new FetchResultListener<List<CommonModel>>() {
                @Override
                public void onResult(List<CommonModel> data, ErrorMsg error) {
                    // A null or empty result counts as failure: loading ends and nothing is
                    // submitted.
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("url", "" + data.get(i).getUrl());
                                object.put("name", data.get(i).getName());
                                pictureUrls.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        submitComment("1", pictureUrls);
                    } else {
                        showLoadingCancelable(false);
                        ToastUtils.showText("上传失败");
                    }
                }
            });
        } else {
            ToastUtils.showText("请选择图片");
        }
    }

    /**
     * Requests an upload token and then starts the video upload from its callback. If no token
     * comes back, the loading state ends and the error is shown.
     */
    private void fetchUploadToken() {
        showLoadingCancelable(true);
        QiniuTokenRequest requestToken = new QiniuTokenRequest(this, new FetchResultListener<QiniuTokenModel>() {
            @Override
            public void onResult(QiniuTokenModel data, ErrorMsg error) {
                if (data != null) {
                    // Stored before uploadVideo because that method, and its completion callback,
                    // read both the token and the domain from this field.
                    tokenModel = data;
                    uploadVideo();
                } else {
                    showLoadingCancelable(false);
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }


    /**
     * 选择图片
     */
    private void pickPictures() {
        // The placeholder is taken out before the list goes to the picker; each callback below
        // appends it again, keeping it last.
        pictureFiles.remove(picturePlaceholder);
        f_2 mAlbum = (f_2) Album.c(this).a();
        ((f_2) ((f_2) mAlbum.d(true)).e(2)).g(3);
        mAlbum.f(pictureFiles)
                .c(Widget.k(EvaluateActivity.this)
                        .q("选择图片")
                        .r(ContextCompat.getColor(EvaluateActivity.this, R.color.colorPrimary))
                        .k())
                .b(new a_2<ArrayList<AlbumFile>>() {
                    @Override
                    public void a(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's list replaces pictureFiles outright and gets the
                        // placeholder appended, so two picks give size 3 and show the grid.
                        pictureFiles = result;
                        pictureFiles.add(picturePlaceholder);
                        if (pictureFiles.size() > 1) {
                            pictureAdapter.I(pictureFiles);
                            uploadHintLayout.setVisibility(View.GONE);
                        } else {
                            pictureAdapter.I(null);
                            uploadHintLayout.setVisibility(View.VISIBLE);
                        }

                    }
                })
                .a(new a_2<String>() {
                    @Override
                    public void a(@NonNull String result) {
                        // This callback receives a String rather than a list; it only restores the
                        // placeholder onto the existing list so the size checks keep counting it.
                        pictureFiles.add(picturePlaceholder);
                        if (pictureFiles.size() > 1) {
                            pictureAdapter.I(pictureFiles);
                            uploadHintLayout.setVisibility(View.GONE);
                        } else {
                            pictureAdapter.I(null);
                            uploadHintLayout.setVisibility(View.VISIBLE);

                        }
                    }
                })
                .h();
    }


    /**
     * 选择视频
     */
    private void pickVideos() {
        // Same placeholder handling as pickPictures: removed before the picker opens and appended
        // again in both callbacks.
        videoFiles.remove(videoPlaceholder);
        ((j_2) Album.e(this).b()).b(new a_2<ArrayList<AlbumFile>>() {
            @Override
            public void a(@NonNull ArrayList<AlbumFile> result) {
                // One picked video gives size 2, which shows the grid and later makes the submit
                // tap fetch an upload token.
                videoFiles = result;
                videoFiles.add(videoPlaceholder);
                if (videoFiles.size() > 1) {
                    videoAdapter.I(videoFiles);
                    uploadHintLayout.setVisibility(View.GONE);
                } else {
                    videoAdapter.I(null);
                    uploadHintLayout.setVisibility(View.VISIBLE);
                }

            }
        }).a(new a_2<String>() {
            @Override
            public void a(@NonNull String result) {
                videoFiles.add(videoPlaceholder);
                if (videoFiles.size() > 1) {
                    videoAdapter.I(videoFiles);
                    uploadHintLayout.setVisibility(View.GONE);
                } else {
                    videoAdapter.I(null);
                    uploadHintLayout.setVisibility(View.VISIBLE);

                }
            }
        }).f();
    }

    /**
     * Builds the comment form: course id under "kid", the teacher score array, the text, a fixed
     * "other" of "1" and the file type. Type "0" means no files and fileUrl may be null; "1" and
     * "2" carry the picture or video array as a JSON string.
     */
    private void submitComment(String type, JSONArray fileUrl) {
        HashMap<String, String> param = new HashMap<>();
        param.put("kid", courseId);
        param.put("teachers", teacherScores.toString());
        param.put("content", content);
        param.put("other", "1");
        param.put("file_type", type);
        // file_url is left out for type "0", so a null fileUrl is never read there.
        if ( !type.equals("0")) {
            param.put("file_url", fileUrl.toString());
        }
        MyCourseCommentRequest commentRequest = new MyCourseCommentRequest(this, param, new FetchResultListener<MyCourseCommentModel>() {
            @Override
            public void onResult(MyCourseCommentModel data, ErrorMsg error) {
                // Loading ends on every response before the outcome is checked, so success,
                // rejection and error all clear it.
                showLoadingCancelable(false);
                if (data != null) {
                    if (data.isResult()) {
                        ToastUtils.showText("评论成功");
                        // Only entry type 1 posts PriceHolder(1) and LimitHolder(5) and closes the
                        // screen; other types show the toast and stay open.
                        if (evaluateType == 1) {
                            EventBus.getDefault().post(new PriceHolder(1));
                            EventBus.getDefault().post(new LimitHolder(5));
                            finish();
                        }
                    } else {
                        ToastUtils.showText("评论失败");
                    }
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }

        });
    }




    /**
     * Runs after initViews, since it writes to the bound views, and before setListeners, which
     * needs the adapters created here. Both media grids use three columns.
     */
    @Override
    protected void initData() {
        /**顶部标题*/
        titleView.setText("我的印象");

        evaluateList.setLayoutManager(new LinearLayoutManager(this));
        evaluateList.addItemDecoration(new ColorItemDecoration(getResources(), R.color.white, R.dimen.dp_8, LinearLayout.VERTICAL));
        // Starts with no data; loadCourse fills it later.
        teacherAdapter = new TeacherEvaluateAdapter2(null);
        evaluateList.setAdapter(teacherAdapter);

        //图片
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycler.addItemDecoration(new GridItemDecoration(this));
        //视频
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecycler.addItemDecoration(new GridItemDecoration(this));

        //路径为空的占位项，上传时会被跳过
        pictureFiles = new ArrayList<>();
        picturePlaceholder = new AlbumFile();
        picturePlaceholder.y("");
        pictureFiles.add(picturePlaceholder);
        pictureAdapter = new UploadPicAdapter(pictureFiles);
        pictureRecycler.setAdapter(pictureAdapter);


        // Mirrors the picture setup, so a videoFiles size of 1 means no video is chosen.
        videoFiles = new ArrayList<>();
        videoPlaceholder = new AlbumFile();
        videoPlaceholder.y("");
        videoFiles.add(videoPlaceholder);
        videoAdapter = new PicUploadAdapter(videoFiles);
        videoRecycler.setAdapter(videoAdapter);
    }

    /**
     * 设置监听器,控件的点击事件
     */
    protected void setListeners() {
        //老师评分
        teacherAdapter.addChildClickViewIds(R.id.manyi, R.id.jibenmanyi, R.id.butaimanyi);
        // The rating buttons store 1, 2 or 3 on the teacher at the tapped row, then refresh the
        // whole list; taps before the course loads are ignored.
        teacherAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if( courseModel == null ) return;
                switch (view.getId()) {
                    case R.id.manyi:
                        courseModel.getTeachers().get(position).setScore(1);
                        teacherAdapter.notifyDataSetChanged();
                        break;
                    case R.id.jibenmanyi:
                        courseModel.getTeachers().get(position).setScore(2);
                        teacherAdapter.notifyDataSetChanged();
                        break;
                    case R.id.butaimanyi:
                        courseModel.getTeachers().get(position).setScore(3);
                        teacherAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        //图片
        pictureAdapter.addChildClickViewIds(R.id.delete, R.id.pic);
        // position indexes pictureFiles directly, so the grid rows must keep this list's order.
        // Deleting drops the tapped row and, once only the placeholder remains, clears the grid
        // and brings back the upload hint.
        pictureAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    pictureFiles.remove(position);
                    if (pictureFiles.size() > 1) {
                        pictureAdapter.I(pictureFiles);
                        uploadHintLayout.setVisibility(View.GONE);
                    } else {
                        pictureAdapter.I(null);
                        uploadHintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A size above 3 means three pictures plus the placeholder, so a fourth pick
                    // is refused.
                    if (pictureFiles.size() > 3) {
                        ToastUtils.showText("最多允许上传三张图片");
                    } else {
                        pickPictures();
                    }
                }
            }
        });


        //视频
        videoAdapter.addChildClickViewIds(R.id.delete, R.id.pic);
        // Same as the picture grid, but the limit is one video: size 2, one video plus the
        // placeholder, already blocks picking.
        videoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    videoFiles.remove(position);
                    if (videoFiles.size() > 1) {
                        videoAdapter.I(videoFiles);
                        uploadHintLayout.setVisibility(View.GONE);
                    } else {
                        videoAdapter.I(null);
                        uploadHintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (videoFiles.size() > 1) {
                        ToastUtils.showText("最多允许传一个视频");
                    } else {
                        pickVideos();
                    }
                }
            }
        });

    }


    /**
     * 各个组件的点击事件
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; the branches below then handle back, submit
        // and the two pick buttons by view id.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.up_evalute_linear) {
            // The arrays are rebuilt before the course check, so even an early return leaves them
            // empty rather than null.
            pictureUrls = new JSONArray();
            teacherScores = new JSONArray();
            videoUrls = new JSONArray();
            // Without a loaded course that has a teacher list, nothing is validated or sent.
            if (courseModel == null || courseModel.getTeachers() == null) {
                return;
            }
            try {
                // Each teacher becomes {tid, name, score}, where score is whatever the rating
                // buttons last set on that teacher object.
                for (int i = 0; i < courseModel.getTeachers().size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("tid", courseModel.getTeachers().get(i).getTid());
                    object.put("name", courseModel.getTeachers().get(i).getName());
                    object.put("score", courseModel.getTeachers().get(i).getScore());
                    teacherScores.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The emptiness check uses the trimmed text, but the untrimmed text is what gets sent.
            if (TextUtils.isEmpty(CommonUtil2.getTrimmedText(messageEdit))) {
                ToastUtils.showText("请先输入文字作业");
                return;
            }
            content = messageEdit.getText().toString();
            // Size 1 is the placeholder alone, so these checks mean a video is chosen and pictures
            // are chosen; the video path first fetches a token, while pictures upload directly.
            if (videoFiles.size() > 1) {
                fetchUploadToken();
            }
            if (pictureFiles.size() > 1) {
                uploadPictures();
            }
            // Only when both lists hold just their placeholders is the comment sent at once with
            // file type 0 and no file array; the upload paths submit from their own callbacks.
            if (pictureFiles.size() == 1 && videoFiles.size() == 1) {
                showLoadingCancelable(true);
                submitComment("0", null);
            }

        } else if (id == R.id.uppic_linear) {
            // Shows the picture grid in edit mode before opening the picker, using the same
            // three-picture limit as the grid's own click.
            pictureRecycler.setVisibility(View.VISIBLE);
            videoRecycler.setVisibility(View.GONE);
            pictureAdapter.setEditMode(true);
            uploadHintLayout.setVisibility(View.GONE);
            if (pictureFiles.size() > 3) {
                ToastUtils.showText("最多允许上传三张图片");
            } else {
                pickPictures();
            }
        } else if (id == R.id.upvedio_linear) {
            // The video button opens the picker without a count check; pickVideos replaces
            // videoFiles with the picker's result.
            pictureRecycler.setVisibility(View.GONE);
            videoRecycler.setVisibility(View.VISIBLE);
            videoAdapter.setEditMode(true);
            uploadHintLayout.setVisibility(View.GONE);
            pickVideos();
        }
    }

    /**
     * Order matters: views are bound before initData uses them, the extras are read before
     * loadCourse sends courseId, and setListeners runs last because it attaches to adapters that
     * initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initViews();
        // getStringExtra returns null when "kid" is absent, replacing the "" default.
        courseId = getIntent().getStringExtra("kid");
        evaluateType = getIntent().getIntExtra("type", 0);
        initData();
        loadCourse();
        setListeners();
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
