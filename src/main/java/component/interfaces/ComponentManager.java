/*
 * Process-wide lazy factory that builds objects by reflection from class names registered under
 * string keys with putClassName. The lifecycle and app-context getters each keep one instance in a
 * field, and getObject caches one instance per key in a map.
 */
package component.interfaces;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {

	private IActivityLifeCycle activityLifeCycle;
	private IFragmentLifeCycle fragmentLifeCycle;
	private IAppContext appContext;
	private Map<String, Object> objectCache;
	private Map<String, String> classNames = new HashMap<>();

	private ComponentManager() {
	}

	public static ComponentManager getInstance() {
		return SingletonHolder.instance;
	}

	@SuppressWarnings("unchecked")
	private <T> T loadInstance(T t, String key) {
		// An instance is created only when none exists yet and the key was registered; a missing
		// key or a failed load yields null.
		if (t == null) {
			String className = classNames.get(key);
			if (className != null) {
				try {
					Class<?> loader = Class.forName(className);
					// Needs an accessible no-argument constructor.
					t = (T) loader.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}


	public IActivityLifeCycle getActivityLifeCycle(String className) {
		// Once the field is set, later calls return it and ignore the argument.
		activityLifeCycle = loadInstance(activityLifeCycle, className);
		return activityLifeCycle;
	}

	public IAppContext getAppContext(String className) {
		appContext = loadInstance(appContext, className);
		return appContext;
	}

	public IFragmentLifeCycle getFragmentLifeCycle(String className) {
		fragmentLifeCycle = loadInstance(fragmentLifeCycle, className);
		return fragmentLifeCycle;
	}

	public <T> T getObject(String className) {
		if (objectCache == null) {
			objectCache = new HashMap<>();
		}
		Object obj = objectCache.get(className);
		if (obj == null) {
			obj = loadInstance(obj, className);
			// A failed load stores null, so the next call for that key tries loading again.
			objectCache.put(className, obj);
		}
		return (T)obj;
	}

	public void putClassName(String key,String className){
		classNames.put(key,className);
	}


	private static class SingletonHolder {
		private static final ComponentManager instance = new ComponentManager();
	}
}
