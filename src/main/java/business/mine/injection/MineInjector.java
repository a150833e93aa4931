/*
 * Builds the mine module's use cases and the service proxies behind them. Each proxy wraps an
 * adapter, which wraps a new MineAccountApiImpl. Each proxy is cached only through a static
 * WeakReference, so callers share one instance while any of them still holds it strongly, and a
 * new one is built after it has been collected. The balance, recharge and transaction use cases
 * all share the account service proxy, and every create call returns a new use case.
 */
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

public class MineInjector {

    /**
     * Each cache is null until its provide method first runs, and get() returns null once the
     * referent has been collected; either case triggers a rebuild.
     */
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
        UploadServiceProxy repository = cachedUploadRepository == null ? null : cachedUploadRepository.get();
        if (repository == null) {
            repository = new UploadServiceProxy(new UploadServiceAdapter(new MineAccountApiImpl()));
            // Only a weak reference is stored, so this class never keeps the proxy alive; the
            // strong reference returned to the caller does.
            cachedUploadRepository = new WeakReference<>(repository);
        }
        return repository;
    }

    public static MineConfigUseCase createMineConfigUseCase() {
        return new MineConfigUseCase(provideConfigRepository());
    }

    public static ConfigServiceProxy provideConfigRepository() {
        ConfigServiceProxy repository = cachedConfigRepository == null ? null : cachedConfigRepository.get();
        if (repository == null) {
            repository = new ConfigServiceProxy(new ConfigServiceAdapter(new MineAccountApiImpl()));
            cachedConfigRepository = new WeakReference<>(repository);
        }
        return repository;
    }

    public static RechargeUseCase createRechargeUseCase() {
        return new RechargeUseCase(provideMineService());
    }

    public static AccountServiceProxy provideMineService() {
        AccountServiceProxy service = cachedMineService == null ? null : cachedMineService.get();
        if (service == null) {
            service = new AccountServiceProxy(new AccountServiceAdapter(new MineAccountApiImpl()));
            cachedMineService = new WeakReference<>(service);
        }
        return service;
    }

    public static TransactionListUseCase createTransactionListUseCase() {
        return new TransactionListUseCase(provideMineService());
    }

    /**
     * Hands out UseCaseExecutor.getInstance() and caches nothing here.
     */
    public static UseCaseExecutor provideComponentManager() {
        return UseCaseExecutor.getInstance();
    }
}
