/*
 * Copies a connection's response headers into a map from header name to one value, which the cache
 * stores with each resource.
 */
package service.web.cache;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The response headers of one resource request.
 */
public class HttpCache {

    private final HashMap<String, String> responseHeader = new HashMap<>();

    public HttpCache(HttpURLConnection connection) {
        Map<String, List<String>> fields = connection.getHeaderFields();
        if (fields == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            // The null-keyed status line and headers with no values are skipped; a header sent
            // several times keeps only its first value.
            if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                responseHeader.put(entry.getKey(), entry.getValue().get(0));
            }
        }
    }

    public HashMap<String, String> getResponseHeader() {
        return responseHeader;
    }
}
