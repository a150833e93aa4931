package component.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Lifecycle hooks that the base activities report to the implementation registered under
 * "activityLifeCycle".
 */
public interface IActivityLifeCycle {

    Activity getCurrentActivity();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
