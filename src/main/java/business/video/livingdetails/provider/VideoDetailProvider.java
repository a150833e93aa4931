/*
 * Supplies the live and replay detail objects: a shared DelegatingLivingDetailsApi built over
 * LivingDetailsAdapter and LivingDetailsApiImpl, the UseCaseExecutor singleton, and
 * CustomerVideoTask instances wired to that shared object.
 */
package business.video.livingdetails.provider;

import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.adapter.LivingDetailsAdapter;
import business.video.livingdetails.api.LivingDetailsApiImpl;
import business.video.livingdetails.task.CustomerVideoTask;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * Description: 直播详情/回放详情, 依赖注入管理类
 */
public class VideoDetailProvider {

    /**
     * Held weakly, so the cached object can be garbage-collected once no caller keeps a strong
     * reference to it.
     */
    public static WeakReference<DelegatingLivingDetailsApi> repositoryRef;

    public static DelegatingLivingDetailsApi getRepository(){

        // Handles both the first call, when there is no reference yet, and a reference whose
        // target was already collected. In either case a new delegating chain is built and cached.
        DelegatingLivingDetailsApi repository = repositoryRef == null ? null : repositoryRef.get();
        if (repository == null) {
            repository = new DelegatingLivingDetailsApi(new LivingDetailsAdapter(new LivingDetailsApiImpl()));
            repositoryRef = new WeakReference<DelegatingLivingDetailsApi>(repository);
        }
        return repository;

    }

    public static UseCaseExecutor getExecutor() {
        return UseCaseExecutor.getInstance();
    }

    /**
     * 客服呼叫task创建方法
     */
    public static CustomerVideoTask createCustomerVideoTask() {
        return new CustomerVideoTask(VideoDetailProvider.getRepository());
    }

}
