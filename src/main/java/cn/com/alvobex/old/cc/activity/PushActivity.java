package cn.com.alvobex.old.cc.activity;

import android.app.Activity;

/**
 * The live push screen the live settings start; nothing but its class is called.
 */
public class PushActivity extends Activity {
}
