/*
 * Supplies the application Context held by the App singleton to IAppContext callers.
 */
package cn.com.alvobex.bayuwen.base.componentimpl;

import android.content.Context;

import component.interfaces.IAppContext;
import component.toolkit.utils.App;

public class AppContextImpl implements IAppContext {
    @Override
    public Context AppContext() {
        return App.getInstance().app;
    }
}
