/*
 * Declares what a configuration provider supplies: Context-based getters for string settings and
 * two int flags, plus getConfig, which returns a value for a string key.
 */
package service.inter;

import android.content.Context;

import java.io.Serializable;

public interface IConfigService extends Serializable {
    public String getMd5(Context context);
    public String getHotfix(Context context);
    public String getApp_ver(Context context);
    public String getApp_url(Context context);
    public String getChannel_id(Context context);
    public int getIs_enable(Context context);
    public int getIs_force(Context context);
    public String getZgxt_Msg(Context context);
    public String getConfig(String key);
}
