package business.mine.injection;

import business.mine.account.api.MineAccountApiImpl;
import business.mine.account.proxy.AccountServiceProxy;
import business.mine.account.proxy.adapter.AccountServiceAdapter;
import business.mine.account.proxy.config.ConfigServiceProxy;
import business.mine.account.proxy.config.adapter.ConfigServiceAdapter;
import business.mine.account.proxy.upload.UploadServiceProxy;
import business.mine.account.proxy.upload.adapter.UploadServiceAdapter;
import business.mine.usecase.BalanceUseCase;
import business.mine.usecase.BatchUploadUseCase;
import business.mine.usecase.MineConfigUseCase;
import business.mine.usecase.RechargeUseCase;
import business.mine.usecase.TransactionListUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * Static factory for the mine use cases. Each create method returns a new use case, but proxies
 * are shared while something still holds them.
 */
public class MineInjector {

    public static WeakReference<AccountServiceProxy> cachedMineService;
    public static WeakReference<ConfigServiceProxy> cachedConfigRepository;
    public static WeakReference<UploadServiceProxy> cachedUploadRepository;

    public static BatchUploadUseCase createBatchUploadUseCase() {
        return new BatchUploadUseCase(provideUploadRepository());
    }

    public static BalanceUseCase createBalanceUseCase() {
        return new BalanceUseCase(provideMineService());
    }

    public static UploadServiceProxy provideUploadRepository() {
        // A proxy is built when none exists yet or the last one was collected. Each rebuild also
        // creates a new adapter and MineAccountApiImpl.
        if (cachedUploadRepository == null || cachedUploadRepository.get() == null) {
            cachedUploadRepository = new WeakReference<>(new UploadServiceProxy(new UploadServiceAdapter(new MineAccountApiImpl())));
        }
        return cachedUploadRepository.get();
    }

    public static MineConfigUseCase createMineConfigUseCase() {
        return new MineConfigUseCase(provideConfigRepository());
    }

    public static ConfigServiceProxy provideConfigRepository() {
        if (cachedConfigRepository == null || cachedConfigRepository.get() == null) {
            cachedConfigRepository = new WeakReference<>(new ConfigServiceProxy(new ConfigServiceAdapter(new MineAccountApiImpl())));
        }
        return cachedConfigRepository.get();
    }

    public static RechargeUseCase createRechargeUseCase() {
        return new RechargeUseCase(provideMineService());
    }

    /**
     * Balance, recharge and transaction use cases all share this proxy.
     */
    public static AccountServiceProxy provideMineService() {
        if (cachedMineService == null || cachedMineService.get() == null) {
            cachedMineService = new WeakReference<>(new AccountServiceProxy(new AccountServiceAdapter(new MineAccountApiImpl())));
        }
        return cachedMineService.get();
    }

    public static TransactionListUseCase createTransactionListUseCase() {
        return new TransactionListUseCase(provideMineService());
    }

    /**
     * Returns the executor singleton rather than a new instance.
     */
    public static UseCaseExecutor provideComponentManager() {
        return UseCaseExecutor.getInstance();
    }
}
