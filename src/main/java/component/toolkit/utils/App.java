package component.toolkit.utils;

import android.app.Application;

/**
 * Holds the running Application for code that has no Context at hand. DsjyTinkerApp sets
 * {@link #app} first thing in onCreate.
 */
public class App {

    public Application app;

    private App() {
    }

    public static App getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final App INSTANCE = new App();
    }
}
