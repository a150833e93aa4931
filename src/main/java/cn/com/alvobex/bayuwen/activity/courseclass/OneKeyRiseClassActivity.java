/*
 * Shows a list of course options and lets the user tick any of them. It keeps the total, payable
 * and saving labels up to date for the ticked entries and sends them to the payment screen.
 * onCreate binds the views, registers for events, puts the adapter over datalists1 and starts
 * loading. The load callback fills datalists1, and each item click toggles that entry's touch flag
 * while adding it to or removing it from selectDatas. An incoming UpmodelsSearchModel event
 * overwrites one entry in place and rebuilds selectDatas from the flags. Every change ends in
 * ColumPrice.
 */
package cn.com.alvobex.bayuwen.activity.courseclass;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import cn.com.alvobex.bayuwen.adapter.OneKeyMultiOptionAdapter;
import cn.com.alvobex.bayuwen.api.UpmodelsApi;
import cn.com.alvobex.bayuwen.listener.LmOnItemClickLitener;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.UpmodelsModel;
import cn.com.alvobex.bayuwen.model.UpmodelsSearchModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneKeyRiseClassActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title_name)
    AppCompatTextView titleName;
    @BindView(R.id.tv_daojishi)
    AppCompatTextView tvDaojishi;
    @BindView(R.id.kesheng_recyclerView)
    RecyclerView keshengRecyclerView;
    @BindView(R.id.taocan_price)
    TextView taocanPrice;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.youhui_price)
    TextView youhuiPrice;
    @BindView(R.id.immedit_buy)
    TextView immeditBuy;
    /**
     * The adapter is always handed the same datalists1 instance, both at construction and through
     * setData.
     */
    private OneKeyMultiOptionAdapter oneKeyMultiOptionAdapter;
    /**
     * Holds the options from every loaded model, flattened in load order. Indexes here are the
     * positions that item clicks and events refer to.
     */
    private List<UpmodelsModel.UpcoursBean> datalists1 = new ArrayList<>();
    private UpmodelsModel.UpcoursBean upcoursBean;
    /**
     * Holds the ticked entries, which are the same objects as in datalists1. It must match their
     * isTouch flags for the price labels to be correct.
     */
    private ArrayList<UpmodelsModel.UpcoursBean> selectDatas = new ArrayList<>();//所有选中的课程

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_rise_class);
        ButterKnife.bind(this);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter starts over an empty list, so the list shows nothing until the load callback
        // fills it.
        oneKeyMultiOptionAdapter = new OneKeyMultiOptionAdapter(this, datalists1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        keshengRecyclerView.setNestedScrollingEnabled(false);
        keshengRecyclerView.setLayoutManager(linearLayoutManager);
        keshengRecyclerView.setAdapter(oneKeyMultiOptionAdapter);
        // Besides issuing the request, HttpData also installs the item-click listener.
        HttpData();
    }

    /**
     * Runs on the main thread because it touches the adapter and views. loposition must be a valid
     * index into datalists1, or get throws. The entry's touch flag is not changed, so a ticked
     * entry stays ticked with its new price and discount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UpmodelsSearchModel upmodelsSearchModel) {
        int loposition = upmodelsSearchModel.getLoposition();
        datalists1.get(loposition).setKid(upmodelsSearchModel.getKid());
        datalists1.get(loposition).setTerm(upmodelsSearchModel.getTerm());
        datalists1.get(loposition).setTitle(upmodelsSearchModel.getTitle());
        datalists1.get(loposition).setTname(upmodelsSearchModel.getTname());
        datalists1.get(loposition).setSchool(upmodelsSearchModel.getSchool());
        datalists1.get(loposition).setPic(upmodelsSearchModel.getPic());
        datalists1.get(loposition).setVideo(upmodelsSearchModel.getVideo());
        datalists1.get(loposition).setStart_at(upmodelsSearchModel.getStart_at());
        datalists1.get(loposition).setStartPtime(upmodelsSearchModel.getStartPtime());
        datalists1.get(loposition).setEndPtime(upmodelsSearchModel.getEndPtime());
        datalists1.get(loposition).setClass_start_at(upmodelsSearchModel.getClass_start_at());
        datalists1.get(loposition).setClass_end_at(upmodelsSearchModel.getClass_end_at());
        datalists1.get(loposition).setStock(upmodelsSearchModel.getStock());
        datalists1.get(loposition).setBuyPrice(upmodelsSearchModel.getBuyPrice());
        datalists1.get(loposition).setDiscount(upmodelsSearchModel.getDiscount());
        oneKeyMultiOptionAdapter.setData(datalists1);
        oneKeyMultiOptionAdapter.notifyDataSetChanged();
        // Rebuilt from the isTouch flags in list order, so the totals reflect the entry's updated
        // price fields.
        selectDatas.clear();
        for (int i = 0; i < datalists1.size(); i++) {
            if (datalists1.get(i).isTouch()) {
                selectDatas.add(datalists1.get(i));
            }
        }
        ColumPrice();
    }

    private void HttpData() {
        new UpmodelsApi(this, new ResponseCallBack<List<UpmodelsModel>>() {
            @Override
            public void result(List<UpmodelsModel> result, ErrorMsg error) {
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getUpcours() != null) {
                            for (int j = 0; j < result.get(i).getUpcours().size(); j++) {
                                datalists1.add(result.get(i).getUpcours().get(j));
                            }
                        }
                    }
                    oneKeyMultiOptionAdapter.setData(datalists1);
                    oneKeyMultiOptionAdapter.notifyDataSetChanged();
                }

            }
        });
        // The listener is set right away, independent of when the result arrives. Clicks use the
        // adapter position as an index into datalists1.
        oneKeyMultiOptionAdapter.setOnItemClickLitener(new LmOnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first click ticks and adds the entry, and the next click unticks it and
                // removes that same object. notifyItemChanged redraws only that row.
                if (!datalists1.get(position).isTouch()) {
                    datalists1.get(position).setTouch(true);
                    oneKeyMultiOptionAdapter.notifyItemChanged(position);
                    selectDatas.add(datalists1.get(position));
                } else {
                    datalists1.get(position).setTouch(false);
                    oneKeyMultiOptionAdapter.notifyItemChanged(position);
                    selectDatas.remove(datalists1.get(position));
                }
                ColumPrice();
            }
        });
    }

    /**
     * 价格
     */
    private void ColumPrice() {
        // For each selected entry, buyPrice is added to the total. The payable sum takes the
        // discount moved two decimal places left when it parses as a positive integer, and
        // otherwise takes buyPrice. Example: buyPrice "199" with discount "15900" adds 199 and
        // 159.00, giving 总价:199.0, ¥159.0 and 优惠:¥40.0. With nothing selected, all three labels
        // show 0.0. discount must be an integer string, or parseInt throws.
        if (selectDatas.size() != 0 || selectDatas != null) {
            BigDecimal allprice = BigDecimal.ZERO;
            BigDecimal order_money = BigDecimal.ZERO;
            for (int i = 0; i < selectDatas.size(); i++) {
                allprice = allprice.add(BigDecimal.valueOf(Double.parseDouble(selectDatas.get(i).getBuyPrice())));
                if (Integer.parseInt(selectDatas.get(i).getDiscount()) > 0) {
                    order_money = order_money.add(BigDecimal.valueOf(Double.parseDouble(selectDatas.get(i).getDiscount())).movePointLeft(2));
                } else {
                    order_money = order_money.add(BigDecimal.valueOf(Double.parseDouble(selectDatas.get(i).getBuyPrice())));
                }
            }
            totalPrice.setText("总价:" + allprice.doubleValue());
            taocanPrice.setText("¥" + order_money.doubleValue());
            youhuiPrice.setText("优惠:" + "¥" + allprice.subtract(order_money).doubleValue());
        }
    }


    /**
     * The ViewBinding routes both ids to this method. super.onClick runs first, before the id
     * switch.
     */
    @OnClick({R.id.immedit_buy, R.id.iv_back})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.immedit_buy:
                Intent intent = new Intent(mContext, PayActivity.class);
                // The payment screen gets type code 3 and the whole selectDatas list as
                // parcelables under these keys, even when nothing is ticked.
                intent.putExtra("TuanPayActivity_type", 3);
                intent.putParcelableArrayListExtra("shenbanActivity_data", selectDatas);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the finished activity. The check avoids
        // unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getUMPageName() {
        return "一键升班";
    }
}
