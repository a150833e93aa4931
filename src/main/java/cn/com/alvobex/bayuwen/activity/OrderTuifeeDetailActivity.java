/*
 * Shows the progress of one refund. onCreate sets the step bar to five positions and makes it
 * read-only. RefundDetailRequest then fetches the refund by the id in the intent and hands it back
 * on the UI thread as a fastjson object. show maps its status to a step and fills in the amount,
 * reason and course card.
 */
package cn.com.alvobex.bayuwen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.JsonUtils2;

import com.alibaba.fastjson.JSON;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The progress of a course refund opened from the refund list ("OrderTuifeeDetailActivity_id"):
 * its five steps on the bar (status 1 applied to 5 refunded), the amount, the reason and the course.
 */
public class OrderTuifeeDetailActivity extends BaseActivity {
    ImageView id_back;
    TextView title_name;
    TextView tuiDetailOp1;
    TextView tuiDetailPrice;
    SeekBar seekBar;
    TextView tui_type;
    View seekBarThumb1;
    View seekBarThumb2;
    TextView tuiTxt;
    ImageView itemOrderTag;
    TextView itemOrderTitle;
    ImageView itemOrderPic;
    TextView itemOrderTeacher;
    TextView itemOrderXiaoqu;
    TextView itemOrderDate;
    TextView itemOrderTime;
    TextView tuiDetailOp2;
    TextView tuiDetailOp3;
    TextView tuiDetailOp4;
    TextView tuiDetailOp5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tuifee_detail);
        ButterKnife.bind(this);
        title_name.setText("退费详情");
        id_back.setOnClickListener(this);
        // A max of 4 gives five positions, 0 to 4, one per step label.
        seekBar.setMax(4);
        // Disabled so the user cannot drag the bar; only show sets its progress.
        seekBar.setEnabled(false);
        new RefundDetailRequest(this, getIntent().getStringExtra("OrderTuifeeDetailActivity_id"),
                new FetchResultListener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResult(com.alibaba.fastjson.JSONObject refund, ErrorMsg errorMsg) {
                        if (refund == null) {
                            // On failure the error description is shown, or an empty toast when
                            // there is none, and the page stays blank.
                            ToastUtils.showText(errorMsg == null ? "" : errorMsg.getDesc());
                        } else {
                            show(refund);
                        }
                    }
                });
    }

    private void show(com.alibaba.fastjson.JSONObject refund) {
        // The status is turned into a zero-based step and clamped: status 3 gives step 2, a status
        // of 0 or a missing one gives 0, and 7 gives 4.
        int step = Math.max(0, Math.min(4, refund.getIntValue("status") - 1));
        seekBar.setProgress(step);
        TextView[] ops = {tuiDetailOp1, tuiDetailOp2, tuiDetailOp3, tuiDetailOp4, tuiDetailOp5};
        for (int i = 0; i < ops.length; i++) {
            // Every step up to and including the current one is marked; with step 2, the first
            // three labels are selected.
            ops[i].setSelected(i <= step);
        }
        // The first thumb shows for the steps before the last, and the second shows only at the
        // last step, which is status 5 or more.
        seekBarThumb1.setVisibility(step < 4 ? View.VISIBLE : View.GONE);
        seekBarThumb2.setVisibility(step < 4 ? View.GONE : View.VISIBLE);
        // The text under the bar repeats the label of the current step.
        tuiTxt.setText(ops[step].getText());
        tuiDetailPrice.setText("￥" + CommonUtil2.formatMoney(refund.getDoubleValue("price") / 100));
        tui_type.setText(refund.getString("reason"));
        // The course is nested in the refund as a JSON string. When parsing yields null, the card
        // keeps its layout defaults.
        KeModel ke = JsonUtils2.fromJson(KeModel.class, refund.getString("course"));
        if (ke != null) {
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(this, itemOrderPic, ke.getPic());
            itemOrderTag.setImageResource(R.drawable.course_type_round_default);
            itemOrderTitle.setText(ke.getTitle());
            itemOrderTeacher.setText(ke.getTname());
            itemOrderXiaoqu.setText(ke.getSchool());
            itemOrderDate.setText(DateUtil2.formatDate(ke.getStartPtime(), "yyyy-MM-dd") + " 至 " + DateUtil2.formatDate(ke.getEndPtime(), "yyyy-MM-dd"));
            itemOrderTime.setText(ke.getClass_start_at() + " - " + ke.getClass_end_at());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == id_back) {
            finish();
        }
    }

    /** GETs one refund of the user by its id. */
    static class RefundDetailRequest extends BaseApiFetcher {
        private final Activity activity;
        private final String id;
        private final FetchResultListener<com.alibaba.fastjson.JSONObject> listener;

        RefundDetailRequest(Activity activity, String id, FetchResultListener<com.alibaba.fastjson.JSONObject> listener) {
            super(activity);
            this.activity = activity;
            this.id = id;
            this.listener = listener;
            get();
        }

        @Override
        protected Map<String, String> getParams() {
            // No parameters are sent; the id travels in the query string built by getUrl.
            return null;
        }

        @Override
        protected String getUrl() {
            return ApiUrls.refundDetailUrl() + "?id=" + id;
        }

        @Override
        protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The org.json object is parsed again with fastjson, so the listener gets a
                    // fastjson object, or null when the response had none.
                    listener.onResult(object == null ? null : JSON.parseObject(object.toString()), error);
                }
            });
        }
    }
}
