/*
 * Serializable record of one logged request, with state, method, time and url all held as strings.
 * Equality and hashing use all four fields null-safely, and the natural order compares time as
 * text in reverse, so sorting puts the greatest time string first.
 */
package pass.business.developmodel.data.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class RequestListEntity implements Serializable, Comparable<RequestListEntity> {

    private String state;
    private String method;
    private String time;
    private String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestListEntity)) return false;

        RequestListEntity entity = (RequestListEntity) o;

        // A field matches only if both values are equal, or both are null; all four fields must
        // match.
        if (getState() != null ? !getState().equals(entity.getState()) : entity.getState() != null)
            return false;
        if (getMethod() != null ? !getMethod().equals(entity.getMethod()) : entity.getMethod() != null)
            return false;
        if (getTime() != null ? !getTime().equals(entity.getTime()) : entity.getTime() != null)
            return false;
        return getUrl() != null ? getUrl().equals(entity.getUrl()) : entity.getUrl() == null;
    }

    public String getMethod() {
        return method;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the multiply-by-31 scheme, so equal
        // entities get equal hashes.
        int result = getState() != null ? getState().hashCode() : 0;
        result = 31 * result + (getMethod() != null ? getMethod().hashCode() : 0);
        result = 31 * result + (getTime() != null ? getTime().hashCode() : 0);
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(@NonNull RequestListEntity requestListEntity) {
        // The arguments are reversed to sort descending. Times are compared as text: strings of
        // equal length, such as epoch milliseconds, sort newest first, but "9" sorts ahead of
        // "10".
        return requestListEntity.time.compareTo(this.time);
    }
}
