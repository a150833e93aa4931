/*
 * Base activity that owns an optional permission helper, forwards permission results to it and has
 * it dismiss its dialogs on destroy. Subclasses must supply getContentView, and clicks do nothing
 * unless onClick is overridden.
 */
package uniform.custom.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import service.net.base.FragmentInitializer
import uniform.custom.utils.permission.BasePermissionHelper

/**
 * Activity基类
 */
abstract class BaseVMActivity : AppCompatActivity(), View.OnClickListener, FragmentInitializer {

    /**
     * Null unless a subclass assigns it, and each use here checks for null.
     */
    protected var permissionHandler: BasePermissionHelper? = null

    override fun onDestroy() {
        super.onDestroy()
        if (permissionHandler != null) permissionHandler!!.dismissDialogs()
    }

    // 权限申请回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler?.requestPermissionBack(requestCode, permissions, grantResults)
    }

    abstract fun getContentView(): View?

    override fun onClick(v: View?) {}

}
