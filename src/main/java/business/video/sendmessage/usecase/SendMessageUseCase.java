/*
 * Runs one send-message request on the delegating repository and turns its callback into the base
 * class's result callback. A returned entity is wrapped in Response2, and errors pass through
 * unchanged.
 */
package business.video.sendmessage.usecase;

import business.video.sendmessage.repository.DelegatingSendMessageRepository;
import business.video.sendmessage.repository.SendMessageRepository;
import business.video.sendMessage.data.model.SendMessageEntity;

import component.struct.usecase.AsyncUseCase;

public class SendMessageUseCase extends AsyncUseCase<SendMessageUseCase.Request2, SendMessageUseCase.Response2> {
    private final DelegatingSendMessageRepository dataSource;

    public SendMessageUseCase(DelegatingSendMessageRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override protected void runUseCase(Request2 requestData) {
        // type and content are private in Request2 yet readable here, because Java lets an
        // enclosing class access its nested class's private members.
        dataSource.sendMessage(requestData.lessonId, requestData.userId, requestData.type, requestData.content,new SendMessageRepository.RepositoryCallback() {
            @Override
            public void onError(Exception exception) {
                // The exception is passed on unchanged, so the presenter sees the repository's own
                // error.
                getCallback().onError(exception);
            }

            @Override
            public void onSuccess(SendMessageEntity entity) {
                Response2 response = new Response2(entity);
                getCallback().onSuccess(response);
            }
        });
    }

    /**
     * Carries the four send arguments. Only lessonId and userId are visible outside this use case.
     */
    public static final class Request2 implements RequestParams {
        public String lessonId;
        public String userId;
        private String type;
        private String content;

        public Request2(String lessonId, String userId, String type, String content) {
            this.lessonId = lessonId;
            this.userId = userId;
            this.type = type;
            this.content = content;
        }
    }

    public static final class Response2 implements ResponseData {
        public SendMessageEntity entity;

        public Response2(SendMessageEntity entity) {
            this.entity = entity;
        }

    }
}
