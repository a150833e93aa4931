package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * One page of the students' comments on a teacher: the total count (as text), the page size and
 * the comments, each with its text, time (epoch millis as text) and author.
 */
public class TeacherDetailStuentevaluateModel extends Entry {

    private String total_count;
    private int pagesize;
    private List<CommentsBean> comments;

    public String getTotal_count() {
        return total_count;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean extends Entry {
        private String content;
        private String ctime;
        private UserinfoBean userinfo;

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean extends Entry {
            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
