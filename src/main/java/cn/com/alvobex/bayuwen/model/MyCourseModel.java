package cn.com.alvobex.bayuwen.model;

/**
 * The user's courses; an unfinished one carries its product: title, kind (online, source, end_at)
 * and start and end times in seconds.
 */
public class MyCourseModel extends Entry {

    public static class UnfinishedBean extends Entry {

        private ProductsBean products;

        public ProductsBean getProducts() {
            return products;
        }
    }

    public static class ProductsBean extends Entry {

        private String title;
        private String online;
        private String source;
        private String end_at;
        private long startPtime;
        private long endPtime;

        public String getTitle() {
            return title;
        }

        public String getOnline() {
            return online;
        }

        public String getSource() {
            return source;
        }

        public String getEnd_at() {
            return end_at;
        }

        public long getStartPtime() {
            return startPtime;
        }

        public long getEndPtime() {
            return endPtime;
        }
    }
}
