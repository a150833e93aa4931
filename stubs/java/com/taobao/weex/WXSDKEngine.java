package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex engine (part of DCloud's mini program runtime, which can't be had): it
 * keeps the native components registered by name.
 */
public class WXSDKEngine {

    private static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();

    public static synchronized boolean registerComponent(String name, Class<? extends WXComponent> component) throws WXException {
        if (name == null || component == null) {
            throw new WXException("component name and class are required");
        }
        components.put(name, component);
        return true;
    }
}
