/*
 * Resolves the API and front-end base URLs from the shared "dsjy_sp_common_config" preferences,
 * and uses a fixed default when a stored host is empty.
 */
package uniform.custom.constants;

import android.text.TextUtils;

import component.toolkit.utils.SPUtils;

public interface ApiUrls {

    /**
     * Interface fields are static final and are read once, when the interface is first
     * initialized, so a host saved later is not seen until the process restarts.
     */
    String serverUrl = TextUtils.isEmpty(SPUtils.getInstance("dsjy_sp_common_config").getString("server_host_address"))? "https://mobile.company.example/api/":SPUtils.getInstance("dsjy_sp_common_config").getString("server_host_address");

    String feUrl = TextUtils.isEmpty(SPUtils.getInstance("dsjy_sp_common_config").getString("fe_host_address"))? "https://mobile.company.example/marketing/":SPUtils.getInstance("dsjy_sp_common_config").getString("fe_host_address");

}
