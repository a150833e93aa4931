/*
 * Carries a status code, two flags and an error message on top of Entry, with plain accessors that
 * use the is prefix for the booleans.
 */
package cn.com.alvobex.bayuwen.model.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class CommitCommentModel extends Entry {

  public int statusCode;
  /**
   * Defaults to false, as does data, until a setter runs.
   */
  public boolean success;
  public String err_msg;
  public boolean data;

  public int getStatusCode() {
    return statusCode;
  }

  public boolean isSuccess() {
    return success;
  }

  public String getErr_msg() {
    return err_msg;
  }

  public boolean isData() {
    return data;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setErr_msg(String err_msg) {
    this.err_msg = err_msg;
  }

  public void setData(boolean data) {
    this.data = data;
  }
}
