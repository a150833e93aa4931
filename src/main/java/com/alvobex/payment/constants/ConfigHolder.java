/*
 * Holds one process-wide on/off switch that starts false. The instance is created lazily with
 * double-checked locking on a volatile field, and the switch is read and written through the
 * getter and setter.
 */
package com.alvobex.payment.constants;

import com.alvobex.payment.PayDispatcher;

public class ConfigHolder {
    private static volatile ConfigHolder instance = null;
    private boolean enabled = false;

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (PayDispatcher.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
