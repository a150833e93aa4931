package com.service.uniappservice.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

/**
 * A native view that a mini program page can hold: a subclass makes its host view, and is
 * registered by name through UniAppManager.registerComponent.
 */
public abstract class BaseUniComponent<T extends View> extends WXComponent<T> {

    protected abstract T initComponentHostView(Context context);
}
