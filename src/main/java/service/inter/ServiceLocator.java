/*
 * Creates service objects lazily from class names registered at runtime. registerService maps a
 * key to a fully qualified class name. On the first call, each getter builds that class by
 * reflection and caches it in a field, and later calls return the cached object. So registration
 * must come before the first get, and re-registering after that has no effect on a cached service.
 */
package service.inter;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务定位器，按注册的类名延迟创建服务实例。
 * 采用单例的完全单例模式 访问请使用 ServiceLocator.getInstance().getConfigService()
 */
public final class ServiceLocator {
    /**
     * The JVM initializes this holder class, and with it the single instance, only when
     * getInstance first touches it.
     */
    private static class InstanceHolder {
        private static final ServiceLocator instance = new ServiceLocator();
    }
    public static ServiceLocator getInstance() {

        return InstanceHolder.instance;
    }

    private Map<String, String> serviceClassNames = new HashMap<String, String>();
    private IConfigService configService;
    private IThrowScreenService throwScreenService;

    private ServiceLocator() {
    }

    /**
     * 根据缓存类进行实例化 T缓存类型，缓存存放的当前对象
     *
     * @param tObject
     * @param step
     * @return
     */
    private <T> T instantiate(T tObject, String step) {
        if (tObject != null) {
            return tObject;
        }

        try {
            @SuppressWarnings("unchecked")
            T obj = (T) Class.forName(serviceClassNames.get(step)).newInstance();
            return obj;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // 返回异常情况
        throw new IllegalStateException("Service could not be created: " + step);
    }

    /**
     * 获取配置服务
     *
     * @return
     */
    public IConfigService getConfigService() {
        return configService = instantiate(configService, "configService");
    }


    public IThrowScreenService getThrowScreenService() {
        return throwScreenService = instantiate(throwScreenService, "throwingscreenservice");
    }



    /**
     * 增加服务容器
     *
     * @param step
     * @param name
     */
    public void registerService(String step, String name) {
        // Keys are case-sensitive and must match the exact strings the getters pass, such as
        // "configService" and "throwingscreenservice".
        serviceClassNames.put(step, name);
    }



}
