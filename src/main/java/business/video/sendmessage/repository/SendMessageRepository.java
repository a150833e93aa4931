/*
 * Repository contract for sending a course message by its four ids. The outcome arrives
 * asynchronously through RepositoryCallback as a response entity or an exception.
 */
package business.video.sendmessage.repository;

import business.video.sendMessage.data.model.SendMessageEntity;

public interface SendMessageRepository {

    interface RepositoryCallback {

        void onSuccess(SendMessageEntity model);

        void onError(Exception e);
    }

    void sendMessage(String courseId,
                     String lessonId,
                     String classId,
                     String studentId,
                     SendMessageRepository.RepositoryCallback callback);



}
