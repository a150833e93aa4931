/*
 * Implements ILiveBusiness by handing back LiveActivity's class object whenever a caller asks for
 * it.
 */
package business.video.businessimpl

import business.interfaces.ILiveBusiness
import business.video.view.LiveActivity

class LiveBusinessImpl : ILiveBusiness {

    //直接返回本module 的activity
    override fun getLiveActivityClass(): Class<*> {
        return LiveActivity::class.java
    }
}
