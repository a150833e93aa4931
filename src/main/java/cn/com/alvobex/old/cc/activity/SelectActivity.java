package cn.com.alvobex.old.cc.activity;

import android.app.Activity;

/**
 * The picker the live settings open for the camera, resolution and push server; nothing but its
 * class is called.
 */
public class SelectActivity extends Activity {
}
