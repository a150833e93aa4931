/*
 * Collects an after-sale request for one order line and submits it. onCreate binds the views,
 * loads goods data with ApplyGoodsRequest using the order_detail_id extra, then requests a refund
 * preview with ApplyInfoRequest. That preview is requested again whenever the quantity, the reason
 * or the return mode changes. Selections are kept as indices into the lists of the loaded
 * goodsBean, and picked media sit in the inherited mediaList with an empty-path placeholder kept
 * last. On submit the screen checks the input, uploads each file to Qiniu with a fresh token, maps
 * each original path to its URL, and sends RefundApplyRequest only after the last upload.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.ReaSonAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopUploadPicAdapter;
import cn.com.alvobex.bayuwen.base.EditListActivity;
import cn.com.alvobex.bayuwen.bean.shop.ApplyBean;
import cn.com.alvobex.bayuwen.bean.shop.ApplyGoodsBean;
import cn.com.alvobex.bayuwen.bean.shop.ApplyInfoBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.bayuwen.view.shop.RefundCofirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.old.api.QiniuTokenRequest;
import cn.com.alvobex.old.api.shop.ApplyGoodsRequest;
import cn.com.alvobex.old.api.shop.ApplyInfoRequest;
import lib.base.app.core.net.shop.RefundApplyRequest;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 提交售后
 */
public class ApplyAfterSaleActivity extends EditListActivity<ShopUploadPicAdapter, AlbumFile> {

    public ImageView backButton;
    public TextView titleView2, problemDescriptionTitle;
    public TextView typeView, afterSaleTypeContent, applyReasonContent, returnModeContent;
    public FrameLayout numSubtractLayout, numAddLayout;
    public EditText goodNumEdit;
    public RelativeLayout afterSaleTypeLayout, applyReasonLayout, returnModeLayout;
    public TextView problemDescriptionNum;
    public EditText problemDescriptionEdit;
    public TextView commitButton;
    public TextView refundAmountView, freightDeductionView;

    public ImageView goodImage;
    public TextView goodNameView, goodPriceView, goodNumView;
    public TextView applyRefundView;


    /**
     * Filled from goodsBean's sales_reason on load; each entry's select flag drives the reason
     * dialog, and the position of the flagged entry is mirrored in selectedReasonIndex.
     */
    public List<ReasonBean> reasonList = new ArrayList<>();

    public long orderDetailId;

    //原因
    public ReaSonAdapter reasonAdapter;
    /**
     * Each dialog field holds the most recently created dialog of its kind; the click handlers
     * inside each dialog dismiss it through this field.
     */
    public Dialog reasonDialog = null;
    //申请售后
    public Dialog applyAfterSaleDialog = null;
    //退货方式
    public Dialog returnModeDialog = null;

    //退货方式
    public int returnMode = 1;

    /**
     * Requested quantity, kept between 1 and goods_total by the quantity watcher and the plus and
     * minus buttons; it is sent with both the preview request and the final request.
     */
    public int goodsNum = 1;

    /**
     * Quantity for which the preview was last requested; because it starts at 0, the first valid
     * quantity always triggers loadApplyInfo.
     */
    public int lastGoodsNum = 0;

    /**
     * Used both for the LengthFilter on the description and for the "n/500" counter text.
     */
    public int maxDescriptionLength = 500;


    /**
     * Latest preview response; it stays null until the first ApplyInfoRequest succeeds, and commit
     * clicks do nothing while it is null.
     */
    public ApplyInfoBean applyInfo;

    /**
     * Indices into goodsBean's sales_reason, sales_order_type and sales_type lists; the return
     * mode dialog only sets the order type index to 0 or 1, and nothing here moves the sales type
     * index from 0.
     */
    public int selectedReasonIndex = 0;
    public int selectedOrderTypeIndex = 0;
    public int selectedSalesTypeIndex = 0;

    /**
     * Null until ApplyGoodsRequest returns; the quantity watcher, loadApplyInfo and the return
     * mode row check it before reading any of its lists.
     */
    public ApplyGoodsBean goodsBean;

    /**
     * Position in the upload list built by uploadAllMedia; it advances only after the file at that
     * position has uploaded successfully.
     */
    public int uploadIndex = 0;

    public RefundCofirmDialog refundConfirmDialog;


    /**
     * Cleared by each quantity change and set again when a preview response arrives.
     */
    public boolean shouldRefresh = true;

    /**
     * Maps the original local path of each uploaded file to domain + "/" + key; a new map is made
     * for every submit, so results from an earlier attempt are not carried over.
     */
    public HashMap<String, String> uploadedUrls = null;
    /**
     * Number of uploads still outstanding; submitRefund does nothing until this reaches 0.
     */
    public int pendingUploadCount = 0;

    /**
     * Rebuilt on each submit from mediaList: entries of media type 2 go to imageFiles and type 1
     * to videoFiles. This split decides which files are compressed before upload.
     */
    public ArrayList<AlbumFile> imageFiles = new ArrayList<>();
    public ArrayList<AlbumFile> videoFiles = new ArrayList<>();

    /**
     * Returning false hides the base toolbar; the layout has its own back button and title view,
     * which initViews binds.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public String getPageName() {
        return "申请售后";
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    /**
     * Views must be bound before initData, because the goods callback writes into them;
     * setListeners runs last so every listener target already exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        commitButton = findViewById(R.id.commit);
        titleView2 = findViewById(R.id.title_name);
        problemDescriptionTitle = findViewById(R.id.problem_description_title);
        titleView2.setText(ResourceUtil.getString(R.string.apply_after_sale));
        afterSaleTypeLayout = findViewById(R.id.after_sale_type_layout);
        typeView = findViewById(R.id.type);
        afterSaleTypeContent = findViewById(R.id.after_sale_type_content);
        applyReasonLayout = findViewById(R.id.apply_reason_layout);
        numSubtractLayout = findViewById(R.id.num_subtract_layout);
        numAddLayout = findViewById(R.id.num_add_layout);
        goodNumEdit = findViewById(R.id.good_num_edt);
        applyReasonContent = findViewById(R.id.apply_reason_content);
        returnModeLayout = findViewById(R.id.return_mode_layout);
        returnModeContent = findViewById(R.id.return_mode_content);
        problemDescriptionNum = findViewById(R.id.problem_description_num);
        problemDescriptionEdit = findViewById(R.id.problem_description_edt);
        refundAmountView = findViewById(R.id.refund_amount_num);
        freightDeductionView = findViewById(R.id.refund_amount_deduction_freight);

        goodImage = findViewById(R.id.item_good_iv);
        goodNameView = findViewById(R.id.good_name);
        goodPriceView = findViewById(R.id.good_price);
        goodNumView = findViewById(R.id.good_num);
        applyRefundView = findViewById(R.id.apply_refund);
        addLayoutListeners(goodNumEdit, problemDescriptionEdit);
        problemDescriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDescriptionLength)});
        problemDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching the limit, for example 500 of 500 characters, shows the toast; the
                // LengthFilter keeps the text from growing past it.
                if (problemDescriptionEdit.getText().length() >= maxDescriptionLength) {
                    showToast("最多输入" + maxDescriptionLength + "字");
                }
                // Posting defers the counter update until the current text change has finished.
                problemDescriptionNum.post(new Runnable() {
                    @Override
                    public void run() {
                        problemDescriptionNum.setText(problemDescriptionEdit.getText().length() + "/" + maxDescriptionLength);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        goodNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is reset to 1 even before goods data arrives; setText re-enters
                // this watcher, which then parses "1".
                if (goodNumEdit.getText() == null || goodNumEdit.getText().toString().equals("")) {
                    goodsNum = 1;
                    goodNumEdit.setText(goodsNum + "");
                } else {
                    // Text that cannot be parsed, such as a number too large for an int, becomes
                    // Integer.MAX_VALUE, so the clamp below replaces it with goods_total.
                    try {
                        goodsNum = Integer.valueOf(goodNumEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        goodsNum = Integer.MAX_VALUE;
                    }
                }
                if (goodsBean == null) {
                    return;
                }
                // Clamping rewrites the field, which re-enters this watcher with the clamped
                // value. Example: with goods_total 3, input 9 gives goodsNum 3 and text "3", and
                // input 0 gives 1.
                if (goodsNum > goodsBean.getGoods_total()) {
                    goodsNum = goodsBean.getGoods_total();
                    goodNumEdit.setText(goodsNum + "");
                } else if (goodsNum < 1) {
                    goodsNum = 1;
                    goodNumEdit.setText(goodsNum + "");
                }
                shouldRefresh = false;
                // The preview is fetched again only when the quantity really changed, so the
                // nested calls caused by setText do not send duplicate requests.
                if (lastGoodsNum != goodsNum && goodsNum >= 0 && goodsNum <= goodsBean.getGoods_total()) {
                    lastGoodsNum = goodsNum;
                    loadApplyInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public ShopUploadPicAdapter createAdapter() {
        return new ShopUploadPicAdapter();
    }

    /**
     * Entry with an empty path kept after the picked media; the grid shows it as the add cell, and
     * a click on the last position opens the picker.
     */
    public AlbumFile addPlaceholder;


    @Override
    public void initData() {
        // The placeholder is appended here, and refreshList at the end shows it without waiting
        // for the goods request.
        reasonList.clear();
        addPlaceholder = new AlbumFile();
        addPlaceholder.setPath("");
        mediaList.add(addPlaceholder);
        showLoading(true);
        // The order detail id comes from the extra set by start, or -1 if it is absent; on failure
        // the error description, if any, is toasted and no view is filled in.
        new ApplyGoodsRequest(this, getIntent().getLongExtra("order_detail_id", -1), new ResultCallback<ApplyGoodsBean>() {
            @Override
            public void onResult(ApplyGoodsBean data, ErrorMsg errorMsg) {
                if (data == null) {
                    showLoading(false);
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                    return;
                }
                goodsBean = data;
                // Precondition: the response carries at least one entry in sales_reason,
                // sales_type and sales_order_type, because index 0 of each is read below. The
                // first reason is preselected, and its evidence flag of 1 makes the description
                // title say it is required.
                reasonList.addAll(goodsBean.getSales_reason());

                reasonList.get(0).setSelect(true);
                if (reasonList.get(0).getEvidence() == 1) {
                    problemDescriptionTitle.setText("问题描述（必填）");
                } else {
                    problemDescriptionTitle.setText("问题描述（非必填）");
                }
                goodNameView.setText(goodsBean.getGoods_title());
                goodPriceView.setText("¥ " + goodsBean.getGoods_price());
                typeView.setText(goodsBean.getGoods_norms() + "");
                goodNumView.setText("x " + goodsBean.getGoods_total());

                afterSaleTypeContent.setText(goodsBean.getSales_type().get(selectedSalesTypeIndex).getName());
                applyReasonContent.setText(goodsBean.getSales_reason().get(selectedReasonIndex).getName());
                returnModeContent.setText(goodsBean.getSales_order_type().get(selectedOrderTypeIndex).getName());
                ImageLoader.load(ApplyAfterSaleActivity.this, goodImage, goodsBean.getMain_image());
                applyTypeViewBackground();
                // The first preview is requested only once goods data is known, because the
                // request reads the selected type and reason values from it.
                loadApplyInfo();
            }
        });
        refreshList();
    }

    /**
     * Requests the refund preview for the current quantity, sales type and reason; the return mode
     * is not part of this request. It does nothing before goods data has loaded, and the loading
     * indicator stays up until a response arrives.
     */
    public void loadApplyInfo() {
        if (goodsBean == null) {
            return;
        }
        showLoading(true);
        new ApplyInfoRequest(this, getIntent().getLongExtra("order_detail_id", -1), goodsNum, goodsBean.getSales_type().get(selectedSalesTypeIndex).getValue(), goodsBean.getSales_reason().get(selectedReasonIndex).getValue(), new ResultCallback<ApplyInfoBean>() {
            @Override
            public void onResult(ApplyInfoBean data, ErrorMsg errorMsg) {
                if (data == null) {
                    showLoading(false);
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                    return;
                }
                applyInfo = data;
                if (applyInfo != null) {
                    shouldRefresh = true;
                    showLoading(false);
                    refundAmountView.setText("¥ " + applyInfo.getSales_price());
                    // Postage status 0 hides the freight line; 1 labels it as returned freight and
                    // 2 as deducted freight, while any other nonzero status shows the amount with
                    // no label.
                    if (applyInfo.getPostage_status() != 0) {
                        String dedName = "";
                        if (applyInfo.getPostage_status() == 1) {
                            //退回运费
                            dedName = "退回运费 ¥";
                        } else if (applyInfo.getPostage_status() == 2) {
                            //扣除运费
                            dedName = "扣除运费 ¥";
                        }
                        freightDeductionView.setVisibility(View.VISIBLE);
                        freightDeductionView.setText(dedName + applyInfo.getPostage());
                    } else {

                        freightDeductionView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private void setListeners() {
        backButton.setOnClickListener(this);
        numAddLayout.setOnClickListener(this);
        numSubtractLayout.setOnClickListener(this);
        afterSaleTypeLayout.setOnClickListener(this);
        applyReasonLayout.setOnClickListener(this);
        returnModeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Delete removes the tapped entry; any other child click counts as a tap on the add cell.
        // With seven entries (five images, one video and the placeholder) the picker is refused;
        // otherwise only the last position, where the placeholder sits, opens it.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.delete:
                        mediaList.remove(position);
                        refreshList();
                        break;
                    default:
                        //最后一项是添加按钮
                        if (mediaList.size() == 7) {
                            ToastUtil.show("最多允许上传五张图片，一个视频");
                        } else {
                            if (position == mediaList.size() - 1) {
                                pickMedia();
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.after_sale_type_layout:
                break;
            case R.id.commit:
                if (applyInfo == null) {
                    return;
                }
                // A can_apply value of 0 in the preview blocks submission and shows apply_msg in a
                // one-button dialog; any other value goes straight to submitApply.
                if (applyInfo.getCan_apply() == 0) {
                    //不可申请时弹窗提示
                    refundConfirmDialog = new RefundCofirmDialog.Builder(this).setMessage(applyInfo.getApply_msg()).setButtonText("我知道了")
                            .setButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refundConfirmDialog.dismissDialog();
                                }
                            })
                            .create();
                    refundConfirmDialog.showDialog();
                } else {
                    submitApply();
                }
                break;
            case R.id.return_mode_layout:
                if (goodsBean == null) {
                    return;
                }
                // The guard is needed because the dialog reads the sales_order_type descriptions
                // as soon as it opens.
                showReturnModeDialog(this, R.layout.dialog_return_mode);
                break;
            case R.id.apply_reason_layout:
                showReasonDialog(context, R.layout.pop_bottom_recyclerview);
                break;
            case R.id.num_subtract_layout:
                // Minus and plus set goodsNum and the field text; the quantity watcher then clamps
                // the value and reloads the preview.
                if (goodsNum <= 1) {
                    return;
                }
                goodsNum--;
                goodNumEdit.setText(goodsNum + "");
                break;
            case R.id.num_add_layout:
                if (goodsBean != null) {
                    // Plus does nothing before goods data loads or once goods_total is reached.
                    if (goodsNum < goodsBean.getGoods_total()) {
                        goodsNum++;
                        goodNumEdit.setText(goodsNum + "");
                    }
                }
                break;
            case R.id.id_back:
                finish();
                break;
        }
    }

    /**
     * Launches the screen for one order detail; every request here reads that id back from the
     * intent extra.
     */
    public static void start(Context context, long orderDetailID) {
        Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
        intent.putExtra("order_detail_id", orderDetailID);
        context.startActivity(intent);
    }


    /**
     * Selection inside the dialog is tentative. A tap updates the reasonList flags,
     * selectedReasonIndex and the description title at once; close restores the index remembered
     * when the dialog opened; only the confirm button reloads the preview and updates the reason
     * row.
     */
    public Dialog showReasonDialog(Context mContext, int layoutId) {
        reasonDialog = new Dialog(mContext, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(layoutId, null);

        final TextView title = view.findViewById(R.id.pop_bottom_rc_title);
        // Captured for each dialog so that closing can roll back to the reason chosen before it
        // opened.
        final int previousReasonIndex = selectedReasonIndex;
        ImageView close = view.findViewById(R.id.pop_bottom_rc_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReasonIndex = previousReasonIndex;
                for (int i = 0; i < reasonList.size(); i++) {
                    reasonList.get(i).setSelect(previousReasonIndex == i);
                }
                if (previousReasonIndex < reasonList.size()) {
                    if (reasonList.get(previousReasonIndex).getEvidence() == 1) {
                        problemDescriptionTitle.setText("问题描述（必填）");
                    } else {
                        problemDescriptionTitle.setText("问题描述（非必填）");
                    }
                }
                reasonDialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.pop_bottom_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        reasonAdapter = new ReaSonAdapter(reasonList);
        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedReasonIndex = position;
                for (int i = 0; i < reasonList.size(); i++) {
                    reasonList.get(i).setSelect(position == i);
                    if (reasonList.get(position).getEvidence() == 1) {
                        problemDescriptionTitle.setText("问题描述（必填）");
                    } else {
                        problemDescriptionTitle.setText("问题描述（非必填）");
                    }
                    reasonAdapter.setData(reasonList);
                }
            }
        });

        recyclerView.setAdapter(reasonAdapter);
        TextView define = view.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApplyInfo();
                // goodsBean is set whenever reasonList has entries, because both are filled from
                // the same response.
                applyReasonContent.setText(goodsBean.getSales_reason().get(selectedReasonIndex).getName());
                reasonDialog.dismiss();
            }
        });
        reasonDialog.setContentView(view);
        reasonDialog.show();
        WindowManager.LayoutParams lp = reasonDialog.getWindow().getAttributes();

        // Full width, a fixed height from a dimen resource, and pinned to the bottom of the
        // screen.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;

        lp.height = ResourceUtil.getDimenPx(R.dimen.dyw_px_654);
        reasonDialog.getWindow().setAttributes(lp);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return reasonDialog;
    }

    /**
     * Bottom sheet whose confirm button runs submitApply and then dismisses; it does no can_apply
     * check of its own.
     */
    public Dialog showApplyAfterSaleDialog(Context mContext, int layoutId) {
        applyAfterSaleDialog = new Dialog(mContext, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(layoutId, null);
        TextView title = view.findViewById(R.id.dialog_ar_title);
        ImageView close = view.findViewById(R.id.dialog_ar_close_iv);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAfterSaleDialog.dismiss();
            }
        });
        TextView confirmApply = view.findViewById(R.id.dialog_ar_confirm_apply);
        confirmApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
                applyAfterSaleDialog.dismiss();
            }
        });
        applyAfterSaleDialog.setContentView(view);
        applyAfterSaleDialog.show();
        WindowManager.LayoutParams lp = applyAfterSaleDialog.getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.FILL_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        applyAfterSaleDialog.getWindow().setAttributes(lp);
        applyAfterSaleDialog.getWindow().setGravity(Gravity.BOTTOM);
        return applyAfterSaleDialog;
    }

    /**
     * Counters are reset first because an earlier failed attempt can leave them part way through.
     */
    private void submitApply() {
        pendingUploadCount = 0;
        uploadIndex = 0;
        //存在必填项
        if (goodsBean.getSales_reason().get(selectedReasonIndex).getEvidence() == 1) {
            if (problemDescriptionEdit.getText().toString() == null || problemDescriptionEdit.getText().toString().equals("")) {
                showToast("请描述具体原因");
                return;

            }

            //只剩添加按钮时表示未选择图片或视频
            if (mediaList.size() == 1) {
                showToast("请添加视频或者图片");
                return;
            }


        }
        showLoading(true);

        imageFiles.clear();
        videoFiles.clear();
        uploadedUrls = new HashMap<>();
        // Only media type 2 (video) and 1 (image) are counted and uploaded. Each counted entry
        // adds one to pendingUploadCount, which uploadToQiniu counts back down. Example: two
        // images and one video give 3, and the request goes out after the third upload.
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i).getMediaType() == 2) {
                    imageFiles.add(mediaList.get(i));
                    pendingUploadCount++;
                } else if (mediaList.get(i).getMediaType() == 1) {
                    videoFiles.add(mediaList.get(i));
                    pendingUploadCount++;
                }
            }
        }
        // With nothing to upload, the request is sent at once; otherwise uploadAllMedia starts the
        // chain that ends in submitRefund.
        if (pendingUploadCount == 0) {
            submitRefund();
        } else {
            uploadAllMedia();
        }
    }


    /**
     * Builds the URL lists by walking mediaList in order and looking up each path in uploadedUrls,
     * so the order sent follows the grid, not the upload order; entries of other media types, such
     * as the placeholder, are skipped.
     */
    private void submitRefund() {
        if (pendingUploadCount != 0) {
            return;
        }
        List<String> resultImage = new ArrayList<>();
        List<String> resultVideo = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                String key = mediaList.get(i).getPath();
                if (mediaList.get(i).getMediaType() == 2) {
                    resultImage.add(uploadedUrls.get(key));

                } else if (mediaList.get(i).getMediaType() == 1) {
                    resultVideo.add(uploadedUrls.get(key));
                }
            }
        }
        JsonArray imageResult = new JsonArray();
        for (int i = 0; i < resultImage.size(); i++) {
            // Image URLs that are null or empty are dropped; video URLs are added as they are
            // found.
            if (resultImage.get(i) != null && !resultImage.get(i).equals("")) {
                imageResult.add(resultImage.get(i));
            }
        }
        JsonArray videoResult = new JsonArray();
        for (int i = 0; i < resultVideo.size(); i++) {
            videoResult.add(resultVideo.get(i));
        }
        // Both arrays are sent as JSON text, together with the id, the quantity, the selected
        // type, reason and order type values, and the description.
        new RefundApplyRequest(this, getIntent().getLongExtra("order_detail_id", -1), goodsNum, goodsBean.getSales_type().get(selectedSalesTypeIndex).getValue(), goodsBean.getSales_reason().get(selectedReasonIndex).getValue(), goodsBean.getSales_order_type().get(selectedOrderTypeIndex).getValue(), problemDescriptionEdit.getText().toString(), imageResult.toString(), videoResult.toString(), new ResultCallback<ApplyBean>() {
            @Override
            public void onResult(ApplyBean data, ErrorMsg errorMsg) {
                // On success the detail screen opens for the new after-sale id, RefundSuccessEvent
                // is posted on EventBus, and this screen closes.
                if (data != null) {
                    showLoading(false);
                    RefundDetailActivity.start(ApplyAfterSaleActivity.this, data.getOrder_sales_id());
                    EventBus.getDefault().post(new EventMessage.RefundSuccessEvent());
                    ApplyAfterSaleActivity.this.finish();
                } else {
                    showLoading(false);
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Radio changes write returnMode and selectedOrderTypeIndex at once, so closing keeps the last
     * choice but only reloads the preview, while confirm also updates the return mode row. Express
     * maps to mode 1 and index 0, campus to mode 2 and index 1.
     */
    public Dialog showReturnModeDialog(Context mContext, int layoutId) {
        returnModeDialog = new Dialog(mContext, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(layoutId, null);
        TextView title = view.findViewById(R.id.dialog_rm_title);
        ImageView close = view.findViewById(R.id.dialog_rm_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApplyInfo();
                returnModeDialog.dismiss();
            }
        });
        RadioButton express_rb = view.findViewById(R.id.express_rb);
        RadioButton campus_rb = view.findViewById(R.id.campus_rb);
        // The initial radio state follows returnMode; any other value leaves both buttons
        // unchecked.
        switch (returnMode) {
            case 1:
                express_rb.setChecked(true);
                campus_rb.setChecked(false);
                break;
            case 2:
                express_rb.setChecked(false);
                campus_rb.setChecked(true);
                break;
        }
        final TextView sub_title = view.findViewById(R.id.dialog_rm_prompt);
        TextView confirm = view.findViewById(R.id.dialog_rm_confirm);
        RadioGroup radioGroup = view.findViewById(R.id.dialog_rm_radioGroup);
        // The prompt shows the desc of the current order type and follows each radio change.
        sub_title.setText(goodsBean.getSales_order_type().get(selectedOrderTypeIndex).getDesc());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.express_rb:
                        returnMode = 1;
                        selectedOrderTypeIndex = 0;
                        break;
                    case R.id.campus_rb:
                        returnMode = 2;
                        selectedOrderTypeIndex = 1;
                        break;
                }
                sub_title.setText(goodsBean.getSales_order_type().get(selectedOrderTypeIndex).getDesc());
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsBean == null) {
                    return;
                }
                loadApplyInfo();
                returnModeContent.setText(goodsBean.getSales_order_type().get(selectedOrderTypeIndex).getName());
                returnModeDialog.dismiss();
            }
        });
        returnModeDialog.setContentView(view);
        returnModeDialog.show();
        WindowManager.LayoutParams lp = returnModeDialog.getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.FILL_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        returnModeDialog.getWindow().setAttributes(lp);
        returnModeDialog.getWindow().setGravity(Gravity.BOTTOM);
        return returnModeDialog;
    }

    /**
     * The placeholder is removed before mediaList is handed to the album screen as the current
     * selection, and each callback appends it again so it stays last. A picked result replaces the
     * whole list; the String callback keeps the list and only restores the placeholder.
     */
    private void pickMedia() {
        mediaList.remove(addPlaceholder);
        ShopCustomAlbumActivity.start(this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                mediaList.clear();
                mediaList.addAll(result);
                mediaList.add(addPlaceholder);
                refreshList();
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                mediaList.add(addPlaceholder);
                refreshList();
            }
        }, mediaList);
    }

    /**
     * Builds the upload list with all imageFiles first, then all videoFiles, skipping entries
     * with an empty path. uploadIndex walks this list, so its order must match the order
     * uploadFiles relies on.
     */
    private void uploadAllMedia() {
        UploadManager upload = new UploadManager();
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String s, double percent) {


            }
        }, null);
        // 按先 imageFiles 后 videoFiles 的顺序收集待上传文件
        List<File> files = new ArrayList<>();
        if (imageFiles != null && imageFiles.size() > 0) {
            for (AlbumFile af : imageFiles) {
                String path = af.getPath();
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
        }
        if (videoFiles != null && videoFiles.size() > 0) {
            for (AlbumFile af : videoFiles) {
                String path = af.getPath();
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
        }
        // Starts the chain at uploadIndex 0; each later file is uploaded from uploadToQiniu after
        // the previous one succeeds.
        uploadFiles(upload, files);
    }

    /**
     * Fetches a fresh upload token for every file. If no token comes back, the chain stops there
     * and the loading indicator is hidden: submitRefund is never reached.
     */
    private void uploadFiles(UploadManager upload, List<File> files) {
        // A new token is requested for every file, the first one included; without a token the
        // chain stops.
        new QiniuTokenRequest(this, new ResultCallback<QiniuTokenModel>() {
            @Override
            public void onResult(QiniuTokenModel token, ErrorMsg errorMsg) {
                if (token == null) {
                    showLoading(false);
                    showToast("上传失败");
                    return;
                }
                // imageFiles 里的媒体类型 2（视频）排在前面，不压缩直接上传
                if (imageFiles != null && imageFiles.size() > 0) {
                    // Positions below imageFiles.size() are uploaded as they are; passing null
                    // makes uploadToQiniu take the file at uploadIndex.
                    if (uploadIndex < imageFiles.size()) {
                        uploadToQiniu(token, upload, null, files);
                        return;
                    }
                }

                // Files at later positions go through Luban into the cache directory, and the
                // compressed copy is uploaded; a compression error stops the chain with a toast.
                Luban.with(ApplyAfterSaleActivity.this)
                        .load(files.get(uploadIndex))                     //传入要压缩的图片
                        .ignoreBy(100)                                  //忽略不压缩图片的大小
                        .setTargetDir(CacheDirUtils.getCacheDirPath())    //设置压缩后文件存储位置
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {


                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadToQiniu(token, upload, file, files);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showLoading(false);
                                showToast("上传失败");
                            }
                        }).launch();
            }
        });
    }

    /**
     * The object key is the original path even when a compressed copy is sent, so uploadedUrls is
     * keyed by the same path that submitRefund reads from mediaList.
     */
    private void uploadToQiniu(QiniuTokenModel token, UploadManager uploadManager, File file, List<File> files) {
        String key = files.get(uploadIndex).getPath();
        if (file == null) {
            file = files.get(uploadIndex);
        }
        uploadManager.put(file, key, token.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // When info.e() is true, the returned key is joined to the token's domain and
                // stored. Example: with three pending uploads the count goes 3, 2, 1 while
                // uploadIndex goes 0, 1, 2, and the third success reaches 0 and calls
                // submitRefund. Any other outcome hides loading and stops.
                if (info.e()) {//此处获取上传成功图片的路径
                    response.toString();
                    try {
                        String hash = response.getString("hash");
                        String urlKey = response.getString("key");
                        JSONObject urlJson = new JSONObject();
                        urlJson.put("url", token.getDomain() + "/" + urlKey);
                        urlJson.put("name", urlKey);
                        uploadedUrls.put(files.get(uploadIndex).getPath(), token.getDomain() + "/" + urlKey);
                        pendingUploadCount--;
                        if (pendingUploadCount == 0) {
                            submitRefund();

                        } else {
                            uploadIndex++;
                            uploadFiles(uploadManager, files);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showLoading(false);
                    showToast("上传失败");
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


    /**
     * Gives the spec label a rounded light grey fill, with the radius taken from the dyw_px_15
     * dimen.
     */
    private void applyTypeViewBackground() {
        GradientDrawable gp = new GradientDrawable();
        gp.setCornerRadius(getResources().getDimension(R.dimen.dyw_px_15));
        gp.setColor(Color.parseColor("#F3F1F1"));
        typeView.setBackground(gp);
    }
}
