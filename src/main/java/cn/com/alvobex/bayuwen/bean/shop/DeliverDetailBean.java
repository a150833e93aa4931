/*
 * Holds a list of package entries and a single track object. Each package entry keeps its courier
 * data and status as text along with a list of image strings.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class DeliverDetailBean extends Entry {

    public List<PackagesBean> packages;
    /**
     * A single object, unlike packages, so it is not broken down per package.
     */
    public TrackBean track;

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public TrackBean getTrack() {
        return track;
    }

    public void setPackages(List<PackagesBean> packages) {
        this.packages = packages;
    }

    public void setTrack(TrackBean track) {
        this.track = track;
    }

    /**
     * One package entry in the packages list. Its fields are null until set and carry no checks.
     */
    public static class PackagesBean extends Entry {
        public String courier;
        public String courier_number;
        public String site;
        /**
         * Status is free text, so callers compare it against literal strings.
         */
        public String status;
        /**
         * Starts null rather than empty, so iterating it needs a null check.
         */
        public List<String> goods_img;

        public String getCourier() {
            return courier;
        }

        public String getCourier_number() {
            return courier_number;
        }

        public List<String> getGoods_img() {
            return goods_img;
        }

        public String getSite() {
            return site;
        }

        public String getStatus() {
            return status;
        }

        public void setCourier(String courier) {
            this.courier = courier;
        }

        public void setCourier_number(String courier_number) {
            this.courier_number = courier_number;
        }

        public void setGoods_img(List<String> goods_img) {
            this.goods_img = goods_img;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
