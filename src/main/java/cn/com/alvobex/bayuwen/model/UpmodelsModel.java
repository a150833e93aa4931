/*
 * Holds a course group and its list of next-term classes, each an UpcoursBean that implements
 * Parcelable so it can be passed between Android components. The bean keeps twenty string fields
 * plus the touch flag, each with a plain getter and setter. writeToParcel writes them in a fixed
 * order and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The outer model itself does not implement Parcelable.
 */
package cn.com.alvobex.bayuwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A course group of the one-key rise: the next term's courses (upcours) the student may enrol in.
 */
public class UpmodelsModel extends Entry {

    /**
     * Null until filled, since there is no setter or initializer.
     */
    private List<UpcoursBean> upcours;

    public List<UpcoursBean> getUpcours() { return upcours; }

    /** One next-term class; touch marks it picked. Times are epoch milliseconds as text. */
    public static class UpcoursBean implements Parcelable {
        private String kid;
        private String term;
        private String title;
        private String tname;
        private String school;
        private String pic;
        private String video;
        private String start_at;
        private String startPtime;
        private String endPtime;
        private String class_start_at;
        private String class_end_at;
        /**
         * Stock, prices and discount are text; a stock of "0" must be parsed to the number 0
         * before testing it.
         */
        private String stock;
        private String buyPrice;
        private String sellPrice;
        private String discount;
        private String online;
        private String source;
        private String type;
        private String users;
        /**
         * Starts false on a new bean and crosses a parcel as one byte.
         */
        private boolean touch;

        public String getKid() { return kid; }
        public void setKid(String kid) { this.kid = kid; }
        public String getTerm() { return term; }
        public void setTerm(String term) { this.term = term; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTname() { return tname; }
        public void setTname(String tname) { this.tname = tname; }
        public String getSchool() { return school; }
        public void setSchool(String school) { this.school = school; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getVideo() { return video; }
        public void setVideo(String video) { this.video = video; }
        public String getStart_at() { return start_at; }
        public void setStart_at(String start_at) { this.start_at = start_at; }
        public String getStartPtime() { return startPtime; }
        public void setStartPtime(String startPtime) { this.startPtime = startPtime; }
        public String getEndPtime() { return endPtime; }
        public void setEndPtime(String endPtime) { this.endPtime = endPtime; }
        public String getClass_start_at() { return class_start_at; }
        public void setClass_start_at(String class_start_at) { this.class_start_at = class_start_at; }
        public String getClass_end_at() { return class_end_at; }
        public void setClass_end_at(String class_end_at) { this.class_end_at = class_end_at; }
        public String getStock() { return stock; }
        public void setStock(String stock) { this.stock = stock; }
        public String getBuyPrice() { return buyPrice; }
        public void setBuyPrice(String buyPrice) { this.buyPrice = buyPrice; }
        public String getSellPrice() { return sellPrice; }
        public void setSellPrice(String sellPrice) { this.sellPrice = sellPrice; }
        public String getDiscount() { return discount; }
        public void setDiscount(String discount) { this.discount = discount; }
        public String getOnline() { return online; }
        public void setOnline(String online) { this.online = online; }
        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUsers() { return users; }
        public void setUsers(String users) { this.users = users; }
        public boolean isTouch() { return touch; }
        public void setTouch(boolean touch) { this.touch = touch; }

        /**
         * Public no-arg constructor for building a bean directly; every string starts null and
         * touch false.
         */
        public UpcoursBean() {
        }

        /** Read back in the order writeToParcel writes. */
        protected UpcoursBean(Parcel in) {
            // Each readString takes the next value from the parcel, so moving a line here without
            // the matching move in writeToParcel would put, say, the term into kid.
            kid = in.readString();
            term = in.readString();
            title = in.readString();
            tname = in.readString();
            school = in.readString();
            pic = in.readString();
            video = in.readString();
            start_at = in.readString();
            startPtime = in.readString();
            endPtime = in.readString();
            class_start_at = in.readString();
            class_end_at = in.readString();
            stock = in.readString();
            buyPrice = in.readString();
            sellPrice = in.readString();
            discount = in.readString();
            online = in.readString();
            source = in.readString();
            type = in.readString();
            users = in.readString();
            // touch was written as one byte; any nonzero byte reads as true, zero as false.
            touch = in.readByte() != 0;
        }

        /**
         * The order here is the parcel layout: twenty strings, kid first and users last, then one
         * byte for touch; a new field must go at the same place in both this method and the
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(kid);
            dest.writeString(term);
            dest.writeString(title);
            dest.writeString(tname);
            dest.writeString(school);
            dest.writeString(pic);
            dest.writeString(video);
            dest.writeString(start_at);
            dest.writeString(startPtime);
            dest.writeString(endPtime);
            dest.writeString(class_start_at);
            dest.writeString(class_end_at);
            dest.writeString(stock);
            dest.writeString(buyPrice);
            dest.writeString(sellPrice);
            dest.writeString(discount);
            dest.writeString(online);
            dest.writeString(source);
            dest.writeString(type);
            dest.writeString(users);
            // touch goes out as a byte, 1 for true and 0 for false, matching readByte in the
            // constructor.
            dest.writeByte((byte) (touch ? 1 : 0));
        }

        /**
         * Returns 0, flagging no file descriptors, as the bean holds only strings and a byte.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field to rebuild beans from a parcel; Parcelable needs it public,
         * static, final and named exactly CREATOR.
         */
        public static final Creator<UpcoursBean> CREATOR = new Creator<UpcoursBean>() {
            @Override
            public UpcoursBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads fields in write order.
                return new UpcoursBean(in);
            }

            // Sizes an array for the platform to fill; its entries start null.
            @Override
            public UpcoursBean[] newArray(int size) {
                return new UpcoursBean[size];
            }
        };
    }
}
