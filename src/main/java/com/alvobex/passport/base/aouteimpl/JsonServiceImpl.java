/*
 * Adapts fastjson to ARouter's SerializationService, so the router can turn objects into JSON
 * strings and back. The class is registered under the route path on its annotation, and each
 * method passes its arguments straight to the static fastjson JSON calls.
 */
package com.alvobex.passport.base.aouteimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    /**
     * Takes a reflect Type rather than a Class, so the caller can give a generic target type for
     * fastjson to parse into.
     */
    @Override
    public <T> T parseObject(String input,Type clazz) {
        return JSON.parseObject(input,clazz);
    }

    @Override
    public void init(Context context) {

    }
}
