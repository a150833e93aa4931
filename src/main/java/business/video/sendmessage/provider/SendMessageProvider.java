/*
 * Builds the send-message use case over one shared chain: API implementation, remote repository,
 * then delegating repository. The chain is cached behind a weak reference, and the class also
 * exposes the shared use-case executor.
 */
package business.video.sendmessage.provider;

import business.video.sendmessage.api.SendMessageApiImpl;
import business.video.sendmessage.repository.DelegatingSendMessageRepository;
import business.video.sendmessage.repository.remote.RemoteSendMessageRepository;
import business.video.sendmessage.usecase.SendMessageUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

public class SendMessageProvider {
    public static WeakReference<DelegatingSendMessageRepository> instance;

    public static SendMessageUseCase createUseCase() {
        return new SendMessageUseCase(getApi());
    }

    public static DelegatingSendMessageRepository getApi() {
        // The weak reference lets the repository be garbage-collected once no use case holds it.
        // The next call then builds a fresh chain instead of returning null.
        DelegatingSendMessageRepository repository = instance == null ? null : instance.get();
        if(repository == null){
            repository = new DelegatingSendMessageRepository(new RemoteSendMessageRepository(new SendMessageApiImpl()));
            instance = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UseCaseExecutor getComponentHub(){
        return UseCaseExecutor.getInstance();
    }
}
