package cn.com.alvobex.bayuwen;

/**
 * Work the main page starts: the course config from the server config goes into its settings.
 */
public class AppBootstrap {

    public static void init() {
        CourseConfigLoader.loadCourseConfig();
    }
}
