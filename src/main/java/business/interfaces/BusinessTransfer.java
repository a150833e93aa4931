package business.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of business implementations by key. Parts register a class name with setImpl; the
 * first get creates the instance (no-argument constructor) and keeps it.
 */
public class BusinessTransfer {

    private static final BusinessTransfer INSTANCE = new BusinessTransfer();

    private final Map<String, String> classNames = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    private BusinessTransfer() {
    }

    public static BusinessTransfer $() {
        return INSTANCE;
    }

    public synchronized void setImpl(String key, String className) {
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

    public IHotfixBusiness getHotfixService() {
        return (IHotfixBusiness) getImplClass("hotfix");
    }

    public IAppUpdateManager getUpdate() {
        return (IAppUpdateManager) getImplClass("update");
    }

    public IVideoManger getiVideoManager() {
        return (IVideoManger) getImplClass("videoManager");
    }

    public ILiveBusiness getLiveBusiness() {
        return (ILiveBusiness) getImplClass("liveBusiness");
    }

    public IMagicSpaceBusiness getMagicSpaceBusiness() {
        return (IMagicSpaceBusiness) getImplClass("magicSpace");
    }
}
