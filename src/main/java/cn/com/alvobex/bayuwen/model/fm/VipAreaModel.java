/*
 * Holds one VIP area entry as seven public fields on top of Entry, each with a getter and setter
 * that pass values through unchanged; duration stays a string and is never parsed here.
 */
package cn.com.alvobex.bayuwen.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;

/**VIP专区*/
public class VipAreaModel extends Entry {

  public String duration;
  /**
   * The only int field, so it reads 0 when never set, while every string field reads null.
   */
  public int fm_type;
  public String kid;
  public String pic;
  public String tid;
  public String title;
  public String tname;

  public String getDuration() {
    return duration;
  }

  public int getFm_type() {
    return fm_type;
  }

  public String getKid() {
    return kid;
  }

  public String getPic() {
    return pic;
  }

  public String getTid() {
    return tid;
  }

  public String getTitle() {
    return title;
  }

  public String getTname() {
    return tname;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setFm_type(int fm_type) {
    this.fm_type = fm_type;
  }

  public void setKid(String kid) {
    this.kid = kid;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setTid(String tid) {
    this.tid = tid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTname(String tname) {
    this.tname = tname;
  }
}
