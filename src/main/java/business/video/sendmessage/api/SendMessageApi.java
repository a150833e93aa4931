/*
 * Contract for sending a course message identified by course, lesson, class and student ids. It
 * answers through a callback with the response entity or an exception.
 */
package business.video.sendmessage.api;

import business.video.sendMessage.data.model.SendMessageEntity;

public interface SendMessageApi {
    void sendMessage(String courseId,
                     String lessonId,
                     String classId,
                     String studentId,
                     ApiCallback callback);

    interface ApiCallback {
        void onSuccess(SendMessageEntity model);

        void onError(Exception e);
    }

}
