/*
 * Lets the user rate and review each good from an order, uploads any attached photos and videos to
 * Qiniu storage, then posts all reviews in one request. onCreate turns the "list" extra into one
 * item per good, each with a default rating of 5, and gives the adapter a data source that reads
 * and writes the parallel comments and ratings arrays. Tapping submit runs prepareSubmit, which
 * counts attachments in pendingCount. Uploads then run one at a time: each fetches a fresh token
 * through TokenUploadCallback, may be compressed by Luban, and stores its URL in uploadedUrls
 * keyed by local path. When pendingCount reaches zero, submitComments builds a JSON array and
 * sends it; success posts CommentCommittedEvent and closes the screen.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.api.QiniuTokenRequest;
import app.core.base.common.api.shop.CommitCommentRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.CommitCommentAdapter;
import cn.com.alvobex.bayuwen.base.EditListActivity;
import cn.com.alvobex.bayuwen.bean.shop.CommitCommetnItemBean;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopGoodBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommitCommentActivity extends EditListActivity<CommitCommentAdapter, CommitCommetnItemBean> {
    public ImageView backView;
    public TextView titleView3;
    public String titleText = "评价";

    public TextView rightTitleView;
    /**
     * Indexed like data; an entry stays null until the adapter passes a non-null comment through
     * getComment.
     */
    public String[] comments;
    /**
     * Indexed like the incoming list and filled with 5 for each good in onCreate; applyRating
     * overwrites an entry for any value except -1.
     */
    public int[] ratings;
    /**
     * Reported to the adapter by isEditable: false after onCreate, and set true by the first
     * updateItem call.
     */
    public boolean submitting = false;
    /**
     * Rebuilt on each submit from the items' media types: type 2 goes here, type 1 goes to
     * videoFiles.
     */
    public ArrayList<AlbumFile> imageFiles = new ArrayList<>();
    public ArrayList<AlbumFile> videoFiles = new ArrayList<>();
    /**
     * Position in the upload file list of the file in flight. The token callback, the compression
     * listener and the completion handler all read it, so it advances only after a file's upload
     * completes.
     */
    public int uploadIndex = 0;
    public String commentJson = null;
    /**
     * Maps a local file path to its uploaded URL; recreated empty on each submit and read by
     * submitComments.
     */
    public HashMap<String, String> uploadedUrls = null;
    public HashMap<String, String> uploadedPaths = new HashMap<>();
    /**
     * Taken from the "orderId" extra; it is null when the screen was opened through start(), which
     * sets no such extra.
     */
    public String orderId = null;
    /**
     * Also acts as the busy flag: prepareSubmit ignores taps while it is above zero, and every
     * failure path resets it to 0.
     */
    public int pendingCount = 0; // 等待上传的文件计数器
    /**
     * Cached height of the rating drawable; 0 means not decoded yet, so a failed decode is tried
     * again on the next call.
     */
    public int itemHeight = 0;


    @Override
    public String getPageName() {
        return "商城提交评价";
    }

    @Override
    public void initViews() {
        // 空实现，初始化在 onCreate 中完成
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_comment);
        backView = (ImageView) findViewById(R.id.id_back);
        titleView3 = (TextView) findViewById(R.id.title_name);
        rightTitleView = (TextView) findViewById(R.id.right_title);
        titleView3.setText(titleText);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText("提交");
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareSubmit();
            }
        });
        Resources resources = getResources();
        DividerItemDecoration decoration = new DividerItemDecoration(resources, R.color.course_repaly, R.dimen.dp_10, 1);
        recyclerView.addItemDecoration(decoration);


        // The extra must be present, because list.size() is read straight away. Each entry may be
        // one of three bean types; an entry of any other type keeps empty strings for its ids and
        // image.
        List<Serializable> list = (List<Serializable>) getIntent().getSerializableExtra("list");
        ratings = new int[list.size()];
        orderId = getIntent().getStringExtra("orderId");
        for (int n = 0; n < list.size(); n++) {
            CommitCommetnItemBean bean = new CommitCommetnItemBean();
            String goodId = "";
            // Shadows the field; each matched type copies the field into it, so a matched item's
            // order id comes from the intent extra, not from the good itself.
            String orderId = "";
            String orderDetailId = "";
            String img = "";
            if (list.get(n) instanceof OrderGradeBean.DataBean.GoodsBean) {
                goodId = ((OrderGradeBean.DataBean.GoodsBean) list.get(n)).getGoods_id()+"";
                orderId = this.orderId;
                orderDetailId = ((OrderGradeBean.DataBean.GoodsBean) list.get(n)).getOrder_detail_id()+"";
                img = ((OrderGradeBean.DataBean.GoodsBean) list.get(n)).getCover();
            }

            if (list.get(n) instanceof ShopGoodBean) {
                goodId = ((ShopGoodBean) list.get(n)).getGoods_id()+"";
                orderId = this.orderId;
                orderDetailId = ((ShopGoodBean) list.get(n)).getOrder_detail_id()+"";
                img = ((ShopGoodBean) list.get(n)).getCover();
            }

            if (list.get(n) instanceof GoodBean) {
                goodId = ((GoodBean) list.get(n)).getGoods_id()+"";
                orderId = this.orderId;
                orderDetailId = ((GoodBean) list.get(n)).getOrder_detail_id()+"";
                img = ((GoodBean) list.get(n)).getCover();
            }

            bean.setGoods_id(goodId);
            bean.setOrder_detail_id(orderDetailId);
            bean.setOrder_id(orderId);
            bean.setImgUrl(img);
            data.add(bean);
            ratings[n] = 5; // 初始化ratings
        }
        comments = new String[data.size()];

        adapter.setDataProvider(new CommitCommentAdapter.CommitDataSource() {
            @Override
            public void updateItem(int postion, CommitCommetnItemBean itemBean) {
                // Marks the list editable from the first change on, then replaces the item and
                // redraws.
                submitting = true; // 开始编辑，设置为true
                data.set(postion, itemBean);
                refreshAdapter();
            }

            @Override
            public int getRatingBarHeight() {
                if (itemHeight == 0) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_rating_off1_2);
                        int height = bitmap.getHeight();
                        itemHeight = height;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return itemHeight;
            }

            @Override
            public boolean isEditable() {
                return submitting;
            }

            @Override
            public String getComment(int index, String comment) {
                // Works as both getter and setter: a null comment only reads the stored text, and
                // any other value is stored first. E.g. getComment(0, "good") stores and returns
                // "good", and a later getComment(0, null) returns "good".
                if (comment != null) {
                    comments[index] = comment;
                }
                return comments[index];
            }

            @Override
            public int applyRating(int index, int rating) {
                // -1 means read only; e.g. applyRating(1, -1) returns the default 5 until a real
                // rating replaces it.
                if (rating != -1) {
                    ratings[index] = rating;
                }
                return ratings[index];
            }
        });
        // Set false before the first redraw, so isEditable reports false until updateItem runs.
        submitting = false; // 初始化时设置为false，等待用户操作
        refreshAdapter();
    }

    @Override
    public CommitCommentAdapter createAdapter() {
        return new CommitCommentAdapter();
    }


    /**
     * Sets no orderId extra, so items of the three known bean types get a null order id.
     */
    public static void start(Context context, Serializable list) {
        Intent intent = new Intent(context, CommitCommentActivity.class);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    public static void startWithOrder(Context context, Serializable list, String orderId) {
        Intent intent = new Intent(context, CommitCommentActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


//遍历item集合提取图片和视频
    private void prepareSubmit() {
        // A tap while uploads are still pending is ignored.
        if (pendingCount > 0) {
            return;
        }
        // Clears what a previous run left behind: counters, file lists, URL map and JSON text.
        pendingCount = 0;
        uploadIndex = 0;
        imageFiles.clear();
        videoFiles.clear();
        uploadedUrls = new HashMap<>();
        commentJson = "";

        // Counts every attachment of media type 1 or 2; items of other types are neither uploaded
        // nor counted. E.g. one good with 3 type-2 items and another with 1 type-1 item give
        // pendingCount 4.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItems() != null && data.get(i).getItems().size() > 0) {
                for (int j = 0; j < data.get(i).getItems().size(); j++) {
                    if (data.get(i).getItems().get(j).getMediaType() == 2) {
                        imageFiles.add(data.get(i).getItems().get(j));
                        pendingCount++;
                    } else if (data.get(i).getItems().get(j).getMediaType() == 1) {
                        videoFiles.add(data.get(i).getItems().get(j));
                        pendingCount++;
                    }
                }
            }
        }


        // Loading stays on until the submit response, a token failure or an upload failure clears
        // it.
        showLoading(true);

        if (pendingCount == 0) {
            // 没有图片和视频，直接提交评论
            submitComments();
        } else {
            // 有图片或视频，先上传再提交
            collectMediaFiles();
        }
    }

    private void collectMediaFiles() {
        // One UploadManager serves the whole chain of uploads.
        final UploadManager uploadManager = new UploadManager();
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {}
                }, null);
        
        // Images are added before videos, so when there are any images, index 0 is the first
        // image; TokenUploadCallback sends exactly that file uncompressed.
        List<File> files = new ArrayList<>();
        if(imageFiles!=null && imageFiles.size()>0) {
            for (AlbumFile albumFile : imageFiles) {
                if (!TextUtils.isEmpty(albumFile.getPath())) {
                    files.add(new File(albumFile.getPath()));
                }
            }
        }
        
        if(videoFiles!=null && videoFiles.size()>0) {
            for (AlbumFile item : videoFiles) {
                if (!TextUtils.isEmpty(item.getPath())) {
                    files.add(new File(item.getPath()));
                }
            }
        }
        // Starts the chain at the first file; each finished upload advances the index and requests
        // the next token.
        uploadIndex = 0;
        launchUpload(uploadManager,files);

    }

    private void uploadFile(final QiniuTokenModel model, final UploadManager uploadManager, File compressedFile, final List<File> files){
        // The compressed copy is sent when there is one, else the original; either way the storage
        // key is the original's path, and that path is also the key into uploadedUrls.
        File file = compressedFile == null ? files.get(uploadIndex) : compressedFile;

        uploadManager.put(file, files.get(uploadIndex).getPath(), model.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // 成功时获得key和hash
                if (info.e()){
                       String responseStr = response.toString();

                       try {
                           // The URL is the token's domain, a slash and the returned key; e.g.
                           // domain "d" and key "k" give "d/k".
                           String hash = response.getString("hash");
                           String keys = response.getString("key");
                           JSONObject jsonObject = new JSONObject();
                           jsonObject.put("url", model.getDomain() + "/" + keys);
                           jsonObject.put("name", keys);
                           // Stored under the local path so submitComments can look up each item's
                           // URL by that item's own path.
                           uploadedUrls.put(files.get(uploadIndex).getPath(), model.getDomain() + "/" + keys);
                           // At zero every file is done and the comments go out; otherwise the
                           // next index is uploaded with a newly fetched token.
                           pendingCount--;
                           if (pendingCount == 0) {
                               // 全部上传完成后提交评论
                               submitComments();
                           } else {
                               uploadIndex++;
                               launchUpload(uploadManager,files);
                           }

                       } catch (JSONException e) {
                           e.printStackTrace();
                           // A reply without "hash" or "key" counts as a failed upload.
                           onUploadFailed();
                       }


                } else {
                    onUploadFailed();
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, new UpCancellationSignal() {
            // Always returns false, so an upload in progress is never cancelled.
            @Override
            public boolean isCancelled() {
                return false;

            }
        }));
    }

    // A failed upload ends the run, so the user can submit again.
    private void onUploadFailed() {
        // Clearing the counter lets prepareSubmit accept the next tap; URLs from files already
        // finished are dropped when that run recreates the map.
        pendingCount = 0;
        showLoading(false);
        ToastUtil.show("上传失败");
    }

    private void launchUpload(UploadManager uploadManager,List<File> files) {
        // Each file gets its own token request; the result goes to TokenUploadCallback, which
        // keeps the manager and the file list for the next step.
        new QiniuTokenRequest(this, new TokenUploadCallback(this, uploadManager, files));
    }


    private void submitComments() {
        // Guards against running while uploads remain; both callers reach here only with the
        // counter at zero.
        if (pendingCount == 0) {
            try {
                for (int i = 0; i<data.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("order_id", data.get(i).getOrder_id());
                    object.put("order_detail_id", data.get(i).getOrder_detail_id());
                    object.put("goods_id", data.get(i).getGoods_id());
                    // org.json drops a key whose value is null, so a good with no typed comment is
                    // sent without "user_msg_text".
                    object.put("user_msg_text", comments[i]);
                    object.put("user_msg_level", ratings[i]);

                    JsonArray array = new JsonArray();
                    String videoUrl ="";
                    List<String> imgArr = new ArrayList();
                    if (data.get(i).getItems() != null && data.get(i).getItems().size() > 0) {
                        for (int j=0;j<data.get(i).getItems().size();j++) {
                            String key = data.get(i).getItems().get(j).getPath();
                            // Here a type-2 item supplies the single video URL, with a later
                            // type-2 item replacing an earlier one, and type-1 items are collected
                            // as image URLs.
                            if (data.get(i).getItems().get(j).getMediaType() == 2) {
                                videoUrl = uploadedUrls.get(key);
                            }
                            else if (data.get(i).getItems().get(j).getMediaType() == 1) {
                                imgArr.add(uploadedUrls.get(key));
                            }
                        }
                    }

                    if(videoUrl!=null && !videoUrl.equals("")){
                        object.put("user_msg_video", videoUrl);
                    }
                    
                    for (int j = 0; j < imgArr.size(); j++) {
                        array.add(imgArr.get(j));
                    }
                    if (array.size()>0) {
                        object.put("user_msg_imgs", array);
                    }

                    // The array text is built by hand: "[" before the first object, "," between
                    // objects and "]" after the last, e.g. "[{...},{...}]" for two goods. With no
                    // goods, commentJson stays "" as prepareSubmit set it.
                    if (i == 0) {
                        commentJson = "[";
                    }

                    commentJson += object.toString();
                    if (i == data.size() - 1) {
                        commentJson += "]";
                    } else {
                        commentJson += ",";
                    }
                }
                new CommitCommentRequest(CommitCommentActivity.this, commentJson.toString(), new ResultCallback<String>() {
                    @Override
                    public void onResult(String data, ErrorMsg err) {
                        // Success needs a non-empty body whose boolean "data" field is true; any
                        // other reply only hides loading and shows the error text if there is one.
                        if (!TextUtils.isEmpty(data)) {
                            com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                            boolean value = json.getBooleanValue("data");
                            if (value) {
                                showLoading(false);
                                // Other screens can react to the new review through this event
                                // before this screen closes.
                                EventBus.getDefault().post(new EventMessage.CommentCommittedEvent());
                                finish();
                            } else {
                                showLoading(false);
                                if (err != null && !TextUtils.isEmpty(err.getDesc())) {
                                    ToastUtil.show(err.getDesc());
                                }
                            }
                        } else {
                            showLoading(false);
                            if (err != null && !TextUtils.isEmpty(err.getDesc())) {
                                ToastUtil.show(err.getDesc());
                            }
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A static nested class holding the activity explicitly. A null token stops the upload chain and shows the error text.
     */
    private static class TokenUploadCallback implements ResultCallback<QiniuTokenModel> {
        private final CommitCommentActivity activity;
        private final UploadManager uploadManager;
        private final List<File> files;

        public TokenUploadCallback(CommitCommentActivity activity, UploadManager uploadManager, List<File> files) {
            this.activity = activity;
            this.uploadManager = uploadManager;
            this.files = files;
        }

        @Override
        public void onResult(final QiniuTokenModel params, ErrorMsg errorMsg) {
            // A missing token ends the run like a failed upload, resetting the counter so the user
            // can tap submit again.
            if (params == null) {
                activity.pendingCount = 0;
                activity.showLoading(false);
                if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                    ToastUtil.show(errorMsg.getDesc());
                }
                return;
            }
            if (activity.imageFiles != null && activity.imageFiles.size() > 0) {
                // When there are images, the file at index 0 is uploaded as it is; every other
                // file, and index 0 when there are no images, goes through Luban first.
                if (activity.uploadIndex == 0) {
                    activity.uploadFile(params, uploadManager, null, files);
                    return;
                }
            }
            // ignoreBy(100) leaves files under 100 KB uncompressed; the output goes to the app's
            // cache directory.
            Luban.with(activity)
                    .load(files.get(activity.uploadIndex))
                    .ignoreBy(100)
                    .setTargetDir(CacheDirUtils.getCachePath())
                    .setCompressListener(new CompressListener(this, params))
                    .launch();
        }
    }
    /**
     * The upload continues from onSuccess with the compressed file, or from onError with the original.
     */
    private static class CompressListener implements OnCompressListener {
        private final TokenUploadCallback parent;
        private final QiniuTokenModel model;

        public CompressListener(TokenUploadCallback parent, QiniuTokenModel model) {
            this.parent = parent;
            this.model = model;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            // The compressed file is sent, but the original path in parent.files still serves as
            // the storage key.
            parent.activity.uploadFile(model, parent.uploadManager, file, parent.files);
        }

        @Override
        public void onError(Throwable e) {
            // A failed compression still uploads: passing null makes uploadFile fall back to the
            // original file.
            parent.activity.uploadFile(model, parent.uploadManager, null, parent.files);
        }
    }

}
