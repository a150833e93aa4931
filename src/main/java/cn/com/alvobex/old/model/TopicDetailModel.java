package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * A topic's answers: the users' comments and the teachers' answers.
 */
public class TopicDetailModel extends Entry {

    private List<UserCommentBean> user_comment;
    private List<TeacherCommentBean> teacher_comment;

    public List<UserCommentBean> getUser_comment() {
        return user_comment;
    }

    public List<TeacherCommentBean> getTeacher_comment() {
        return teacher_comment;
    }

    /**
     * A user's comment: the user's name and picture and the text.
     */
    public static class UserCommentBean extends Entry {

        private String user_name;
        private String user_pic;
        private String content;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A teacher's answer: the teacher's name, when it was written and the text.
     */
    public static class TeacherCommentBean extends Entry {

        private String user_name;
        private String create_at;
        private String content;

        public String getUser_name() {
            return user_name;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getContent() {
            return content;
        }
    }
}
