/*
 * Account balance screen that shows the current balance and links to the recharge and transaction
 * detail screens. initData subscribes to dispatcher event type 27, sets the title, asks
 * AccountViewModel to load the balance and then observes its LiveData, so the result lands in the
 * balance text view. Each later type-27 event triggers another load, and the subscription is
 * dropped in onDestroy.
 */
package business.mine.acount.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import business.mine.R
import business.mine.acount.data.model.BalanceModel
import business.mine.acount.viewmodel.AccountViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import uniform.custom.base.BaseLifeCycleVMActivity
import uniform.custom.widget.CustomHeaderView

@Route(path = "/user/balanceAccount")
class AccountActivity : BaseLifeCycleVMActivity<AccountViewModel>(), EventListener {
    override fun getContentView(): View? = null

    override fun getLayout(): Int {
        return R.layout.activity_my_account
    }

    override fun initListener() {
        // All three views route to this activity's onClick, which matches the header icon by the
        // id iv_left.
        findViewById<CustomHeaderView>(R.id.custom_header_view).leftIcon.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_recharge).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_transaction_details).setOnClickListener(this)
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
        // 订阅事件 27，收到后刷新余额
        EventDispatcher.getInstance().subscribe(27, this)
        findViewById<CustomHeaderView>(R.id.custom_header_view).centerTitle.setText(getString(R.string.str_mine_my_account))
        // Loading before observing still works, because LiveData hands its latest value to an
        // observer once that observer registers and is active.
        loadBalance()
        observeViewModel()
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        // The observers are bound to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        viewModel?.balanceLiveData?.observe(this) { model -> showBalance(this, model) }
        viewModel?.errorLiveData?.observe(this) { e -> onBalanceError(e) }
    }

    private fun showBalance(activity: AccountActivity, model: BalanceModel) {
        activity.findViewById<TextView>(R.id.tv_my_balance_value).setText("¥ ${model.balance}")
    }

    private fun loadBalance() {
        viewModel?.loadBalance()
    }


    /**
     * A null view matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.layout_recharge -> ARouter.getInstance().build("/user/recharge").navigation()
            R.id.layout_transaction_details -> ARouter.getInstance().build("/user/transactionDetails").navigation()
        }
    }

    override fun initView() {}
    override fun onDestroy() {
        // Unsubscribe before super so that type-27 events stop reaching a destroyed activity.
        EventDispatcher.getInstance().unsubscribe(27, this)
        super.onDestroy()
    }
    override fun onEvent(event: Event) {
        if (event.type == 27) {
            loadBalance()
        }
    }
    private fun onBalanceError(e: Exception) {
    }
}
