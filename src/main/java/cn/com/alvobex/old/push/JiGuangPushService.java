/*
 * Subclasses the push SDK's JCommonService, adding no fields or overrides.
 */
package cn.com.alvobex.old.push;

import cn.jpush.android.service.JCommonService;

public class JiGuangPushService extends JCommonService {

}
