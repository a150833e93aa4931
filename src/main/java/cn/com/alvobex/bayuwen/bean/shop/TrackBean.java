/*
 * Models a shipment tracking result: a courier name, a tracking number and a list of trace
 * entries, each entry holding city, description, site, status and time as plain strings. Both
 * classes extend Entry and expose public fields alongside getter and setter pairs, so values can
 * be set either directly or through the accessors. Nothing is validated, parsed or sorted here.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class TrackBean extends Entry {

    public String courier;
    public String courier_number;
    /**
     * Null until set. The getter and setter pass the same list reference through, so changes a
     * caller makes to that list show up in this bean.
     */
    public List<TraceListBean> trace_list;

    public String getCourier() {
        return courier;
    }

    public String getCourier_number() {
        return courier_number;
    }

    public List<TraceListBean> getTrace_list() {
        return trace_list;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public void setCourier_number(String courier_number) {
        this.courier_number = courier_number;
    }

    public void setTrace_list(List<TraceListBean> trace_list) {
        this.trace_list = trace_list;
    }

    public static class TraceListBean extends Entry {

        public String city;
        public String description;
        public String site;
        public String status;
        public String time;

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getSite() {
            return site;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
