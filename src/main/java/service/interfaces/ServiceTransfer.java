package service.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of service implementations by key. Parts register a class name with
 * setImplClassName; the first get creates the instance (no-argument constructor) and keeps it.
 */
public class ServiceTransfer {

    private static final ServiceTransfer INSTANCE = new ServiceTransfer();

    private final Map<String, String> classNames = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    private ServiceTransfer() {
    }

    public static ServiceTransfer $() {
        return INSTANCE;
    }

    public synchronized void setImplClassName(String key, String className) {
        classNames.put(key, className);
        instances.remove(key);
    }

    /**
     * The instance registered under key, or null when none is registered or it can't be made.
     */
    public synchronized Object getImplClass(String key) {
        Object impl = instances.get(key);
        if (impl == null) {
            String className = classNames.get(key);
            if (className == null) {
                return null;
            }
            try {
                impl = Class.forName(className).newInstance();
                instances.put(key, impl);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return impl;
    }

    public IBaseApi getBaseApi() {
        return (IBaseApi) getImplClass("baseApi");
    }

    public IRouter getRouter() {
        return (IRouter) getImplClass("router");
    }

    public IPassport getPassport() {
        return (IPassport) getImplClass("passport");
    }
}
