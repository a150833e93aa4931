package service.web.constants;

/**
 * The app's parts of the web pages' user agent: the core name and the agent version.
 */
public class UAConstants {

    private static final UAConstants INSTANCE = new UAConstants();

    private final String coreDesc = " zwwl_core/1.0.1 ";
    private final String uaDesc = "1.0.1";

    public static UAConstants getInstance() {
        return INSTANCE;
    }
}
