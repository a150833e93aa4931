/*
 * Holds the platform and product line, read once from the zgxt_sp_common_config preferences when
 * the interface is first used, with defaults "1" and "20001".
 */
package pass.uniform.custom.config;

import component.toolkit.utils.SPUtils;

/**
 * 应用通用配置
 */
public interface AppConfig {

  String platform = SPUtils.getInstance("zgxt_sp_common_config").getString("platform", "1");

  String productLine = SPUtils.getInstance("zgxt_sp_common_config").getString("product_line", "20001");

}
