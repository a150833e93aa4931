/*
 * Snapshots ConfigHolder's switch once, when this interface initializes; later setEnabled calls do
 * not change it.
 */
package com.alvobex.payment.constants;

public interface FeatureFlags {

    /** 初始化时从 ConfigHolder 读取的开关 */
    boolean enabled = ConfigHolder.getInstance().isEnabled();
}
