/*
 * Sends a chat message by wrapping its four arguments in a use-case request and handing that to
 * the executor. The asynchronous result is then forwarded to the view's success or error method.
 */
package business.video.sendmessage.presenter;

import business.video.sendmessage.provider.view.SendMessageView;
import business.video.sendmessage.usecase.SendMessageUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class SendMessagePresenter {
    private SendMessageView view;
    private UseCaseExecutor executor;
    private SendMessageUseCase useCase;

    public SendMessagePresenter(SendMessageView view, UseCaseExecutor executor, SendMessageUseCase useCase){
        this.view = view;
        this.executor = executor;
        this.useCase = useCase;
    }

    public void sendMessage(String lessonId, String userId, String type, String content){
        SendMessageUseCase.Request2 v = new SendMessageUseCase.Request2(lessonId, userId,type, content);
        // The anonymous callback holds a reference to this presenter, and through it the view,
        // until the use case answers.
        executor.execute(useCase, v, new AsyncUseCase.ResultCallback<SendMessageUseCase.Response2>(){
            @Override
            public void onError(Exception exception) {
                // The view may be null if the constructor received null. In that case the outcome
                // is dropped instead of throwing.
                if(view!=null) {
                    view.onSendError(exception);
                }
            }

            @Override
            public void onSuccess(SendMessageUseCase.Response2 response) {
                if(view!=null) {
                    view.onSendSuccess(response.entity);
                }
            }
        });

    }
}
