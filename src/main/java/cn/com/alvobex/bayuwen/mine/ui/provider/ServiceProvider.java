/*
 * Static factory that wires the personal center's use cases to one shared data-source delegate
 * built over the remote API, and supplies the singleton executor.
 */
package cn.com.alvobex.bayuwen.mine.ui.provider;

import cn.com.alvobex.bayuwen.mine.data.proxy.MineDataSourceDelegate;
import cn.com.alvobex.bayuwen.mine.data.proxy.adapter.MineDataSourceAdapter;
import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApiImpl;
import cn.com.alvobex.bayuwen.mine.usecase.PopupDialogUseCase;
import cn.com.alvobex.bayuwen.mine.usecase.PopupShownUseCase;
import cn.com.alvobex.bayuwen.mine.usecase.RenewUseCase;
import cn.com.alvobex.bayuwen.mine.usecase.VipGiftUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

public class ServiceProvider {
    /**
     * Held weakly, so the delegate survives only while some use case or other holder keeps it.
     * Once it is collected, the next provideClient call builds a new one.
     */
    public static WeakReference<MineDataSourceDelegate> cachedClient;

    public static UseCaseExecutor provideTaskRunner() {
        return UseCaseExecutor.getInstance();
    }

    public static MineDataSourceDelegate provideClient() {
        // A null cachedClient on the first call and a cleared reference both lead to a fresh
        // delegate being built and cached.
        MineDataSourceDelegate client = null == cachedClient ? null : cachedClient.get();
        if (null == client) {
            client = new MineDataSourceDelegate(new MineDataSourceAdapter(new MineRemoteApiImpl()));
            cachedClient = new WeakReference<>(client);
        }
        return client;
    }

    public static PopupDialogUseCase createDialogRequest() {
        return new PopupDialogUseCase(provideClient());
    }

    public static VipGiftUseCase createNoticeRequest() {
        return new VipGiftUseCase(provideClient());
    }

    public static PopupShownUseCase createMarkReadRequest() {
        return new PopupShownUseCase(provideClient());
    }

    public static RenewUseCase createUserRenewRequest() {
        return new RenewUseCase(provideClient());
    }
}
