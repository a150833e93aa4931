/*
 * Holds the course-picking home page in one object: four lists (banners, subjects, teacher intros
 * and student intros) and one shop entrance, each kind with its own nested bean. Every field has
 * only a getter and nothing here sets one, so each holds whatever the creating code filled in. A
 * part missing from the data stays null rather than becoming an empty list, so callers must check
 * it before iterating. The nested beans are static, so each can be created without an outer
 * object.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * 选课首页：轮播、科目入口、老师说（midIntro）、学员说（lastIntro）、商城中部入口
 */
public class XuankeHomeModel extends Entry {

    private List<BannersBean> banners;
    private List<SubjectsBean> subjects;
    private List<MidIntroBean> midIntro;
    private List<LastIntroBean> lastIntro;
    private ShopMiddleEntranceBean shop_middle_entrance;

    public List<BannersBean> getBanners() { return banners; }
    public List<SubjectsBean> getSubjects() { return subjects; }
    public List<MidIntroBean> getMidIntro() { return midIntro; }
    public List<LastIntroBean> getLastIntro() { return lastIntro; }
    public ShopMiddleEntranceBean getShop_middle_entrance() { return shop_middle_entrance; }

    /** type：跳转方式；jumpurl：跳转地址 */
    public static class BannersBean {
        /**
         * The jump mode is compared as an int; a missing value reads 0.
         */
        private int type;
        private String img;
        private String jumpurl;

        public int getType() { return type; }
        public String getImg() { return img; }
        public String getJumpurl() { return jumpurl; }
    }

    /** page 为 1 的科目排在第一屏；is_login 为 1 的需登录，web_url 非空时打开网页 */
    public static class SubjectsBean {
        private int id;
        private String name;
        private String img;
        /**
         * Compared as an int, so only the value 1 counts; a missing page reads 0 and is treated
         * like any other value that is not 1.
         */
        private int page;
        private int is_login;
        private String web_url;
        /**
         * Unlike page and is_login, the fields online, class_type and subject_id are kept as text,
         * so any check on them is a string comparison.
         */
        private String online;
        private String class_type;
        private String subject_id;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getImg() { return img; }
        public int getPage() { return page; }
        public int getIs_login() { return is_login; }
        public String getWeb_url() { return web_url; }
        public String getOnline() { return online; }
        public String getClass_type() { return class_type; }
        public String getSubject_id() { return subject_id; }
    }

    /** 老师说：视频、封面、简介行 */
    public static class MidIntroBean {
        private int id;
        private String name;
        private String thumb;
        private String video;
        private String url;
        /**
         * One string per intro line; null when the data has no summary.
         */
        private List<String> summary;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getThumb() { return thumb; }
        public String getVideo() { return video; }
        public String getUrl() { return url; }
        public List<String> getSummary() { return summary; }
    }

    /** 学员说 */
    public static class LastIntroBean {
        private String name;
        private String img;
        private List<String> summary;

        public String getName() { return name; }
        public String getImg() { return img; }
        public List<String> getSummary() { return summary; }
    }

    /** needLogin 为 1 的需登录；isMall 为 1 的进商城，否则打开 webUrl */
    public static class ShopMiddleEntranceBean {
        private String pic;
        private String webUrl;
        /**
         * Both flags are ints and only the value 1 counts as set. An absent flag reads 0, the same
         * as an explicit 0, so no login is required and webUrl is used.
         */
        private int needLogin;
        private int isMall;

        public String getPic() { return pic; }
        public String getWebUrl() { return webUrl; }
        public int getNeedLogin() { return needLogin; }
        public int getIsMall() { return isMall; }
    }
}
