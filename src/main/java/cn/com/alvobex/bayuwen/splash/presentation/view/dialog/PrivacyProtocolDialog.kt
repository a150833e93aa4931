/*
 * Shows a centered privacy-consent dialog whose tip text contains a tappable, colored
 * user-agreement title that opens PrivacyActivity. onCreate inflates the layout, binds the views,
 * wires the clicks, applies the PrivacyState flags and only then builds the text, because
 * setupPrivacyText writes to tvTips, which initView assigns. onStart sizes the window, and each
 * button dismisses the dialog before calling the optional OnItemClickListener.
 */
package cn.com.alvobex.bayuwen.splash.presentation.view.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.alvobex.bayuwen.R
import cn.com.alvobex.bayuwen.agreement.PrivacyActivity
import cn.com.alvobex.old.util.DeviceInfo

import component.toolkit.utils.ScreenUtils

import uniform.custom.widget.CustomDialog

class PrivacyProtocolDialog(context: Context) :
    CustomDialog<PrivacyProtocolDialog?>(context), View.OnClickListener {

    /**
     * These are assigned in initView during onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTips: TextView
    lateinit var tvConfirm: TextView
    lateinit var tvClose: TextView

    /**
     * All three values are fixed at false, so back presses and outside touches never close the
     * dialog, and onClose always receives false.
     */
    internal class PrivacyState {
        val cancelable: Boolean = false
        val canceledOnTouchOutside: Boolean = false
        val closeResult: Boolean = false
    }

    private val state = PrivacyState()

    interface OnItemClickListener {
        fun onConfirm()
        fun onClose(closeResult: Boolean)
    }

    /**
     * Null by default; with no listener set, the buttons only dismiss the dialog.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    private fun setupPrivacyText() {
        val userTitle = String.format(
            context.getString(R.string.protocol_user_text_kuohao),
            context.getString(R.string.protocol_user_text)
        )
        val strTip = String.format(
            context.getString(R.string.privacy_tips1),
            userTitle
        )
        val spannableString = SpannableString(strTip)
        // Both spans cover the first occurrence of userTitle in the formatted tip; if the string
        // resource omits it, indexOf returns -1 and setSpan rejects the negative start.
        spannableString.setSpan(
            PrivacyLinkSpan(),
            spannableString.indexOf(userTitle),
            spannableString.indexOf(userTitle) + userTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
            spannableString.indexOf(userTitle),
            spannableString.indexOf(userTitle) + userTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvTips.text = spannableString
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press background it would draw.
        tvTips.highlightColor = Color.TRANSPARENT
        tvTips.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_protocol)
        initView()
        initListener()
        setCancelable(state.cancelable)
        setCanceledOnTouchOutside(state.canceledOnTouchOutside)
        setupPrivacyText()
    }

    private fun initListener() {
        tvClose.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
    }

    private fun initView() {
        tvTips = findViewById<TextView>(R.id.privacy_tv_tips)
        tvClose = findViewById<TextView>(R.id.privacy_tv_close)
        tvConfirm = findViewById<TextView>(R.id.privacy_tv_confirm)
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            // For example, on a 1080px-wide screen, 80% is 864px; if 305dp converts to 915px,
            // 864px is kept. Wider screens are capped at 305dp.
            var width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            if (width >= DeviceInfo.dp2px(305f)) {
                width = DeviceInfo.dp2px(305f)
            }
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.privacy_tv_confirm) {
            // The dialog dismisses before the callback runs, so the listener can show other UI
            // without this dialog still on top.
            dismiss()
            if (listener != null) {
                listener!!.onConfirm()
            }
        } else if (v?.id == R.id.privacy_tv_close) {
            dismiss()
            if (listener != null) {
                listener!!.onClose(state.closeResult)
            }
        }
    }

    internal class PrivacyLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // Uses the clicked view's context, passing the agreement URL and display flags as
            // extras.
            val intent = Intent(widget.context, PrivacyActivity::class.java)
            intent.putExtra("url", "https://mobile.company.example/marketing/privacy-agreement")
            intent.putExtra("is_display_back", true)
            intent.putExtra("hide_bottom", false)
            intent.putExtra("type", true)
            widget.context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            super.updateDrawState(ds)
        }
    }
}
