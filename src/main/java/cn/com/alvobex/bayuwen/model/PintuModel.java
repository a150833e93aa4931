/*
 * Nests the lecture in three levels: PintuModel holds one LectureinfoBean, which holds the list of
 * SectionListBean sections. The outer two levels are read-only; each section's id, title and
 * content have setters that overwrite the stored value.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * A jigsaw lecture: its sections, each with an id, a title and its text.
 */
public class PintuModel extends Entry {

    private LectureinfoBean lectureinfo;

    public LectureinfoBean getLectureinfo() {
        return lectureinfo;
    }

    public static class LectureinfoBean extends Entry {

        /**
         * Null until filled, as it has no initializer or setter.
         */
        private List<SectionListBean> section_list;

        public List<SectionListBean> getSection_list() {
            return section_list;
        }

        public static class SectionListBean extends Entry {

            private int sectionId;
            private String title;
            /**
             * The section's text as one string; setContent replaces it whole.
             */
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
