/*
 * Base activity that builds its view model from the subclass's type argument. It turns the model's
 * loading and loadState live data into a loading dialog and a StateLayout screen. onCreate fixes
 * the order: slide layout and notch setup, content view from getLayout, intent extras, the state
 * layout wrapping getContentView, and the optional permission helper. Then come the view model and
 * its observers, and last initData and initListener. Lifecycle hooks and activity results are
 * forwarded, after the super call, to the component that ComponentManager returns for
 * activityLifeCycle.
 */
package uniform.custom.base

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lxj.statelayout.StateLayout
import component.interfaces.ComponentManager
import uniform.custom.base.status.LoadState
import uniform.custom.notch.NotchManager
import uniform.custom.notch.base.NotchCallback
import uniform.custom.notch.base.NotchProperty2
import uniform.custom.utils.ActivityHelper
import uniform.custom.utils.CommonUtil
import uniform.custom.utils.InputMethodUtils
import cn.com.alvobex.old.util.StatusBarUtil
import uniform.custom.utils.permission.BasePermissionHelper
import uniform.custom.utils.permission.PermissionHandler
import uniform.custom.widget.LoadingDialog2
import uniform.custom.widget.SlideLayout
import viewmodel.BaseViewModel

/**
 * viewModel的KTX自动创建封装，此处泛型VM必须传
 */
abstract class BaseLifeCycleVMActivity<VM :BaseViewModel>: BaseVMActivity(), NotchCallback, PermissionHandler {

    /**
     * Set in onCreate through ViewModelProvider, so it is null before that, and a configuration
     * change hands back the same provider-scoped instance.
     */
    open var viewModel: VM? = null
    /**
     * Stays null when getContentView returns null, and then the loadState observer's safe calls do
     * nothing.
     */
    protected var stateLayout: StateLayout? = null
    private var savedBundle:Bundle? = null
    /**
     * Forwards the result after default handling, using the same activityLifeCycle lookup as the
     * other lifecycle hooks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activityLife = ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle")
        activityLife.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Empty hook called last on API 21 and up in onNotchPropertyCallback, so a subclass can color
     * the status bar after it has been made transparent.
     */
    open fun setStatusBarColor() {
    }

    /**
     * 显示圈圈Loading
     */
    open fun showLoading() {
        // Checks the one lazy dialog first, so repeated true values leave a single dialog, and a
        // finishing activity never shows it.
        if (!loadingDialog.isShowing && !isFinishing) {
            loadingDialog.show()
        }
    }

    /**
     * 隐藏圈圈Loading
     */
    open fun dismissLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * 设置状态
     */
    private fun initStateLayout() {
        // Wraps the subclass's content view in a StateLayout configured by initView; onCreate
        // calls this only after setContentView.
        if (getContentView()!=null){
            stateLayout = StateLayout(this).apply {
                config { initView() }
                wrap(getContentView())
            }
        }

    }

     /**
      * Built on the first showLoading or dismissLoading call and reused afterwards.
      */
     private val loadingDialog by lazy {
         LoadingDialog2(this)
     }
    /* **************************************************************************************
     * 提交状态观察
     */
    private val submitedObserver by lazy {
        // Maps the view model's loading flag: true shows the dialog, false hides it.
        Observer<Boolean> { aBoolean ->
            if (aBoolean) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
    }

    private val loadingStateObserver by lazy {
        // CONTENT, and anything not matched above, falls to showContent.
        Observer<LoadState> { loadState ->
            when (loadState) {
                LoadState.EMPTY -> {
                    stateLayout?.showEmpty()
                }
                LoadState.LOADING -> {
                    stateLayout?.showLoading()

                }
                LoadState.NETERROR -> {
                    stateLayout?.showError()

                }
                else -> {
                    stateLayout?.showContent()

                }
            }
        }
    }


    /**
     * 默认转场的透明布局，是否需要
     */
    protected open fun isSlide() : Boolean{
        // True makes onCreate attach a SlideLayout to the decor view; a subclass returns false to
        // skip it.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of all other setup.
        ActivityHelper.setup(this)
        super.onCreate(savedInstanceState)
        savedBundle = savedInstanceState
        if (isSlide()) SlideLayout(this).attachToDecor()
        NotchManager.getInstance().setupNotchOnAttach(this, this)
        // Only a View or an Int layout id sets content; any other result leaves the activity
        // without a content view.
        when (val layout = getLayout()) {
            is View -> {
                setContentView(layout)
            }
            is Int -> {
                setContentView(layout)
            }
        }
        getExtraData(intent) //获取intent数据
        initStateLayout()//初始化状态布局
        // Stored in the base class field so its onRequestPermissionsResult and onDestroy can reach
        // the helper; null means nothing is requested.
        permissionHandler = createHandlerPermissions()//权限申请
        permissionHandler?.let {//if null is not
            it.setHandler(this)
            it.requestPermissions()
        }
        val activityLife = ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle")
        activityLife.onCreate(this)
        //ktx获取到传进来的泛型对象
        val VMClz = CommonUtil.getClass<VM>(this)
        viewModel = ViewModelProvider(this).get(VMClz)
        // Both observers are bound to this activity's lifecycle and stop delivering once it is
        // destroyed.
        viewModel?.loading?.observe(this, submitedObserver)
        viewModel?.loadState?.observe(this, loadingStateObserver)
        //页面数据初始化方法
        initData()
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initListener()
    }


    /**
     * 初始化传递的数据
     */
    protected open fun getExtraData(intent: Intent?) {

    }

    /**
     * 申请权限
     */
    open fun createHandlerPermissions(): BasePermissionHelper? {
        return null
    }

    override fun agreeHandlerNext() {

    }

    override fun refuseHandlerNext() {

    }

    override fun onDestroy() {
        super.onDestroy()
        val activityLife = ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle")
        activityLife.onDestroy(this)
        // Clears input method references to this activity after the lifecycle component has been
        // told of its destruction.
        InputMethodUtils.clearInputMethodViews(this)

    }

    override fun onNotchPropertyCallback(notchProperty: NotchProperty2?) {
        // API 21 and up lays content under a transparent status bar; API 19 to 20 hides the status
        // bar with the fullscreen flag instead; older versions change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
            StatusBarUtil.setTranslucent(this)
            setStatusBarColor()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_FULLSCREEN)
            decorView.systemUiVisibility = option
        }

    }

    override fun onPause() {
        super.onPause()
        val activityLife = ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle")
        activityLife.onPause(this)

    }

    override fun onRestart() {
        super.onRestart()
        val activityLife = ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle")
        activityLife.onRestart(this)

    }

    override fun onStop() {
        super.onStop()
        val activityLife = ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle")
        activityLife.onStop(this)
    }
}
