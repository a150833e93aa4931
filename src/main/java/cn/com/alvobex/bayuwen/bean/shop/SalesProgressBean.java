/*
 * Holds a list of progress steps, each with a time String and three String lists named picture,
 * text and video. Every field defaults to null, so progress and each inner list need a null check
 * before iterating.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class SalesProgressBean extends Entry {

    public List<ProgressBean> progress;

    public List<ProgressBean> getProgress() {
        return progress;
    }

    public void setProgress(List<ProgressBean> progress) {
        this.progress = progress;
    }

    public static class ProgressBean extends Entry {
        public String time;
        /**
         * The three lists are independent; nothing ties the nth picture to the nth text or video
         * entry.
         */
        public List<String> picture;
        public List<String> text;
        public List<String> video;

        public List<String> getPicture() {
            return picture;
        }

        public List<String> getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public List<String> getVideo() {
            return video;
        }

        public void setPicture(List<String> picture) {
            this.picture = picture;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVideo(List<String> video) {
            this.video = video;
        }
    }
}
