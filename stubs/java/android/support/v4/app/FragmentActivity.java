package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity, which this AndroidX-only build leaves out:
 * Glide 4.9.0 (the served version) names it in its with(..) overloads and instanceof checks. No
 * AndroidX activity is one, so Glide takes its Activity path for them.
 */
public class FragmentActivity extends Activity {
}
