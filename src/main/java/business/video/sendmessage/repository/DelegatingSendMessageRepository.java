/*
 * Forwards each send-message call, with its ids and callback, unchanged to the wrapped repository,
 * which does the actual work.
 */
package business.video.sendmessage.repository;

public class DelegatingSendMessageRepository implements SendMessageRepository {

    private SendMessageRepository dilegate;

    public DelegatingSendMessageRepository(SendMessageRepository dilegate) {
        this.dilegate = dilegate;
    }

    @Override
    public void sendMessage(String courseId, String lessonId,
                            String classId, String studentId,
                            RepositoryCallback callback) {
        dilegate.sendMessage(courseId,  lessonId,  classId,  studentId, callback);
    }
}
