/*
 * Opens the horizontal web view page through ARouter, passing the fixed space address as the "url"
 * extra.
 */
package cn.com.alvobex.bayuwen.base.businessimpl;

import business.interfaces.IMagicSpaceBusiness;

import com.alibaba.android.arouter.launcher.ARouter;

public class MagicSpaceBusinessImpl implements IMagicSpaceBusiness {

    public static final String MAGIC_SPACE_URL = "https://space.app.example/mfsy/";
    @Override
    public void jumpMagicSpacePage() {
        ARouter.getInstance().build("/webview/horizontal/normal")
                .withString("url",  MAGIC_SPACE_URL)
                .navigation();
    }
}
