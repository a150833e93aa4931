/*
 * Reporting hook run after router setup, taking an id, channel and parameters.
 */
package component.route;

import java.util.Map;

public class RouteReporter {

    public static void report(String id, String ch, Map<String, String> params) {
    }

}
