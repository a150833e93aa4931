/*
 * Runs the after-sale application screen for one order item, identified by the order_detail_id
 * extra. On create it loads the goods and their option lists, then requests a refund quote, and
 * requests it again whenever the quantity, reason or return mode changes. On commit it checks the
 * evidence rule and splits the picked media into videos and images. It then uploads them one at a
 * time, fetching a fresh token for each file through TokenCallback and CompressCallback, and sends
 * the application once every file has a URL. dataList holds the picked files plus an empty-path
 * entry that acts as the add tile.
 */
package cn.com.alvobex.old.activity.shop;

import cn.com.alvobex.bayuwen.activity.shop.ShopCustomAlbumActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.adapter.shop.ShopUploadPicAdapter;
import cn.com.alvobex.old.adapter.shop.ReasonAdapter;
import cn.com.alvobex.old.api.QiniuTokenRequest;
import cn.com.alvobex.old.api.shop.AfterSalesApplyRequest;
import cn.com.alvobex.old.api.shop.ApplyGoodsRequest;
import cn.com.alvobex.old.api.shop.ApplyInfoRequest;
import cn.com.alvobex.old.base.EditListActivity;
import cn.com.alvobex.old.bean.shop.ApplyBean;
import cn.com.alvobex.bayuwen.bean.shop.ApplyGoodsBean;
import cn.com.alvobex.old.bean.shop.ApplyInfoBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.old.event.AfterSaleAppliedEvent;
import cn.com.alvobex.old.glide.GlideUtils;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.upload.qiniu.storage.QiniuUploader;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.view.shop.RefundConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadHost so that TokenCallback can read the video list and the current upload
 * index, and can call uploadFile back on this screen once a token arrives.
 */
public class ApplyAfterSaleActivity extends EditListActivity<ShopUploadPicAdapter, AlbumFile> implements TokenCallback.UploadHost {


    private ImageView  backButton;


    private TextView commitButton;

    private TextView titleName;


    private TextView problemDescriptionTitle;

    private RelativeLayout afterSaleTypeLayout;

    private TextView typeView;

    private TextView afterSaleTypeContent;


    private RelativeLayout applyReasonLayout;

    private TextView applyReasonContent;

    private List<ReasonBean> reasonList = new ArrayList<>();

    private ReasonAdapter reasonAdapter;

    private Dialog reasonDialog = null;


    private RelativeLayout returnModeLayout;

    private TextView returnModeContent;

    private Dialog returnModeDialog=null;

    /**
     * Kept in step with orderTypeIndex by the radio listener, where 1 maps to index 0 and 2 maps
     * to index 1; it is used only to pre-check a radio button when the dialog reopens.
     */
    private int returnModeType=1;//1快递 2校区

    private FrameLayout numSubtractLayout,numAddLayout;//减少数量，添加数量

    private TextView problemDescriptionNum,refundAmountNum,refundFreight;//描述字数统计,退款金额,运费
    private EditText problemDescriptionEdt;//描述输入框

    private ImageView goodImage;//商品图片
    private TextView goodName,goodPrice,goodNum;//商品名称，价格，数量
    private EditText goodNumEdt;//申请退款数量

    /**
     * Sent with both the quote request and the application; the quantity watcher keeps it between
     * 1 and goods_total.
     */
    int refundQuantity = 1;//退款数量
    /**
     * Starts at 0, so the first valid quantity the watcher sees always differs from it and
     * triggers a quote.
     */
    int lastQuantity = 0;//上次退款数量
    /**
     * Placeholder AlbumFile with an empty path, appended to dataList so the grid shows an add
     * tile; it is taken out before the album opens and put back afterwards.
     */
    AlbumFile addImageFile;//添加图片

    private ApplyGoodsBean goodsBean;//商品信息
    private ApplyInfoBean applyInfo;//申请信息
    private int maxProblemLength = 500;//能输入最大的长度
    /**
     * Index into goodsBean.getSales_reason(); the reason dialog changes it, and the close button
     * restores the earlier value.
     */
    int reasonIndex = 0;//选中的申请原因

    /**
     * Index into goodsBean.getSales_order_type(); only the return-mode radio group changes it, to
     * 0 or 1.
     */
    int orderTypeIndex = 0;//选中的退货方式索引
    int salesTypeIndex = 0;//选中的售后类型索引


    /**
     * Position in the upload file list of the file being sent. uploadFile advances it after each
     * success, and TokenCallback compares it with the video count to decide whether to compress.
     */
    int uploadIndex = 0;//当前上传文件索引
    /**
     * Maps each picked file's original path to its uploaded URL; submitApply looks the URLs up by
     * the same path, so compressed copies still resolve.
     */
    private HashMap<String, String> uploadedUrls = null;//上传返回的文件路径
    /**
     * Counts the media still to upload; submitApply does nothing until it reaches 0.
     */
    int pendingUploads = 0;//待上传个数
    ArrayList<AlbumFile> videoFiles = new ArrayList<>();
    ArrayList<AlbumFile> imageFiles = new ArrayList<>();
    /**
     * Set true when a quote arrives and false whenever the quantity field changes.
     */
    boolean infoLoaded;//申请信息是否已加载


    //提交审批
    private void submit() {
        // Both counters are reset so that a second commit after a failed upload starts the chain
        // from the first file again.
        pendingUploads = 0;
        uploadIndex = 0;
        // When the chosen reason has evidence 1, a description and at least one media file are
        // both required before anything is sent.
        if (goodsBean.getSales_reason().get(reasonIndex).getEvidence() == 1) {//1必填
            if (problemDescriptionEdt.getText().toString() == null || problemDescriptionEdt.getText().toString().equals("")) {
                showToast("\u8bf7\u63cf\u8ff0\u5177\u4f53\u539f\u56e0");
                return;
            }
            // A size of 1 means only the add placeholder is present, so no video or image was
            // picked.
            if (dataList.size() == 1) {
                showToast("\u8bf7\u6dfb\u52a0\u89c6\u9891\u6216\u8005\u56fe\u7247");
                return;
            }
        }

        // The loading indicator stays up across every upload and the final request; it is hidden
        // only by a result callback or an upload failure.
        showLoadingCancelable(true);
        videoFiles.clear();
        imageFiles.clear();
        uploadedUrls = new HashMap<>();

        // 把视频和图片分别加入列表
        if (dataList != null && dataList.size() > 0) {
            // Videos and images are counted into pendingUploads; the placeholder is skipped by
            // both branches unless its media type is 1 or 2.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getMediaType() == 2) {//视频

                    videoFiles.add(dataList.get(i));
                    pendingUploads++;

                } else if (dataList.get(i).getMediaType() == 1) {//图片

                    imageFiles.add(dataList.get(i));
                    pendingUploads++;

                }
            }
        }

        // With no media the application goes out directly; otherwise uploadMedia starts the chain,
        // and the last upload calls submitApply.
        if (pendingUploads == 0) {
            submitApply();
        } else {
            uploadMedia();
        }

    }

    /**
     * Must run before initData, because the goods callback writes into these views.
     */
    private void initViews() {

        backButton = findViewById(R.id.id_back);
        commitButton = findViewById(R.id.commit);
        titleName = findViewById(R.id.title_name);
        problemDescriptionTitle = findViewById(R.id.problem_description_title);
        titleName.setText(ResourceUtils.getString2(R.string.apply_after_sale));

        afterSaleTypeLayout=findViewById(R.id.after_sale_type_layout);
        typeView=findViewById(R.id.type);

        afterSaleTypeContent=findViewById(R.id.after_sale_type_content);

        applyReasonLayout=findViewById(R.id.apply_reason_layout);

        numSubtractLayout=findViewById(R.id.num_subtract_layout);//减少数量
        numAddLayout=findViewById(R.id.num_add_layout);//添加数量
        goodNumEdt=findViewById(R.id.good_num_edt);

        applyReasonContent=findViewById(R.id.apply_reason_content);

        returnModeLayout=findViewById(R.id.return_mode_layout);//选择退货方式的选项
        returnModeContent=findViewById(R.id.return_mode_content);

        problemDescriptionNum=findViewById(R.id.problem_description_num);//描述字数统计
        problemDescriptionEdt=findViewById(R.id.problem_description_edt);

        refundAmountNum=findViewById(R.id.refund_amount_num);
        refundFreight=findViewById(R.id.refund_amount_deduction_freight);//运费

        goodImage=findViewById(R.id.item_good_iv);
        goodName=findViewById(R.id.good_name);
        goodPrice=findViewById(R.id.good_price);
        goodNum=findViewById(R.id.good_num);

        TextView submit=findViewById(R.id.apply_refund);//提交申请

        // Hands both edit fields to the base class's addLayoutListener hook.
        addLayoutListener(goodNumEdt, problemDescriptionEdt);
        // The length filter caps the description at 500 characters, so the warning below fires
        // once the text reaches that cap.
        problemDescriptionEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxProblemLength)});

        problemDescriptionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (problemDescriptionEdt.getText().length() >= maxProblemLength) {
                    showToast("\u6700\u591a\u8f93\u5165" + maxProblemLength + "\u5b57");
                }
                // The counter is updated in a posted Runnable, after the current text change has
                // finished; for example, with 12 characters it shows 12/500.
                problemDescriptionNum.post(new Runnable() {
                    @Override
                    public void run() {
                        problemDescriptionNum.setText(problemDescriptionEdt.getText().length() + "/" + maxProblemLength);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        goodNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text that is not a number, such as one longer than an int can hold, becomes
                // Integer.MAX_VALUE and is then clamped down to goods_total below.
                if (goodNumEdt.getText() != null &&!goodNumEdt.getText().toString().equals("")){
                    try {
                        refundQuantity = Integer.valueOf(goodNumEdt.getText().toString());
                    } catch (NumberFormatException e) {
                        refundQuantity = Integer.MAX_VALUE;
                    }
                }else {
                    // An emptied field is refilled with 1. That setText runs this watcher again
                    // with "1", and the nested pass does any quote reload.
                    refundQuantity = 1;
                    goodNumEdt.setText(""+refundQuantity);
                }

                if (goodsBean!=null){
                    // Above goods_total refundQuantity is clamped and the field shows the clamped
                    // count.
                    if (refundQuantity>goodsBean.getGoods_total()){
                        refundQuantity=goodsBean.getGoods_total();
                        goodNumEdt.setText(""+refundQuantity);
                    }else if (refundQuantity<1){
                        refundQuantity=1;
                        goodNumEdt.setText(""+refundQuantity);
                    }

                    // Each setText in this block runs this watcher again. The nested pass sees the
                    // clamped value, requests the quote and updates lastQuantity, so the outer
                    // pass finds them equal and does not repeat the request.
                    infoLoaded = false;
                    // A quote is requested only when the accepted quantity differs from the last
                    // one requested; for example, typing 3 after 2 reloads, while re-entering 3
                    // does not.
                    if (lastQuantity != refundQuantity && (refundQuantity >= 0 && refundQuantity <= goodsBean.getGoods_total())) {
                        lastQuantity = refundQuantity;
                        loadApplyInfo();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //上传图片、视频之后，提交申请信息
    private void submitApply() {
        // Any further call is ignored while uploads remain outstanding.
        if (pendingUploads != 0) {
            return;
        }

        String videoUrl = "";
        List<String> photoUrls = new ArrayList<>();
        // Rebuilds the media lists from dataList, in the order it holds them, by looking each path
        // up in uploadedUrls.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                String filePath = dataList.get(i).getPath();
                if (dataList.get(i).getMediaType() == 2) {//视频

                    // videoUrl holds one URL, so the loop keeps the URL of the last video entry it
                    // meets.
                    videoUrl = uploadedUrls.get(filePath);

                } else if (dataList.get(i).getMediaType() == 1) {//图片

                    photoUrls.add(uploadedUrls.get(filePath));

                }
            }
        }

        // Both arrays are sent as JSON text. With no video the video field is "[]", and with two
        // photos the photo field is a two-element string array.
        JsonArray videoArray = new JsonArray();
        if (videoUrl != null && !videoUrl.equals("")){
            videoArray.add(videoUrl);
        }
        JsonArray photoArray = new JsonArray();
        for (int i = 0; i < photoUrls.size(); i++) {
            photoArray.add(photoUrls.get(i));
        }


        // The sales type, reason and return mode are sent as the value fields of the currently
        // selected options, not as their indices.
        new AfterSalesApplyRequest(this,
                getIntent().getLongExtra("order_detail_id", -1),
                refundQuantity,//退款商品数量
                goodsBean.getSales_type().get(salesTypeIndex).getValue(),//售后类型
                goodsBean.getSales_reason().get(reasonIndex).getValue(),//退款原因
                goodsBean.getSales_order_type().get(orderTypeIndex).getValue(),//退货方式
                problemDescriptionEdt.getText().toString(),//退款描述
                videoArray.toString(),//退款视频
                photoArray.toString(),//退款图片
                new FetchResultListener<ApplyBean>() {
                    @Override
                    public void onResult(ApplyBean data, ErrorMsg errorMsg) {
                        // On success the loading indicator is hidden, the detail screen opens, an
                        // event goes out to other screens, and this screen closes. On failure the
                        // indicator is hidden and the error text is shown.
                        if (data != null) {
                            showLoadingCancelable(false);
                            RefundDetailActivity.start(ApplyAfterSaleActivity.this, data.getOrder_sales_id());
                            EventBus.getDefault().post(new AfterSaleAppliedEvent());
                            finish();
                        } else {
                            showLoadingCancelable(false);
                            if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtils.showText(errorMsg.getDesc());
                            }
                        }
                    }
                }
        );

    }

    //选择图片或视频
    private void pickImages() {
        // The placeholder is removed so that the album receives only real picks as its
        // preselection.
        dataList.remove(addImageFile);
        ShopCustomAlbumActivity.start(ApplyAfterSaleActivity.this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // The album result replaces the whole list, and the placeholder is then appended
                // again at the end.
                dataList.clear();
                dataList.addAll(result);
                dataList.add(addImageFile);
                refreshAdapter();
            }
        }, new Action<String>() {
            // The second callback leaves the picks unchanged and only restores the placeholder
            // that was removed above.
            @Override
            public void onAction(@NonNull String result) {
                dataList.add(addImageFile);
                refreshAdapter();
            }
        }, dataList);
    }

    /**
     * 设置按钮圆角 选项背景颜色
     */

    private void setTypeBackground() {
        // Builds a rounded, light-grey background for the specification label, with its radius
        // taken from a dimension resource.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dyw_px_15));
        gradientDrawable.setColor(Color.parseColor("#F3F1F1"));
        typeView.setBackground(gradientDrawable);
    }

    //获取上传token后压缩并上传当前文件
    private void compressAndUpload(final QiniuUploader uploader, final List<File> files) {
        // Each upload begins with its own token request. TokenCallback then uploads a video
        // directly, or compresses an image first and calls uploadFile from CompressCallback.
        new QiniuTokenRequest(this, new TokenCallback<>(this, uploader, files));
    }

    /**
     * Because uploadMedia puts videos first in the file list, indices below this list's size refer
     * to videos.
     */
    @Override
    public List pickedVideos() {
        return videoFiles;
    }

    @Override
    public int uploadIndex() {
        return uploadIndex;
    }

    //上传当前索引的文件，全部上传后提交申请
    public final void uploadFile(final QiniuTokenModel tokenModel, final QiniuUploader uploader, File file, final List<File> files) {
        // A null file means the original at uploadIndex is sent, otherwise the compressed copy;
        // either way the original path is passed as the second argument.
        uploader.put(file == null ? files.get(uploadIndex) : file, files.get(uploadIndex).getPath(), tokenModel.getToken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                // On success the stored URL is the token's domain, a slash and the returned key;
                // for example, domain d with key k gives d/k.
                if (info.isOK()) {
                    String ret = response.toString();
                    try {
                        String hash = response.getString("hash");
                        String getKey = response.getString("key");
                        JSONObject fileInfo = new JSONObject();
                        fileInfo.put("url", tokenModel.getDomain() + "/" + getKey);
                        fileInfo.put("name", getKey);

                        // The URL is keyed by the original path, the same path that submitApply
                        // reads from dataList.
                        uploadedUrls.put(files.get(uploadIndex).getPath(), tokenModel.getDomain() + "/" + getKey);

                        // The last file triggers the application request; any other file advances
                        // the index and requests a token for the next file.
                        pendingUploads--;
                        if (pendingUploads == 0) {
                            submitApply();
                        } else {
                            uploadIndex++;
                            compressAndUpload(uploader, files);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload hides the indicator and requests nothing more, so the
                    // remaining files are not sent and no application is made.
                    showLoadingCancelable(false);
                    showToast("\u4e0a\u4f20\u5931\u8d25");
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {


            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));

    }

    //上传媒体文件
    private void uploadMedia() {
        final QiniuUploader uploader = new QiniuUploader();

        new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null);

        // Builds the upload order: all videos first, then all images. TokenCallback relies on this
        // order to skip compression for videos.
        List<File> files = new ArrayList<>();

        if (videoFiles != null && videoFiles.size() > 0) {
            for (AlbumFile videoFile : videoFiles) {
                if (!TextUtils.isEmpty(videoFile.getPath())) {
                    files.add(new File(videoFile.getPath()));
                }
            }
        }

        if (imageFiles != null && imageFiles.size() > 0) {
            for (AlbumFile imageFile : imageFiles) {
                if (!TextUtils.isEmpty(imageFile.getPath())) {
                    files.add(new File(imageFile.getPath()));
                }

            }
        }

        // Only the first token request happens here; each later file is requested from uploadFile
        // after the previous upload succeeds.
        compressAndUpload(uploader, files);

    }

    /*监听*/

    private void initListener() {


        backButton.setOnClickListener(this);//返回按钮
        //个数编辑
        numAddLayout.setOnClickListener(this);
        numSubtractLayout.setOnClickListener(this);
        //选择类型
        afterSaleTypeLayout.setOnClickListener(this);
        applyReasonLayout.setOnClickListener(this);
        returnModeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // Registers the delete icon and the tile container as child-click targets in the media
        // grid.
        adapter.addChildClickViewIds(R.id.delete, R.id.container);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {

                if (v.getId() == R.id.delete) {
                    // Deleting by position also works on the placeholder row if its delete view is
                    // clickable.
                    dataList.remove(position);
                    refreshAdapter();
                } else {
                    // Seven entries means six picked files plus the placeholder, so picking is
                    // blocked; otherwise only a tap on the last row, the placeholder, opens the
                    // album.
                    if (dataList.size() == 7) {
                        ToastUtils.showText("\u6700\u591a\u5141\u8bb8\u4e0a\u4f20\u4e94\u5f20\u56fe\u7247\uff0c\u4e00\u4e2a\u89c6\u9891");
                        return;
                    } else {
                        if (position == dataList.size() - 1) {
                            pickImages();
                        }
                    }
                }
            }
        });
    }

    //启动申请退款界面
    public static void start(Context context, long sales_id) {
        // The id is stored under order_detail_id, which every request here reads, falling back to
        // -1 when it is absent.
        Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
        intent.putExtra("order_detail_id", sales_id);
        context.startActivity(intent);
    }


    @Override
    public ShopUploadPicAdapter createAdapter() {
        return new ShopUploadPicAdapter();
    }

    @Override
    public int getSpanCount() {
        // Supplies 3 to the base class's span-count hook for the media grid.
        return 3;
    }

    @Override
    public boolean isScrollEnabled() {
        // Turns off scrolling for the media list through the base class hook.
        return false;
    }

    /**
     * 显示申请原因Dialog
     */
    public Dialog showReasonDialog(Context context, int layoutResID) {

        reasonDialog = new Dialog(context, R.style.customDialog);// 创建自定义样式dialog

        View inflate = LayoutInflater.from(context).inflate(layoutResID, null);
        TextView tvReasonTitle = inflate.findViewById(R.id.pop_bottom_rc_title);
        ImageView ivClose = inflate.findViewById(R.id.pop_bottom_rc_close_iv);
        // Captured when the sheet opens, so that the close button can undo row taps made while it
        // was shown.
        final int previousReasonIndex = reasonIndex;
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without confirming gives back the reason chosen before the sheet opened.
                reasonIndex = previousReasonIndex;
                for (int i = 0; i < reasonList.size(); i++) {
                    reasonList.get(i).setSelect(previousReasonIndex == i);
                }
                // The bounds check guards the title update; reasonList is empty until the goods
                // response arrives.
                if (previousReasonIndex < reasonList.size()) {
                    if (reasonList.get(previousReasonIndex).getEvidence()==1){//1必填
                        problemDescriptionTitle.setText("\u95ee\u9898\u63cf\u8ff0\uff08\u5fc5\u586b\uff09");
                    }else {
                        problemDescriptionTitle.setText("\u95ee\u9898\u63cf\u8ff0\uff08\u975e\u5fc5\u586b\uff09");
                    }
                }
                reasonDialog.dismiss();
            }
        });
        RecyclerView recyclerView = inflate.findViewById(R.id.pop_bottom_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(ApplyAfterSaleActivity.this.context));
        reasonAdapter = new ReasonAdapter(reasonList);
        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection takes effect when the row is tapped, not when confirm is pressed.
                // Closing with the close button gives the earlier reasonIndex back.
                reasonIndex=position;

                // Marks only the tapped row as selected and sets the description title from that
                // row's evidence flag. The title and list updates repeat on every pass but give
                // the same result.
                for (int i = 0; i < reasonList.size(); i++) {
                    reasonList.get(i).setSelect(position==i);
                    if (reasonList.get(position).getEvidence()==1){//1必填
                        problemDescriptionTitle.setText("\u95ee\u9898\u63cf\u8ff0\uff08\u5fc5\u586b\uff09");
                    }else {
                        problemDescriptionTitle.setText("\u95ee\u9898\u63cf\u8ff0\uff08\u975e\u5fc5\u586b\uff09");
                    }

                    reasonAdapter.setList(reasonList);
                }

            }
        });
        recyclerView.setAdapter(reasonAdapter);

        // Confirming requests a new quote with the reason now in reasonIndex and shows that
        // reason's name in the form.
        TextView define = inflate.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改原因，刷新界面
                loadApplyInfo();

                applyReasonContent.setText(goodsBean.getSales_reason().get(reasonIndex).getName());
                reasonDialog.dismiss();
            }
        });

        reasonDialog.setContentView(inflate);// 将布局设置给Dialog

        reasonDialog.show();
        // The window size and gravity are applied after show(), which makes the sheet full width,
        // a fixed height from a dimension resource, and pinned to the bottom.
        WindowManager.LayoutParams layoutParams = reasonDialog.getWindow().getAttributes(); //获取对话框当前的参数值,自定义对话框大小
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.height = ResourceUtils.getDimen(R.dimen.dyw_px_654);
        reasonDialog.getWindow().setAttributes(layoutParams);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return reasonDialog;
    }

    /**
     * 加载申请信息
     * **/
    public void loadApplyInfo() {
        // Nothing is requested before the goods response has set goodsBean, because the request
        // needs its option lists.
        if (goodsBean == null) {
            return;
        }
        showLoadingCancelable(true);
        // The quote depends on the quantity, sales type and reason; the return mode is sent only
        // with the final application.
        new ApplyInfoRequest(this, getIntent().getLongExtra("order_detail_id", -1),
                refundQuantity,//退款商品数量
                goodsBean.getSales_type().get(salesTypeIndex).getValue(),//售后类型
                goodsBean.getSales_reason().get(reasonIndex).getValue(),//退款原因
                new FetchResultListener<ApplyInfoBean>() {
                    @Override
                    public void onResult(ApplyInfoBean applyInfoBean, ErrorMsg errorMsg) {
                        // On failure the loading indicator is hidden and the previous applyInfo is
                        // kept.
                        if (applyInfoBean == null) {
                            showLoadingCancelable(false);
                            if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtils.showText(errorMsg.getDesc());
                            }
                            return;
                        }

                        // A successful quote replaces applyInfo, which the commit button checks
                        // for can_apply.
                        applyInfo = applyInfoBean;

                        if (applyInfo != null) {
                            infoLoaded = true;
                            showLoadingCancelable(false);
                            // Shows the refund amount as a fixed prefix followed by sales_price.
                            refundAmountNum.setText("\u00a5 " +  applyInfo.getSales_price());
                            String postageStatusStr = "";
                            // A postage status of 0 hides the freight line. Status 1 or 2 picks
                            // one of two prefixes, and any other non-zero status shows the amount
                            // with no prefix; for example, status 2 with postage 5 shows the
                            // second prefix followed by 5.
                            if (applyInfo.getPostage_status() != 0) {
                                if (applyInfo.getPostage_status() == 1) {
                                    postageStatusStr = "\u9000\u56de\u8fd0\u8d39 \u00a5";
                                } else if (applyInfo.getPostage_status() == 2) {
                                    postageStatusStr = "\u6263\u9664\u8fd0\u8d39 \u00a5";
                                }
                                refundFreight.setVisibility(View.VISIBLE);
                                refundFreight.setText(postageStatusStr + applyInfo.getPostage());
                            } else {
                                refundFreight.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 显示选择退货方式的Dialog
     */

    public Dialog showReturnModeDialog(Context context, int layoutResID) {
        returnModeDialog = new Dialog(context, R.style.customDialog);// 创建自定义样式dialog
        View rm_view = LayoutInflater.from(context).inflate(layoutResID, null);
        TextView tvTitle = rm_view.findViewById(R.id.dialog_rm_title);
        ImageView ivClose = rm_view.findViewById(R.id.dialog_rm_close_iv);
        RadioButton express_rb = rm_view.findViewById(R.id.express_rb);
        RadioButton campus_rb = rm_view.findViewById(R.id.campus_rb);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also requests a new quote. Any radio change already made stays in
                // orderTypeIndex, but the return-mode label is not updated.
                loadApplyInfo();
                returnModeDialog.dismiss();
            }
        });

        // Pre-checks the radio button that matches the last confirmed or tapped mode;
        // returnModeType starts at 1.
        switch (returnModeType) {//设置之前选中的方式
            case 0:
                break;
            case 1:
                express_rb.setChecked(true);
                campus_rb.setChecked(false);
                break;
            case 2:
                express_rb.setChecked(false);
                campus_rb.setChecked(true);
                break;
            default:
                break;
        }

        TextView prompt = rm_view.findViewById(R.id.dialog_rm_prompt);
        TextView confirm = rm_view.findViewById(R.id.dialog_rm_confirm);
        RadioGroup radioGroup = rm_view.findViewById(R.id.dialog_rm_radioGroup);
        // The prompt shows the description of the currently selected return mode and follows each
        // radio change.
        prompt.setText(goodsBean.getSales_order_type().get(orderTypeIndex).getDesc());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the index changes here; the label in the form changes only when confirm is
                // pressed.
                if (checkedId == R.id.express_rb) {//快递
                    returnModeType=1;
                    orderTypeIndex=0;
                } else if (checkedId == R.id.campus_rb) {//校区
                    returnModeType=2;
                    orderTypeIndex=1;
                }
                prompt.setText(goodsBean.getSales_order_type().get(orderTypeIndex).getDesc());
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (goodsBean == null) {
                    return;
                }
                // Confirming requests a new quote and copies the selected mode's name into the
                // form.
                loadApplyInfo();
                returnModeContent.setText(goodsBean.getSales_order_type().get(orderTypeIndex).getName());
                returnModeDialog.dismiss();                // 弹框消失
            }
        });

        returnModeDialog.setContentView(rm_view);// 将布局设置给Dialog

        returnModeDialog.show();                                // 弹框对象调用show()方法展示弹框

        WindowManager.LayoutParams layoutParams = returnModeDialog.getWindow().getAttributes(); //获取对话框当前的参数值,自定义对话框大小
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        returnModeDialog.getWindow().setAttributes(layoutParams);// 设置对话框大小
        returnModeDialog.getWindow().setGravity(Gravity.BOTTOM);
        return returnModeDialog;
    }

    RefundConfirmDialog confirmDialog;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {//后退
            finish();
        } else if (v.getId() == R.id.num_subtract_layout) {//减少数量
            // The minus button stops at 1. Its setText passes the new value through the quantity
            // watcher, which requests a new quote.
            if (refundQuantity <= 1) {
                return;
            }
            refundQuantity--;
            goodNumEdt.setText("" + refundQuantity);
        } else if (v.getId() == R.id.num_add_layout) {//添加数量
            // The plus button is ignored until goods have loaded, and it stops at goods_total.
            if (goodsBean != null && refundQuantity < goodsBean.getGoods_total()) {
                refundQuantity++;
                goodNumEdt.setText("" + refundQuantity);
            }
        } else if (v.getId() == R.id.apply_reason_layout) {//申请原因
            // The reason sheet can open before goods load, and it then shows an empty list.
            showReasonDialog(context, R.layout.pop_bottom_recyclerview);

        } else if (v.getId() == R.id.return_mode_layout) {//退货方式
            if (goodsBean == null) {
                return;
            }
            showReturnModeDialog(this, R.layout.dialog_return_mode);

        } else if (v.getId() == R.id.commit) {//提交申请
            // The commit button does nothing until the first quote has loaded.
            if (applyInfo == null) {
                return;
            }
            // When can_apply is 0, a dialog shows the server's apply_msg instead of submitting;
            // its button only dismisses the dialog.
            if (applyInfo.getCan_apply() == 0) {//0不可操作,1可操作
                RefundConfirmDialog.RefundConfirmDialogBuilder confirmDialogBuilder = new RefundConfirmDialog.RefundConfirmDialogBuilder(ApplyAfterSaleActivity.this);
                confirmDialogBuilder.setMessage(applyInfo.getApply_msg());
                confirmDialogBuilder.setCancelText("\u6211\u77e5\u9053\u4e86");
                confirmDialogBuilder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog = confirmDialogBuilder.build();
                confirmDialog.show();

            } else {
                submit();
            }


        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up its views.
        setContentView(R.layout.activity_apply_after_sale);
        // The order matters: views are bound, then data loads, then listeners are attached to the
        // views and to the adapter.
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void initData() {

        reasonList.clear();

        // The placeholder goes in before any network call, so the grid shows the add tile straight
        // away.
        addImageFile=new AlbumFile();
        addImageFile.setPath("");
        dataList.add(addImageFile);//添加默认的视频添加图标

        // The goods request shows the loading indicator; the quote request chained below hides it.
        showLoadingCancelable(true);

        new ApplyGoodsRequest(this,
                getIntent().getLongExtra("order_detail_id", -1),
                new FetchResultListener<ApplyGoodsBean>() {
                    @Override
                    public void onResult(ApplyGoodsBean applyGoodsBean, ErrorMsg errorMsg) {
                        if (applyGoodsBean == null) {
                            showLoadingCancelable(false);
                            if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                                ToastUtils.showText(errorMsg.getDesc());
                            }
                            return;
                        }
                        goodsBean = applyGoodsBean;

                        // The reason list is filled only here, and it is never cleared afterwards.
                        reasonList.addAll(goodsBean.getSales_reason());

                        // The first reason starts selected, which matches reasonIndex 0; this
                        // needs at least one reason in the response.
                        reasonList.get(0).setSelect(true);

                        if (reasonList.get(0).getEvidence()==1){//1必填
                            problemDescriptionTitle.setText("\u95ee\u9898\u63cf\u8ff0\uff08\u5fc5\u586b\uff09");
                        }else {
                            problemDescriptionTitle.setText("\u95ee\u9898\u63cf\u8ff0\uff08\u975e\u5fc5\u586b\uff09");
                        }

                        goodName.setText(goodsBean.getGoods_title());
                        goodPrice.setText("\u00a5 " +  goodsBean.getGoods_price());
                        typeView.setText(goodsBean.getGoods_norms() + "");
                        goodNum.setText("x " + goodsBean.getGoods_total());
                        // The sales type, reason and return mode labels start from their current
                        // indices, which are 0 on first load.
                        afterSaleTypeContent.setText(goodsBean.getSales_type().get(salesTypeIndex).getName());
                        applyReasonContent.setText(goodsBean.getSales_reason().get(reasonIndex).getName());
                        returnModeContent.setText(goodsBean.getSales_order_type().get(orderTypeIndex).getName());

                        GlideUtils.loadImage(ApplyAfterSaleActivity.this, goodImage, goodsBean.getMain_image());
                        setTypeBackground();
                        // The first quote is requested only after goods arrive; until it returns,
                        // the commit button does nothing.
                        loadApplyInfo();
                    }
                }
        );

        // This runs before the goods response arrives, so the grid first shows only the
        // placeholder.
        refreshAdapter();

    }

}
