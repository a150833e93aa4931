package service.web.system.bridge;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

/**
 * A bridge action: the name of the static method that handles it and, once looked up, the method.
 */
public class HandlerMethod {

    public String name;
    public SoftReference<Method> method;

    public HandlerMethod(String name, SoftReference<Method> method) {
        this.name = name;
        this.method = method;
    }
}
