package zwwl.business.live.living.presentation.view.view.activity

import android.content.Context
import component.toolkit.utils.App
import service.interfaces.ServiceTransfer

internal class RouteRunnable(private val route: String) : Runnable {
    override fun run() {
        ServiceTransfer.`$`().router.route(App.getInstance().app as Context, route)
    }
}
