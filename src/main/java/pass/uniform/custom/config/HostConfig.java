/*
 * Resolves server hosts once, when the interface is first initialised. Each host is read from the
 * zgxt_sp_common_config preferences and falls back to a built-in address when the stored value is
 * empty; the dev and default hosts come from ServerEnvironment. isProduction is the inverse of the
 * AppState flag at that moment, so later changes to AppState or ServerEnvironment do not alter
 * these constants.
 */
package pass.uniform.custom.config;

import android.text.TextUtils;

import component.toolkit.utils.SPUtils;

public interface HostConfig {

    boolean isProduction = !AppState.getInstance().isEnabled();

    String serverHost = TextUtils.isEmpty(SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address")) ? ServerEnvironment.getInstance().getProdHost() : SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address");

    String devHost = ServerEnvironment.getInstance().getDevHost();

    String cityHost = TextUtils.isEmpty(SPUtils.getInstance("zgxt_sp_common_config").getString("city_host_address")) ? "https://archives.school.example/" : SPUtils.getInstance("zgxt_sp_common_config").getString("city_host_address");

    String studentSwitchHost = TextUtils.isEmpty(SPUtils.getInstance("zgxt_sp_common_config").getString("switch_student_host_address")) ? "https://passport.school.example/" : SPUtils.getInstance("zgxt_sp_common_config").getString("switch_student_host_address");

    static String resolveDefaultHost() {
        AppState appState = AppState.getInstance();
        boolean prodMode = appState.isEnabled();
        return ServerEnvironment.getInstance().getProdHost();

    }

    String defaultHost = resolveDefaultHost();

}
