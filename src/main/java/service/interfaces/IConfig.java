/*
 * Declares reads from a SharedPreferences file named on each call, together with a download step
 * and its builder.
 */
package service.interfaces;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Reads settings from named SharedPreferences files.
 */
public interface IConfig {

    Boolean getBoolean(Context context, String spFileName, String key);

    Integer getInt(Context context, String spFileName, String key);

    SharedPreferences getSp(Context context, String spFileName);

    String getString(Context context, String spFileName, String key);

    /**
     * These overloads take a primitive default, while the three-argument forms above have none.
     */
    Boolean getBoolean(Context context, String spFileName, String key, boolean def);

    Integer getInt(Context context, String spFileName, String key, int def);

    String getString(Context context, String spFileName, String key, String def);

    void downloadZip(Context context);

    List<String> getUpdateFile();

    IBuilder makeDownBuilder(Context context);

    /**
     * Declares no members, so it serves only as the return type of makeDownBuilder.
     */
    interface IBuilder {
    }
}
