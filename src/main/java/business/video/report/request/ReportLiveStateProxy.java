/*
 * Forwards each reportLiveState call, with the same arguments and callback, to the
 * ReportLiveStateApi passed to its constructor, adding no behaviour of its own.
 */
package business.video.report.request;

public class ReportLiveStateProxy  implements ReportLiveStateApi {
    ReportLiveStateApi delegate;
    public ReportLiveStateProxy(ReportLiveStateApi delegate){
        this.delegate = delegate;
    }

    @Override
    public void reportLiveState(String courseId, String classId,String lessonId, String studentId, String token, ReportCallback callback) {
        delegate.reportLiveState( courseId,  classId, lessonId,  studentId,  token, callback);
    }
}
