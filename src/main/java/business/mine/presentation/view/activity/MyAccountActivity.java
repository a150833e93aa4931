/*
 * Shows the wallet balance and links to the recharge and transaction-detail screens. initViews
 * subscribes to event 27, builds a MinePresenter with this activity as its BalanceCallback, binds
 * the views and requests the balance. onBalanceLoaded writes the balance into balanceText. Event
 * 27, which RechargeActivity dispatches after a successful payment, reloads it.
 */
package business.mine.presentation.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.mine.R;
import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.TransactionListEntity;
import business.mine.injection.MineInjector;
import business.mine.injection.presenter.MinePresenter;
import business.mine.callback.BalanceCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

@Route(path = "/user/myAccount")
public class MyAccountActivity extends BaseAppCompatActivity implements View.OnClickListener, BalanceCallback, EventListener {

    private CustomHeaderView headerView;
    private TextView balanceText;
    private RelativeLayout rechargeLayout;
    private RelativeLayout transactionLayout;
    private MinePresenter presenter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These views are assigned in initViews, so they must be bound before this runs.
        headerView.leftIcon.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        transactionLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);

        // The subscription comes before the presenter is created. initData's null check turns an
        // event 27 that arrives in between into a no-op.
        EventDispatcher.getInstance().subscribe(27, this);

        presenter = new MinePresenter(this, MineInjector.provideComponentManager(), MineInjector.createBalanceUseCase(),
                MineInjector.createTransactionListUseCase(), MineInjector.createRechargeUseCase());
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(getString(R.string.str_mine_my_account));
        balanceText = findViewById(R.id.tv_my_balance_value);
        rechargeLayout = findViewById(R.id.layout_recharge);
        transactionLayout = findViewById(R.id.layout_transaction_details);

        initData();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the bound fields; any other view falls through
        // without action.
        if (v == headerView.leftIcon) {
            finish();
        } else if (v == rechargeLayout) {
            // 充值页
            ARouter.getInstance().build("/user/recharge").navigation();
        } else if (v == transactionLayout) {
            // 交易明细
            ARouter.getInstance().build("/user/transactionDetails").navigation();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the subscription made in initViews, before the base class teardown.
        EventDispatcher.getInstance().unsubscribe(27, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Event event) {
        // Other event types are ignored.
        if (event.getType() == 27) {
            initData();
        }
    }

    private void initData() {
        if (null != presenter) {
            presenter.loadBalance();
        }
    }

    @Override
    public void onBalanceLoaded(BalanceEntity entity) {
        // A null entity keeps the previous text. Otherwise the balance follows a yuan sign and a
        // space, so 12.50 shows as "¥ 12.50".
        if (null != entity) {
            balanceText.setText("¥ " + entity.getBalance());
        }
    }

    /**
     * The transaction and recharge callbacks, and every failure callback, do nothing here, so a
     * failed balance load leaves the old text in place.
     */
    @Override
    public void onTransactionLoaded(TransactionListEntity entity) {}

    @Override
    public void onRechargeLoaded(BalanceRechargeEntity entity) {}

    @Override
    public void onRechargeFailed(Exception e) {}

    @Override
    public void onBalanceFailed(Exception e) {}

    @Override
    public void onTransactionFailed(Exception e) {}
}
