/*
 * Stores the last located city name and its code as strings under the keys "city" and "city_code"
 * in the private preferences file named by FILE. Writes are asynchronous through apply, and a null
 * value removes the key.
 */
package uniform.custom.sp;

import android.content.Context;

/**
 * The city the device was last located in.
 */
public class LocationPreferences {

    private static final String FILE = "location_config";

    public static void saveCity(Context context, String city) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("city", city).apply();
    }

    public static void saveCityCode(Context context, String cityCode) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("city_code", cityCode).apply();
    }
}
