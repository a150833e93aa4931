package rtc.client;

/**
 * Stand-in for the RTC client's socket options (the client can't be had): where to connect, the
 * query that names the pupil and the lesson, and whether to reconnect.
 */
public class SocketOptions {

    private String url;
    private String query;
    private boolean reconnection;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean isReconnection() {
        return reconnection;
    }

    public void setReconnection(boolean reconnection) {
        this.reconnection = reconnection;
    }
}
