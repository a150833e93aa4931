/*
 * Chooses one notch strategy per process from the SDK level and the ROM vendor, then caches it in
 * a static field. setupNotchOnAttach adds a decor attach listener. On attach it calls setupNotch,
 * which picks the strategy the first time and then calls apply with the activity and callback.
 * Below API 26 the default helper is used. From API 26 to 27 a vendor helper is picked. From API
 * 28 a display-cutout helper is used.
 */
package uniform.custom.notch;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import uniform.custom.notch.base.NotchCallback;
import uniform.custom.notch.base.NotchImpl;
import uniform.custom.notch2.DefaultNotchHelper;
import uniform.custom.notch2.DisplayCutoutHelper;
import uniform.custom.notch2.DisplayCutoutHelperCompat;
import uniform.custom.notch2.HuaweiNotchHelper;
import uniform.custom.notch.impl.MiuiNotchHelper;
import uniform.custom.notch2.OppoNotchHelper;
import uniform.custom.notch.impl.SamsungNotchHelper;
import uniform.custom.notch.impl.VivoNotchHelper;
import uniform.custom.rom.RomChecker;
import uniform.custom.rom.SystemUiHelper;

/**
 * 刘海屏管理类
 */
public class NotchManager {
    /**
     * 当前SDK_INT版本
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Shared by all activities; once chosen, it is never replaced.
     */
    private static NotchImpl notchImpl = null;

    private static NotchManager instance;

    /**
     * Runs once, because the instance is created only once.
     */
    private NotchManager() {
        notchImpl = null;
    }

    private static void selectNotchImpl(Window window) {
        if (notchImpl != null) {
            return;
        }
        if (sdkVersion < Build.VERSION_CODES.O) {
            notchImpl = new DefaultNotchHelper();
            return;
        }

        RomChecker romChecker = RomChecker.getInstance();
        // API 26–27: vendors are checked in the order Huawei, MIUI, Vivo, Oppo, Samsung, and the
        // first match wins.
        if (sdkVersion < 28) {
            if (romChecker.isHuawei()) {
                notchImpl = new HuaweiNotchHelper();
            } else if (romChecker.isMiui()) {
                notchImpl = new MiuiNotchHelper();
            } else if (romChecker.isVivo()) {
                notchImpl = new VivoNotchHelper();
            } else if (romChecker.isOppo()) {
                notchImpl = new OppoNotchHelper();
            } else if (romChecker.isSamsung()) {
                notchImpl = new SamsungNotchHelper();
            } else {
                notchImpl = new DefaultNotchHelper();
            }
        } else {
            // API 28+: Huawei gets its own cutout helper; all other ROMs use the compat helper.
            if (romChecker.isHuawei()) {
                notchImpl = new DisplayCutoutHelper();
            } else {
                notchImpl = new DisplayCutoutHelperCompat();
            }
        }
    }

    public static NotchManager getInstance() {
        // Set on every call, even when the instance already exists.
        SystemUiHelper.hidden=true;
        if (instance == null) {
            synchronized (NotchManager.class) {
                if (instance == null) {
                    instance = new NotchManager();

                }
            }
        }
        return instance;
    }

    public void setupNotch(Activity activity, NotchCallback notchCallback) {
        if (notchImpl == null) {
            selectNotchImpl(activity.getWindow());
        }

        if (notchImpl != null) {
            notchImpl.apply(activity, notchCallback);
        }
    }

    public void setupNotchOnAttach(final Activity activity, final NotchCallback notchCallback) {
        // The listener is never removed, so the notch is applied again each time the decor view
        // re-attaches.
        activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setupNotch(activity, notchCallback);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

}
