package cn.com.alvobex.bayuwen.splash.presentation.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.com.alvobex.bayuwen.R
import cn.com.alvobex.bayuwen.splash.data.model.AdConfigEntity
import cn.com.alvobex.bayuwen.splash.presentation.helper.SplashHelper

import com.bumptech.glide.Glide

import component.toolkit.utils.App

import service.interfaces.ServiceTransfer

import uniform.custom.utils.ThrottleUtils
import uniform.custom.widget.ViewDialog

class SplashAdDialog(
    private val context: Context,
    private val detail: AdConfigEntity.Detail?
) : ViewDialog(context) {
    private var countDownTimer: CountDownTimer? = null

    init {
        val window = dialog.window
        if (window != null) {
            // 全屏处理（兼容刘海屏）
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window!!.decorView.setPadding(0, 0, 0, 0)
            window!!.decorView.setBackgroundColor(Color.WHITE)
            val lp = window.attributes
            lp!!.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val wl = window.attributes
                wl.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = wl
                window!!.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window!!.attributes = lp
            window!!.setGravity(Gravity.CENTER)

            // 不可取消（强制显示）
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    override fun getView(inflater: LayoutInflater?): View {
        contentView = inflater?.inflate(R.layout.dialog_splash_ad, null)
        return contentView
    }

    override fun initListener() {
        super.initListener()
        contentView?.apply {
            findViewById<TextView>(R.id.tv_skip).setOnClickListener { this@SplashAdDialog.onSkipClick(it) }
            findViewById<ImageView>(R.id.iv_advert).setOnClickListener { this@SplashAdDialog.onAdClick(it) }
        }
        setOnDismissListener { this.onDialogDismiss(it) }
    }

    private fun onSkipClick(view: View?) {
        dismiss()
    }

    private fun onAdClick(view: View?) {
        // 防抖
        if (ThrottleUtils.isFastClick(500)) {
            return
        }
        // 处理跳转
        ServiceTransfer.`$`().router.route(App.getInstance().app, detail?.url)

        // 停止计时并延迟关闭
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        contentView.postDelayed({ this.dismissDelayed() }, 1200)
    }

    private fun dismissDelayed() {
        dismiss()
    }

    private fun onDialogDismiss(dialogInterface: DialogInterface?) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        Companion.adShowing = false
        if (Companion.dismissListener != null) {
            Companion.dismissListener!!.onDismiss(dialogInterface)
        }
    }

    // 提供给外部调用的接口
    val adContext: Context
        get() = context

    // 提供给外部调用的方法来启动倒计时
    fun startCountdown() {
        if (detail != null && countDownTimer == null) {
            val duration =
                (detail.seconds * 1000).toLong() // 毫秒
            countDownTimer = object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsLeft = millisUntilFinished / 1000 + 1
                    contentView?.findViewById<TextView?>(R.id.tv_skip)?.text =
                        "$secondsLeft 跳过"
                }

                override fun onFinish() {
                    // 倒计时结束时关闭弹窗
                    dismiss()
                }
            }.start()
        }
    }

    override fun show() {
        contentView?.findViewById<TextView?>(R.id.tv_skip)?.visibility = View.VISIBLE
        contentView?.findViewById<ImageView?>(R.id.iv_advert)?.visibility = View.VISIBLE
        contentView.findViewById<ImageView?>(R.id.iv_advert)?.setBackgroundResource(R.color.white)

        if (detail != null) {
            Glide.with(adContext).load(SplashHelper.selectImage(detail.img!!)).into(contentView.findViewById<ImageView>(R.id.iv_advert))
        }
        super.show()
        Companion.adShowing = true
    }

    companion object {
        private var adShowing = false // 标记广告是否正在显示
        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun isAdShowing(): Boolean {
            return adShowing
        }

        // 可选：设置 DismissListener（若外部需要额外处理）
        fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
            dismissListener = listener
        }
    }
}
