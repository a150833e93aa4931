package cn.com.alvobex.bayuwen.model;

/**
 * A course's jigsaw: its lecture's sections.
 */
public class PintuModel extends Entry {

    public static class LectureinfoBean extends Entry {

        /**
         * One section of the lecture: id, title and text.
         */
        public static class SectionListBean extends Entry {

            private int sectionId;
            private String title;
            private String content;

            public int getSectionId() {
                return sectionId;
            }

            public void setSectionId(int sectionId) {
                this.sectionId = sectionId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
