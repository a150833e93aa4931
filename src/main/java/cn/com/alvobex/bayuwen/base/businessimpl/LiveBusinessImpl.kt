/*
 * Exposes LiveActivity's class through the ILiveBusiness interface for callers that need the live
 * screen.
 */
package cn.com.alvobex.bayuwen.base.businessimpl

import business.interfaces.ILiveBusiness
import business.video.view.LiveActivity

class LiveBusinessImpl : ILiveBusiness {
    override fun getLiveActivityClass(): Class<*> {
        return LiveActivity::class.java
    }
}
