package cn.com.alvobex.bayuwen.activity;

import android.app.Activity;

/**
 * The "my wealth" screen of the old Myself tab; nothing but its class is called.
 */
public class MyWealthActivity extends Activity {
}
