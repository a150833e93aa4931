/*
 * Wraps one private SharedPreferences file for string reads and writes.
 */
package storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named preference files.
 */
public class PreferenceStore {

    public static class SpStorage {

        private final SharedPreferences preferences;

        private SpStorage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public static SpStorage getInstance(String name, Context context) {
            // Each call makes a new wrapper, but Android hands back the same SharedPreferences for
            // the same name, so the wrappers share data.
            return new SpStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }

        public String getString(String key) {
            // Returns null for a key that was never stored.
            return preferences.getString(key, null);
        }

        public void putString(String key, String value) {
            // apply writes to disk in the background, and reads see the new value at once.
            preferences.edit().putString(key, value).apply();
        }
    }
}
