/*
 * Forwards each check-in report unchanged to the wrapped data source and adds no checks of its
 * own.
 */
package business.video.time.source;

import java.util.Map;

public class TimeDataSourceProxy implements TimeDataSource{
    TimeDataSource source;
    public TimeDataSourceProxy(TimeDataSource dataSource) {
        source = dataSource;
    }
    @Override
    public void reportCheckIn(Map<String, String> params, Callback2 callback) {
         source.reportCheckIn(params,callback);
    }
}
