package cn.com.alvobex.bayuwen.model;

/**
 * One topic message in a list: who wrote it, its text and time, its votes and comments, and the
 * course it belongs to.
 */
public class TopicMessageModel extends Entry {

    private String id;
    private String name;
    private String content;
    private String create_at;
    private int vote_num;
    private int comment_num;
    private CourseBean course;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getVote_num() {
        return vote_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public CourseBean getCourse() {
        return course;
    }

    /**
     * The course a topic belongs to; its name is the topic's title.
     */
    public static class CourseBean extends Entry {

        private String name;

        public String getName() {
            return name;
        }
    }
}
