package j.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated outside library's set-up, a(context), called once at the start (its
 * one caller doesn't tell which library it is): keeps the application context.
 */
public class c_2 {

    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
