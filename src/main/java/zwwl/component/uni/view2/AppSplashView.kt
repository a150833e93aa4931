/*
 * Builds the splash view the uni SDK shows while a mini app loads: a white full-screen FrameLayout
 * holding a stretched logo image. The logo comes from DataProvideService.logoUrl when that is set,
 * from the bundled app_logo when it is empty, and otherwise from a URL stored in preferences under
 * the app id. onCloseSplash removes that same view, so getSplashView must have run first.
 */
package zwwl.component.uni.view2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView

import storage.preference.PreferenceStore

import zwwl.aidlserver.DataProvideService
import zwwl.component.uni.R

class AppSplashView : IDCUniMPAppSplashView {
    /**
     * This is kept so onCloseSplash can remove it; reading it before getSplashView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splashView: FrameLayout
    override fun getSplashView(context: Context, uniMPAppId: String?): View {
        splashView = FrameLayout(context)
        splashView.setBackgroundColor(Color.TRANSPARENT)
        //开始加载    show  全屏


        var imageView = ImageView(context)
        imageView.background = null
        imageView.setBackgroundColor(Color.TRANSPARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        if (DataProvideService.logoUrl == null) {
            val SPFileName = "uni_sp_filename"
            // The preference key is the app id as text, so a null id looks up the key "null"; a
            // missing value becomes empty, which leaves the image blank.
            var uniLogo = PreferenceStore.SpStorage.getInstance(SPFileName, context).getString("$uniMPAppId") ?: ""
            if (uniLogo.isNotEmpty()) {
                // SIZE_ORIGINAL loads the bitmap at full resolution, and FIT_XY then stretches it
                // to fill the view.
                Glide.with(context).asBitmap().load("$uniLogo").override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView)
            }

        } else {
            if (DataProvideService.logoUrl == "") {
                imageView.setImageResource(R.drawable.app_logo)
            } else
                Glide.with(context).asBitmap().load(DataProvideService.logoUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView)
        }

        // This replaces the transparent background set earlier, so the splash is shown on white.
        splashView.setBackgroundColor(Color.WHITE)
        var layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        splashView.addView(imageView, layoutParams)


        return splashView

    }

    override fun onCloseSplash(container: ViewGroup?) {
        container?.removeView(splashView)
    }
}
