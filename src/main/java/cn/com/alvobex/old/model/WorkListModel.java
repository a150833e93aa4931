/*
 * Nests a course's homework as a tree: one course bean with its teachers, then a list in which
 * each entry pairs a lesson's state with its handed-in work and pictures. Every class has getters
 * only, so values come from whatever fills the private fields. Any field that was never filled
 * reads as null or 0.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * A course's homework: the course (title, code, school, start, teachers) and its lessons, each
 * with its state (islook 0 not handed in, 1 handed in, 2 marked), score and handed-in work.
 */
public class WorkListModel extends Entry {

    private BigClassInfoBean bigClassInfo;
    /**
     * Each entry holds two beans, the lesson state and the work, so read both from the same entry
     * to keep them matched.
     */
    private List<ChildClassInfoBeanX> childClassInfo;

    public BigClassInfoBean getBigClassInfo() {
        return bigClassInfo;
    }

    public List<ChildClassInfoBeanX> getChildClassInfo() {
        return childClassInfo;
    }

    /**
     * The course.
     */
    public static class BigClassInfoBean extends Entry {

        private String title;
        /**
         * model is text here too, as it is in KeModel.
         */
        private String model;
        private String school;
        private String start_at;
        /**
         * This bean has the same fields as CalendarEventModel's teacher bean but is a separate
         * type, so moving data between them needs a field-by-field copy.
         */
        private List<TeacherInfoBean> teacherInfo;

        public String getTitle() {
            return title;
        }

        public String getModel() {
            return model;
        }

        public String getSchool() {
            return school;
        }

        public String getStart_at() {
            return start_at;
        }

        public List<TeacherInfoBean> getTeacherInfo() {
            return teacherInfo;
        }

        /**
         * One of the course's teachers.
         */
        public static class TeacherInfoBean extends Entry {

            private String tid;
            private String name;
            private String pic;

            public String getTid() {
                return tid;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }

    /**
     * One lesson with its homework.
     */
    public static class ChildClassInfoBeanX extends Entry {

        private ChildClassInfoBean childClassInfo;
        /**
         * Null when never filled, so check it before reading the content, the comment or the
         * pictures.
         */
        private JobBean job;

        public ChildClassInfoBean getChildClassInfo() {
            return childClassInfo;
        }

        public JobBean getJob() {
            return job;
        }

        /**
         * The lesson and the state of its homework.
         */
        public static class ChildClassInfoBean extends Entry {

            private String id;
            private String kid;
            private String title;
            /**
             * Both times are text in the form received; nothing here parses or compares them.
             */
            private String startClassTime;
            private String submitTime;
            /**
             * Read this together with score: an unmarked lesson also has score 0, so check that
             * islook is 2 before showing the score.
             */
            private int islook;
            /**
             * Defaults to 0 when never filled, which looks the same as a real zero.
             */
            private int score;

            public String getId() {
                return id;
            }

            public String getKid() {
                return kid;
            }

            public String getTitle() {
                return title;
            }

            public String getStartClassTime() {
                return startClassTime;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public int getIslook() {
                return islook;
            }

            public int getScore() {
                return score;
            }
        }

        /**
         * The handed-in homework: its text, its pictures and the teacher's comment on it.
         */
        public static class JobBean extends Entry {

            private String content;
            private String comment;
            /**
             * The pictures come in their listed order; the list is null, not empty, when it was
             * never filled.
             */
            private List<JobImgBean> job_img;

            public String getContent() {
                return content;
            }

            public String getComment() {
                return comment;
            }

            public List<JobImgBean> getJob_img() {
                return job_img;
            }

            /**
             * One picture of the homework.
             */
            public static class JobImgBean extends Entry {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
