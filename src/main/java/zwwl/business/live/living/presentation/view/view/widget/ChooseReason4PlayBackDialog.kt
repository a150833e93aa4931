package zwwl.business.live.living.presentation.view.view.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import component.toolkit.utils.App
import component.toolkit.utils.ScreenUtils
import service.interfaces.ServiceTransfer
import uniform.custom.utils.ShareToastUtils
import com.alvobex.payment.util.StatusBarUtils
import uniform.custom.widget.CircleLoadingView
import uniform.custom.widget.flowrecycleview.FixABugLinerLayoutManager
import zwwl.business.live.R
import zwwl.business.live.reason.provider.ReasonProvider
import zwwl.business.live.reason.callback.ReasonResultCallback
import zwwl.business.live.reason.presenter.ReasonPresenter
import zwwl.business.live.reason.data.model.ReasonDetailsEntity
import zwwl.business.live.reason.data.model.ReasonEntity
import zwwl.business.live.reason.presentation.view.adapter.ChooseReason4PlaybackAdapter
import java.util.ArrayList

class ChooseReason4PlayBackDialog(private val activity: Activity) : ReasonResultCallback {
    private var reasons: List<ReasonDetailsEntity> = ArrayList()
    private val presenter: ReasonPresenter = ReasonPresenter(this, ReasonProvider.getExecutor(), ReasonProvider.createUseCase())
    private var contentView: View? = null
    private var dialog: AlertDialog? = null
    private var builder: AlertDialog.Builder? = null

    var adapter: ChooseReason4PlaybackAdapter? = null
        private set

    private var dialogWidth = dpToPx(360f)
    private var loadingView: CircleLoadingView? = null
    var listener: SubmitListener? = null
    var routeUrl: String = ""
    var selectedPosition = -1
    private var letter = 'A'

    init {
        contentView = activity.layoutInflater.inflate(R.layout.choose_reason_palayback_dialog, null, false).apply {
            val btnClose = findViewById<ImageView>(R.id.btn_close)
            val recyclerView = findViewById<RecyclerView>(R.id.reason_recyclerview)
            loadingView = findViewById(R.id.loading)
            btnClose?.setOnClickListener {
                dismiss()
            }

            builder = AlertDialog.Builder(activity).also {
                it.setView(this)
                it.setCancelable(true)
                dialog = it.create()
            }
            recyclerView?.layoutManager = FixABugLinerLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            val btnSubmit = findViewById<Button>(R.id.submit)
            adapter = ChooseReason4PlaybackAdapter(activity)
            adapter?.setItemClickListener(object : ChooseReason4PlaybackAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    selectedPosition = position
                    for (index in reasons.indices) {
                        reasons[index].isChecked = index == position
                        if (index == position) {
                            btnSubmit?.isSelected = true
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
            btnSubmit?.setOnClickListener {
                if (selectedPosition != -1) {
                    showLoading()
                    listener?.onSubmit(reasons[selectedPosition].reason_type, reasons[selectedPosition].reason_content)
                }
            }

            showLoading()
            recyclerView?.adapter = adapter
        }
    }

    private fun addLetterPrefixes(reasons: List<ReasonDetailsEntity>): List<ReasonDetailsEntity> {
        val listSize = reasons.size
        if (listSize > 0) {
            for (index in 0 until listSize) {
                reasons[index].reason_content = "${letter + index}.${reasons[index].reason_content}"
            }
        }
        return reasons
    }

    override fun onError(e: Exception?) {
        hideLoading()
        ShareToastUtils.showToast(e?.message)
    }

    override fun onSuccess(reason: ReasonEntity?) {
        hideLoading()

        reason?.let {
            if (null == it.list || (it.list?.size ?: 0) == 0) {
                ServiceTransfer.`$`().getRouter().route(App.getInstance().app, routeUrl)
            } else {
                setReasons(it.list as MutableList<ReasonDetailsEntity>)
            }
        }
    }

    fun dismiss() {
        hideLoading()
        dialog?.dismiss()
    }

    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun setReasons(reasons: List<ReasonDetailsEntity>) {
        addLetterPrefixes(reasons)
        this.reasons = reasons
        selectedPosition = -1
        contentView?.findViewById<Button>(R.id.submit)?.isSelected = false
        adapter?.setReasonList(this.reasons.toMutableList())
    }

    fun show() {
        if (dialog?.isShowing!!) return

        val keepEye = contentView?.findViewById<View>(R.id.fl_keep_eye)
        StatusBarUtils.setKeepEyeView(activity, keepEye)

        presenter.load()

        dialog?.show()
        val window = dialog!!.window
        // Keep the dialog within 81% of the screen width
        if (dialogWidth > (ScreenUtils.getScreenWidth() * 0.81).toFloat()) {
            dialogWidth = (ScreenUtils.getScreenWidth() * 0.81).toFloat()

        }
        val width = dialogWidth
        window?.let {
            val layoutParams = it.attributes
            it.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.TOP)
            layoutParams.y = (ScreenUtils.getScreenHeightPx() * 0.22f).toInt()
            it.attributes = layoutParams
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    interface ItemClickListener {

    }

    interface SubmitListener {
        fun onSubmit(reasonType: Int, reasonContent: String): String
    }
}
