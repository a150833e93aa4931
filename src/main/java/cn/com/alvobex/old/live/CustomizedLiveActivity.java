/*
 * Live page that keeps the screen awake while it is shown and closes when its portrait back
 * control is tapped. Both static starters open it with an intent that carries no extras.
 */
package cn.com.alvobex.old.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.LiveInfo;

public class CustomizedLiveActivity extends Activity {

    public static void startCustomizedActivity(Context context, LiveInfo liveInfo) {
        Intent intent = new Intent(context, CustomizedLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag belongs to this window, so the display may sleep again as soon as the activity
        // leaves the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_customized_live);

        // The back control is the only handler wired here, and it just finishes the activity.
        findViewById(R.id.portrait_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void startCustomizedActivity(Context context, String liveId) {
        Intent intent = new Intent(context, CustomizedLiveActivity.class);
        context.startActivity(intent);
    }
}
