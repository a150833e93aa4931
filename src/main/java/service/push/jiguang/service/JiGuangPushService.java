/*
 * Extends the push library's JCommonService as is, adding no members.
 */
package service.push.jiguang.service;

import cn.jpush.android.service.JCommonService;

public class JiGuangPushService extends JCommonService {
}
