/*
 * Records passport implementation class names by key in one locked map; unlike ServiceTransfer,
 * nothing here reads them back or creates instances.
 */
package service.interfaces.pass;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the passport part's service implementations, by key.
 */
public class PassportServiceTransfer {

    private static final PassportServiceTransfer INSTANCE = new PassportServiceTransfer();

    private final Map<String, String> classNames = new HashMap<>();

    private PassportServiceTransfer() {
    }

    public static PassportServiceTransfer $() {
        return INSTANCE;
    }

    /**
     * Registering a key again replaces its earlier class name.
     */
    public synchronized void setImplClassName(String key, String className) {
        classNames.put(key, className);
    }
}
