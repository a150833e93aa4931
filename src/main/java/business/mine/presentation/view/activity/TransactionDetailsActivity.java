/*
 * Shows the user's balance and a paged list of transactions with pull-to-refresh and load-more.
 * initViews builds a MinePresenter with this activity as its BalanceCallback, finds the views and
 * asks for the balance and the first page, and the results come back through the callback methods
 * below. The refresh and load-more listeners and the result callbacks all share pageNum. It is set
 * before each request and read again when the answer arrives, to pick which spinner to stop and
 * whether to replace or extend transactionList. The adapter wraps that same list, so changes show
 * after notifyDataSetChanged.
 */
package business.mine.presentation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.mine.R;
import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.TransactionEntity;
import business.mine.data.model.TransactionListEntity;
import business.mine.injection.MineInjector;
import business.mine.injection.presenter.MinePresenter;
import business.mine.adapter.TransactionAdapter;
import business.mine.callback.BalanceCallback;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.swiperefresh.OnLoadMoreListener;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

@Route(path = "/user/transactionDetails")
public class TransactionDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener, BalanceCallback {

    private CustomHeaderView headerView;
    private SwipeToLoadLayout swipeLayout;
    private TextView balanceText;
    private RecyclerView recyclerView;
    private TransactionAdapter adapter;
    private MinePresenter presenter;
    /**
     * The adapter is built on this exact instance, so it is only ever changed in place with clear
     * and addAll, never reassigned.
     */
    private List<TransactionEntity>transactionList=new ArrayList<>();
    /**
     * The page that is loading or was last loaded, starting at 1. A value above 1 marks the
     * current request as a load-more in both result callbacks.
     */
    private int pageNum=1;
    /**
     * Kept as a String because loadTransactions takes both paging values as strings.
     */
    private String pageSize="10";

    @Override
    protected Object getLayout() {
        return R.layout.activity_transaction_details;
    }

    /**
     * Uses headerView, swipeLayout and presenter, which are assigned in initViews, so this must
     * run after it.
     */
    @Override
    protected void initListener() {
        super.initListener();
        headerView.leftIcon.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so onTransactionLoaded replaces the list
                // instead of appending.
                pageNum=1;
                presenter.loadTransactions(String.valueOf(pageNum),pageSize);
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If it fails, onTransactionFailed steps
                // it back, so the next load-more asks for the same page again.
                pageNum+=1;
                presenter.loadTransactions(String.valueOf(pageNum),pageSize);
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Passing this makes the activity receive the balance, recharge and transaction results.
        presenter=new MinePresenter(this, MineInjector.provideComponentManager(),
                MineInjector.createBalanceUseCase(),MineInjector.createTransactionListUseCase(),MineInjector.createRechargeUseCase());
        headerView=findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(getString(R.string.str_mine_transaction_details));
        swipeLayout=findViewById(R.id.swipeToLoadLayoutContent);
        balanceText=findViewById(R.id.tv_my_balance_value);
        recyclerView=findViewById(R.id.rl_transaction_details);
        recyclerView.setNestedScrollingEnabled(false);
        adapter=new TransactionAdapter(transactionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        initData();
    }
    /**
     * Both requests start together, and each result arrives through its own callback.
     */
    private void initData(){
        presenter.loadBalance();
        presenter.loadTransactions(String.valueOf(pageNum),pageSize);
    }
    @Override
    public void onClick(View view) {
        if (view == headerView.leftIcon) {
            finish();
        }
    }

    @Override
    public void onBalanceLoaded(BalanceEntity entity) {
        if (entity!=null){
            // Shows the balance after a yuan sign, for example 12.5 becomes "¥ 12.5". A null
            // entity leaves the text as it was.
            balanceText.setText("¥ "+entity.getBalance());
        }
    }

    @Override
    public void onBalanceFailed(Exception e) {

    }

    @Override
    public void onRechargeLoaded(BalanceRechargeEntity entity) {

    }

    @Override
    public void onRechargeFailed(Exception e) {

    }

    @Override
    public void onTransactionFailed(Exception e) {
        // Undoes the increment from onLoadMore: a failed load of page 3 sets pageNum back to 2.
        if (pageNum>1){
            swipeLayout.setLoadingMore(false);
            pageNum-=1;
        } else {
            swipeLayout.setRefreshing(false);
        }
        if (e!=null&&!TextUtils.isEmpty(e.getMessage())){
            ToastUtils.showText(e.getMessage());
        }
    }

    @Override
    public void onTransactionLoaded(TransactionListEntity entity) {
        if (pageNum > 1) {
            swipeLayout.setLoadingMore(false);
        } else {
            swipeLayout.setRefreshing(false);
        }
        if (entity!=null){
            List<TransactionEntity>list=entity.getTransactions();
            // A non-empty first page replaces the old rows and a later page is appended. An empty
            // or null list leaves the rows untouched.
            if (list!=null&&list.size()>0){
                if (pageNum>1){
                    transactionList.addAll(list);
                } else {
                    transactionList.clear();
                    transactionList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (pageNum>1){
                    ToastUtils.showText("我是有底线的...");
                } else {
                    ToastUtils.showText("暂无交易明细奥~");
                }
            }
        }
    }
}
