/*
 * Wires the ranking stack: RankUseCase on top of DelegatingRankRepository, which wraps
 * RankRepositoryImpl over RankApiImpl. It also hands out the shared UseCaseExecutor singleton.
 */
package business.video.rank.di;

import business.video.rank.api.RankApiImpl;
import business.video.rank.repository.DelegatingRankRepository;
import business.video.rank.repository.impl.RankRepositoryImpl;
import business.video.rank.usecase.RankUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * 依赖注入
 */
public class RankDependencies {

    public static WeakReference<DelegatingRankRepository> cachedRepository;

    public static UseCaseExecutor getHandler(){
        return UseCaseExecutor.getInstance();
    }

    /**
     * Each call makes a new use case, but all of them share the cached repository while it lives.
     */
    public static RankUseCase createUseCase(){
        return new RankUseCase(getRepository());
    }
    public static DelegatingRankRepository getRepository(){
        // The repository is reused only while it is strongly reachable elsewhere; otherwise a
        // fresh chain is built and cached again.
        DelegatingRankRepository repository = cachedRepository==null ? null : cachedRepository.get();
        if(repository==null){
            repository=new DelegatingRankRepository(
                    new RankRepositoryImpl(
                            new RankApiImpl()
                    )
            );
            cachedRepository=new WeakReference<DelegatingRankRepository>(repository);
        }
        return repository;
    }
}
