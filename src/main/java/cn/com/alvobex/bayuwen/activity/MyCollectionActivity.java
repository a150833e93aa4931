package cn.com.alvobex.bayuwen.activity;

import android.app.Activity;

/**
 * The "my concern" (collection) screen of the old Myself tab; nothing but its class is called.
 */
public class MyCollectionActivity extends Activity {
}
