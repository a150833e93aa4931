/*
 * Adapts the send-message API to the repository contract. Each request goes directly to the API,
 * and the API callback's success or error is relayed to the repository callback.
 */
package business.video.sendmessage.repository.remote;

import business.video.sendMessage.data.model.SendMessageEntity;
import business.video.sendmessage.api.SendMessageApi;
import business.video.sendmessage.repository.SendMessageRepository;

public class RemoteSendMessageRepository implements SendMessageRepository {
    private final SendMessageApi api;

    public RemoteSendMessageRepository(SendMessageApi api) {
        this.api = api;
    }

    @Override
    public void sendMessage(String courseId, String lessonId,
                            String classId, String studentId,
                            RepositoryCallback callback) {
        api.sendMessage(courseId,  lessonId,  classId,  studentId, new SendMessageApi.ApiCallback() {

            @Override
            public void onSuccess(SendMessageEntity model) {
                // A null repository callback is accepted, and the outcome is then dropped. If the
                // repository callback throws here, the API implementation catches it and routes it
                // back through onError below.
                if (callback != null) {
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

}
