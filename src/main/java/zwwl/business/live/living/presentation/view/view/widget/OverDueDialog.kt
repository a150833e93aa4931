/*
 * Shows a notice dialog from a layout whose button only closes it. The constructor builds the
 * AlertDialog once, and each show() call reuses it. show() keeps it within 81% of screen width,
 * centers it and clears the window background; it does nothing if the dialog is already visible.
 */
package zwwl.business.live.living.presentation.view.view.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import component.toolkit.utils.ScreenUtils
import com.alvobex.payment.util.StatusBarUtils
import zwwl.business.live.R

class OverDueDialog(private val activity: Activity) {
    private var contentView: View? = null
    private var dialog: AlertDialog? = null
    private var builder: AlertDialog.Builder? = null
    private var confirmButton: Button? = null
    /**
     * Starts as 360dp in pixels, using system display metrics; show() may lower it, and the
     * lowered value stays for later calls.
     */
    private var dialogWidth = dpToPx(360f)

    init {
        contentView = activity.layoutInflater.inflate(R.layout.overdue_dialog, null, false).apply {
            confirmButton = findViewById<Button>(R.id.btn)

            confirmButton?.setOnClickListener {
                dismiss()
            }

            builder = AlertDialog.Builder(activity).also {
                it.setView(this)
                it.setCancelable(true)
                dialog = it.create()
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    fun show() {
        if (dialog?.isShowing!!) return

        val keepEye = contentView?.findViewById<View>(R.id.fl_keep_eye)
        StatusBarUtils.setKeepEyeView(activity, keepEye)

        // The window layout is set after show() so these size and gravity settings replace the
        // ones the dialog gets when shown.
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
            it.setGravity(Gravity.CENTER)
            it.attributes = layoutParams
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    interface ItemClickListener {

    }

    interface SubmitListener {

    }
}
