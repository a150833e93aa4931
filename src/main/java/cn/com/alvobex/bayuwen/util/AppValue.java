/*
 * Holds the share-page locations as public static fields and offers a short toast in one call.
 */
package cn.com.alvobex.bayuwen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Share pages of the app, and a plain toast.
 */
public class AppValue {

    /**
     * These are not final, so any code can reassign them, and later reads see the new value.
     */
    public static String inviteUrl = "https://m.school.example/invite";
    public static String inviteAwardUrl = "https://m.school.example/invite/award";
    public static String puzzle_shareUrl = "https://m.school.example/zgpuzzle/share";

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
