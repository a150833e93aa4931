package zwwl.business.live.living.presentation.view.bean;

/**
 * What the web page is told after a replay reason is submitted: the lesson and whether the
 * reason pop-up still applies ("0": no).
 */
public class ReplayReasonToFeEntity {

    private String lesson_id;
    private String apply;

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }
}
