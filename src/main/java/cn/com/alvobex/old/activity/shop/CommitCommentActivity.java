/*
 * Collects a rating, text and picked media for each ordered item, uploads the media to Qiniu one
 * file at a time, then posts all rows as one JSON array string. Rows are built from the intent in
 * onCreate. Per-row text and rating sit in the parallel arrays comments and levels, which the
 * adapter reads and writes through its RefreshListener. pendingCount holds the number of uploads
 * left and doubles as a busy flag. Each upload gets a fresh token via TokenCallback and stores its
 * URL by local path, and at zero submitComments maps each row's media back to those URLs.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.CommitCommentAdapter;
import cn.com.alvobex.old.api.QiniuTokenRequest;
import cn.com.alvobex.old.api.shop.SingleParamStringRequest;
import cn.com.alvobex.old.base.EditListActivity;
import cn.com.alvobex.bayuwen.bean.shop.CommitCommetnItemBean;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.old.event.CommentSubmittedEvent;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.upload.qiniu.storage.QiniuUploader;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.yanzhenjie.album.AlbumFile;

import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the UploadHost given to TokenCallback, exposing the picked videos and the current upload
 * index to it.
 */
public class CommitCommentActivity extends EditListActivity<CommitCommentAdapter, CommitCommetnItemBean> implements TokenCallback.UploadHost {
    String title2 = "评价";
    private ImageView backView2;
    private TextView titleView2;
    private TextView rightTitle;
    /**
     * Starts false and turns true once the adapter replaces a row through updateItem; the adapter
     * reads it via isImageEnabled.
     */
    private boolean submitting = false;
    /**
     * Media to upload, refilled from all rows on each submit. Files are sent videos first, then
     * images.
     */
    ArrayList<AlbumFile> images = new ArrayList<>();
    ArrayList<AlbumFile> videos = new ArrayList<>();
    /**
     * Index, into the file list built by uploadImages, of the file now being uploaded.
     */
    int uploadIndex = 0;
    private String payload = null;
    /**
     * Maps a local media path to its uploaded URL, which is the token domain plus "/" plus the
     * returned key. It is created fresh on each submit.
     */
    private HashMap<String, String> uploadedUrls = null;
    /**
     * levels[i] and comments[i] belong to dataList row i. Ratings start at 5, and comments stay
     * null until the adapter sets them.
     */
    int[] levels;
    String[] comments;

    @Override
    protected void initData() {
    }

    String orderId = null;
    /**
     * Uploads still outstanding in the current run; any value above zero makes onSubmitClicked
     * ignore taps.
     */
    int pendingCount = 0;
    /**
     * Cached height of the rating drawable, where 0 means not yet measured.
     */
    int itemHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_comment);
        backView2 = findViewById(R.id.id_back);
        titleView2 = findViewById(R.id.title_name);
        rightTitle = findViewById(R.id.right_title);
        titleView2.setText(title2);
        backView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("提交");
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });
        recyclerView.addItemDecoration(new ColorItemDecoration(getResources(), R.color.course_repaly, R.dimen.dp_10, 1));

        // Each element of the list extra is either an OrderGradeBean.DataBean.GoodsBean or a
        // GoodBean. Any other type yields a row with empty ids, an empty order id and an empty
        // cover.
        List list = (List) getIntent().getSerializableExtra("list");
        levels = new int[list.size()];
        // This is null when the activity was opened with the start overload that takes no orderId,
        // and matching rows then carry a null order id.
        orderId = getIntent().getStringExtra("orderId");
        for (int i = 0; i < list.size(); i++) {
            CommitCommetnItemBean commitCommentItemBean = new CommitCommetnItemBean();
            String goods_id = "";
            String order_detail_id = "";
            String orderId = "";
            String coverUrl = "";
            if (list.get(i) instanceof OrderGradeBean.DataBean.GoodsBean) {
                goods_id = "" + ((OrderGradeBean.DataBean.GoodsBean) list.get(i)).getGoods_id();
                orderId = this.orderId;
                order_detail_id = "" + ((OrderGradeBean.DataBean.GoodsBean) list.get(i)).getOrder_detail_id();
                coverUrl = ((OrderGradeBean.DataBean.GoodsBean) list.get(i)).getCover();
            }
            if (list.get(i) instanceof GoodBean) {
                goods_id = "" + ((GoodBean) list.get(i)).getGoods_id();
                orderId = this.orderId;
                order_detail_id = "" + ((GoodBean) list.get(i)).getOrder_detail_id();
                coverUrl = ((GoodBean) list.get(i)).getCover();
            }
            if (list.get(i) instanceof GoodBean) {
                goods_id = "" + ((GoodBean) list.get(i)).getGoods_id();
                orderId = this.orderId;
                order_detail_id = "" + ((GoodBean) list.get(i)).getOrder_detail_id();
                coverUrl = ((GoodBean) list.get(i)).getCover();
            }
            commitCommentItemBean.setGoods_id(goods_id);
            commitCommentItemBean.setOrder_detail_id(order_detail_id);
            commitCommentItemBean.setOrder_id(orderId);
            commitCommentItemBean.setImgUrl(coverUrl);
            dataList.add(commitCommentItemBean);
            levels[i] = 5;
        }
        comments = new String[dataList.size()];
        adapter.setListener(new CommitCommentAdapter.RefreshListener() {
            @Override
            public String commentText(int position, String text) {
                // Passing null reads the stored comment, while any other text, even an empty
                // string, overwrites it.
                if (text != null) {
                    comments[position] = text;
                }
                return comments[position];
            }

            @Override
            public int rating(int position, int rating) {
                // -1 is the read-only value; any other value becomes the row's rating.
                if (rating != -1) {
                    levels[position] = rating;
                }
                return levels[position];
            }

            @Override
            public boolean isImageEnabled() {
                return submitting;
            }

            @Override
            public void updateItem(int position, CommitCommetnItemBean item) {
                submitting = true;
                dataList.set(position, item);
                refreshAdapter();
            }

            @Override
            public int getRatingHeight() {
                // Decoded once on first use. If decoding throws, including on a null bitmap,
                // itemHeight stays 0 and the next call retries.
                if (itemHeight == 0) {
                    try {
                        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_rating_off1_2);
                        itemHeight = decodeResource.getHeight();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return itemHeight;
            }
        });
        // Reset after the listener is attached, so the first draw sees isImageEnabled as false.
        submitting = false;
        refreshAdapter();
    }

    private void uploadImages() {
        final QiniuUploader uploader = new QiniuUploader();
        final UploadOptions task = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        // Empty paths are skipped, so the list holds videos in row order followed by images.
        List<File> files = new ArrayList<>();
        if (videos != null && videos.size() > 0) {
            for (AlbumFile f : videos) {
                if (!TextUtils.isEmpty(f.getPath())) {
                    files.add(new File(f.getPath()));
                }
            }
        }
        if (images != null && images.size() > 0) {
            for (AlbumFile f : images) {
                if (!TextUtils.isEmpty(f.getPath())) {
                    files.add(new File(f.getPath()));
                }
            }
        }
        uploadIndex = 0;
        // Uploads run one after another: this requests a token for the file at index 0, and each
        // success asks again for the next file.
        requestToken(uploader, files);
    }

    private void submitComments() {
        // Runs only when every upload of the run has finished, or when there was nothing to
        // upload.
        if (pendingCount == 0) {
            try {
                for (int j = 0; j < dataList.size(); j++) {
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("order_id", dataList.get(j).getOrder_id());
                    jsonObject.put("order_detail_id", dataList.get(j).getOrder_detail_id());
                    jsonObject.put("goods_id", dataList.get(j).getGoods_id());
                    jsonObject.put("user_msg_text", comments[j]);
                    jsonObject.put("user_msg_level", levels[j]);
                    List listGradeImg = new ArrayList();
                    String videoStr = "";
                    // Each media item is looked up by its local path in uploadedUrls. If a row has
                    // several videos, the last one wins.
                    if (dataList.get(j).getItems() != null && dataList.get(j).getItems().size() > 0) {
                        for (int k = 0; k < dataList.get(j).getItems().size(); k++) {
                            String key2 = dataList.get(j).getItems().get(k).getPath();
                            if (dataList.get(j).getItems().get(k).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                videoStr = uploadedUrls.get(key2);
                            } else if (dataList.get(j).getItems().get(k).getMediaType() == AlbumFile.TYPE_IMAGE) {
                                listGradeImg.add(uploadedUrls.get(key2));
                            }
                        }
                    }
                    // user_msg_video is left out when the row has no video or its path has no
                    // uploaded URL.
                    if (videoStr != null && !videoStr.equals("")) {
                        jsonObject.put("user_msg_video", videoStr);
                    }
                    JsonArray array = new JsonArray();
                    for (int m = 0; m < listGradeImg.size(); m++) {
                        array.add((String) listGradeImg.get(m));
                    }
                    if (array.size() > 0) {
                        jsonObject.put("user_msg_imgs", array);
                    }
                    // The array text is built by hand, so two rows give "[" + row0 + "," + row1 +
                    // "]". With no rows the loop never runs, and payload stays the empty string
                    // set in onSubmitClicked.
                    if (j == 0) {
                        payload = "[";
                    }
                    payload += jsonObject.toString();
                    if (j == dataList.size() - 1) {
                        payload += "]";
                    } else {
                        payload += ",";
                    }
                }
                // The built string is handed to SingleParamStringRequest with a callback. Every
                // branch of that callback hides the loading dialog, which also resets
                // pendingCount.
                SingleParamStringRequest singleParamStringRequest = new SingleParamStringRequest(this, payload.toString(), new FetchResultListener<String>() {
                    @Override
                    public void onResult(String s, ErrorMsg error) {
                        if (!TextUtils.isEmpty(s)) {
                            com.alibaba.fastjson.JSONObject response = JSON.parseObject(s);
                            boolean res = response.getBooleanValue("data");
                            // The screen closes and CommentSubmittedEvent is posted only when the server's
                            // "data" field is true. Otherwise the error text, if any, is shown.
                            if (res) {
                                showLoadingCancelable(false);
                                EventBus.getDefault().post(new CommentSubmittedEvent());
                                finish();
                            } else {
                                showLoadingCancelable(false);
                                if (null != error) {
                                    if (!TextUtils.isEmpty(error.getDesc())) {
                                        ToastUtils.showText(error.getDesc());
                                    }
                                }
                            }
                        } else {
                            // An empty response string is treated as a failure.
                            showLoadingCancelable(false);
                            if (null != error) {
                                if (!TextUtils.isEmpty(error.getDesc())) {
                                    ToastUtils.showText(error.getDesc());
                                }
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
     * Unless uploads are still pending, resets all per-submit state, then counts every image and
     * video across rows. Media types
     * other than image and video are not counted and not uploaded.
     */
    private void onSubmitClicked() {
        if (pendingCount > 0) {
            return;
        }
        pendingCount = 0;
        uploadIndex = 0;
        images.clear();
        videos.clear();
        uploadedUrls = new HashMap<>();
        payload = "";
        // For example, row 0 with two images and row 1 with one video give pendingCount 3, images
        // [i1, i2] and videos [v].
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItems() != null && dataList.get(i).getItems().size() > 0) {
                for (int j = 0; j < dataList.get(i).getItems().size(); j++) {
                    if (dataList.get(i).getItems().get(j).getMediaType() == AlbumFile.TYPE_IMAGE) {
                        images.add(dataList.get(i).getItems().get(j));
                        pendingCount += 1;
                    } else if (dataList.get(i).getItems().get(j).getMediaType() == AlbumFile.TYPE_VIDEO) {
                        videos.add(dataList.get(i).getItems().get(j));
                        pendingCount += 1;
                    }
                }
            }
        }
        showLoadingCancelable(true);
        // With no media at all, the comments are posted at once, without any upload.
        if (pendingCount == 0) {
            submitComments();
            return;
        }
        uploadImages();

    }

    private void requestToken(final QiniuUploader uploader, final List<File> files) {
        // A new token request is made for every file. TokenCallback is given this activity as
        // host, plus the same uploader and file list.
        QiniuTokenRequest qiniuTokenRequest = new QiniuTokenRequest(this, new TokenCallback<>(this, uploader, files));
    }

    /**
     * These two members serve TokenCallback through UploadHost, and uploadIndex points at the file
     * currently being sent.
     */
    @Override
    public List pickedVideos() {
        return videos;
    }

    @Override
    public int uploadIndex() {
        return uploadIndex;
    }

    /**
     * Sends one file. When destFile is non-null it replaces the file at uploadIndex as the data
     * sent, but that file's path still goes as the second argument and later serves as the key in
     * uploadedUrls.
     */
    public final void uploadFile(final QiniuTokenModel model, final QiniuUploader uploader, final File destFile,
                          final List<File> files) {
        UploadOptions task = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        uploader.put(destFile == null ? files.get(uploadIndex) : destFile, files.get(uploadIndex).getPath(), model.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, final JSONObject response) {
                // Only a successful response decrements the pending count or moves on to the next
                // file. A failure ends the upload run so the user can submit again.
                if (info.isOK()) {
                    response.toString();
                    try {
                        String hash = response.getString("hash");
                        String key2 = response.getString("key");
                        JSONObject rev = new JSONObject();
                        rev.put("url", model.getDomain() + "/" + key2);
                        rev.put("name", key2);
                        // Stored under the original local path so submitComments can find it from
                        // a row's media item. Domain d and key k give d/k.
                        uploadedUrls.put(files.get(uploadIndex).getPath(), model.getDomain() + "/" + key2);
                        // With three files, the first success drops pendingCount from 3 to 2 and
                        // moves uploadIndex to 1. After the third success it reaches 0 and the
                        // comments are posted.
                        pendingCount -= 1;
                        if (pendingCount == 0) {
                            submitComments();
                        } else {
                            uploadIndex += 1;
                            requestToken(uploader, files);
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // A response without hash or key counts as a failed upload.
                        onUploadFailed();
                    }
                } else {
                    onUploadFailed();
                }
            }
        }, task);
    }

    private void onUploadFailed() {
        // URLs already uploaded are dropped, since the next submit rebuilds uploadedUrls and
        // uploads every file again.
        showLoadingCancelable(false);
        ToastUtils.showText("上传失败");
    }

    /**
     * Hiding the loading dialog ends the upload run (also when the token request fails), so the
     * user can submit again.
     */
    @Override
    public void showLoadingCancelable(boolean show) {
        if (!show) {
            pendingCount = 0;
        }
        super.showLoadingCancelable(show);
    }

    @Override
    public CommitCommentAdapter createAdapter() {
        return new CommitCommentAdapter();
    }

    /**
     * Leaves the orderId extra unset, so onCreate reads it as null.
     */
    public static void start(Context context, Serializable userCourseGoods) {
        Intent intent = new Intent(context, CommitCommentActivity.class);
        intent.putExtra("list", userCourseGoods);
        context.startActivity(intent);
    }

    /**
     * ConfirmDeliverGoodsActivity uses this to pass on its own list and orderId extras.
     */
    public static void start(Context context, Serializable userCourseGoods, String orderId) {
        Intent intent = new Intent(context, CommitCommentActivity.class);
        intent.putExtra("list", userCourseGoods);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
