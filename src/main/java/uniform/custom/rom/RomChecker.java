/*
 * Lower-cases Build.MANUFACTURER once and checks it for substrings of each maker's name.
 */
package uniform.custom.rom;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker's ROM from Build.MANUFACTURER.
 */
public class RomChecker {

    private static final RomChecker INSTANCE = new RomChecker();

    /**
     * Locale.ROOT keeps the lower-casing free of locale-specific rules. A null manufacturer
     * becomes an empty string, so every check then returns false.
     */
    private final String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    public static RomChecker getInstance() {
        return INSTANCE;
    }

    public boolean isHuawei() {
        // Honor devices also count as Huawei.
        return maker.contains("huawei") || maker.contains("honor");
    }

    public boolean isMiui() {
        return maker.contains("xiaomi");
    }

    public boolean isVivo() {
        return maker.contains("vivo");
    }

    public boolean isOppo() {
        return maker.contains("oppo");
    }

    public boolean isSamsung() {
        return maker.contains("samsung");
    }
}
