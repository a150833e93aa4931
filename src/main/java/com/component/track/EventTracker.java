package com.component.track;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;

/**
 * Records a user event (login, logout, ...) with its value in the app's statistics.
 */
public class EventTracker {

    public static void track(String event, String value) {
        StatisticsHelper.onStatisticEvent(App.getInstance().app, event, value);
    }
}
