/*
 * Shows a two-column grid of items fetched from the prop list API and an empty-state block when
 * nothing comes back. onCreateView binds the views, then initData sets up the grid, the adapter
 * and its tap handler, and then loadPropList sends the request. The request's callback either
 * fills the adapter or shows the empty layout. onDestroyView unbinds, which nulls the bound
 * fields, so the callback checks emptyLayout first and drops responses that arrive after the view
 * is gone. Item taps and order_frame taps only show a short toast.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.MallElegantAdapter;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralProplistApi;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralPropListModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ElegantFragment extends Fragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null until
     * the first view is created.
     */
    Unbinder unbinder;
    @BindView(R.id.ele_recyclerview)
    RecyclerView eleRecyclerview;
    /**
     * Holds the last non-null response; no other code in this class reads it.
     */
    private IntegralPropListModel integralPropListModel;
    @BindView(R.id.order_frame)
    FrameLayout orderFrame;

    private MallElegantAdapter mallElegantAdapter;
    @BindView(R.id.em_im)
    AppCompatImageView emIm;
    @BindView(R.id.empty_content)
    AppCompatTextView emptyContent;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_elegant, container, false);
        // Binding must come before initData, which writes to the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // initData must run first so that mallElegantAdapter exists when the callback calls
        // setNewData.
        loadPropList();
        return view;
    }

    private void initData() {
        emIm.setImageResource(R.drawable.empty_mall);
        emptyContent.setText("店铺正在紧张装修中，敬请期待");
        eleRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        eleRecyclerview.addItemDecoration(new GridItemDecoration(getContext()));
        // Starts with no data; rows appear only after a successful response calls setNewData.
        mallElegantAdapter = new MallElegantAdapter(null);
        eleRecyclerview.setAdapter(mallElegantAdapter);

        mallElegantAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.showShortToast("敬请期待");
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every @BindView field, which is why the request callback tests emptyLayout before
        // touching views.
        unbinder.unbind();
    }

    private void loadPropList() {
        new IntegralProplistApi(getActivity(), UserDataHelper.getUid(getActivity()), "3", 10, new ResponseCallBack<IntegralPropListModel>() {
            @Override
            public void result(IntegralPropListModel integralPropListModel, ErrorMsg errorMsg) {
                // A null emptyLayout means unbind already ran, so the view was destroyed before
                // the response arrived and there is nothing to update.
                if (emptyLayout == null) { return; }
                if (integralPropListModel != null) {
                    ElegantFragment.this.integralPropListModel = integralPropListModel;
                    // Only code 0 changes the screen; a non-null model with any other code leaves
                    // the list and the empty layout as they were.
                    if (ElegantFragment.this.integralPropListModel.getCode() == 0) {
                        // Both a null list and a list of size 0 show the empty state; for example,
                        // three items hide it and put those three into the grid.
                        if (ElegantFragment.this.integralPropListModel.getProduct_list() == null || ElegantFragment.this.integralPropListModel.getProduct_list().size() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            mallElegantAdapter.setNewData(ElegantFragment.this.integralPropListModel.getProduct_list());
                        }
                    }
                } else {
                    // A null model is the failure case: the error description is toasted and the
                    // empty layout is shown.
                    ToastUtil.showShortToast(errorMsg.getDesc());
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The generated binding installs the click listener on order_frame and calls this method; the
     * switch only reacts to that id.
     */
    @OnClick({R.id.order_frame})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_frame:
                ToastUtil.showShortToast("敬请期待");
                break;
            default:
                break;
        }
    }
}
