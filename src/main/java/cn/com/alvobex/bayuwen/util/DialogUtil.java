/*
 * Static helpers that build an AlertDialog in the R.style.AlertDialog theme, show it at once and
 * return it. Variants offer one confirm button, two buttons with caller-chosen labels, two buttons
 * with default confirm and cancel labels, or three buttons. Title and message can be plain Strings
 * or string resource ids. Every dialog is set non-cancelable, so back presses and outside taps do
 * not close it and the user must press a button. Because each helper calls show() itself, it must
 * run on the main thread while the activity's window is still alive.
 */
package cn.com.alvobex.bayuwen.util;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import cn.com.alvobex.bayuwen.R;

public class DialogUtil {


    /**
     * The confirm button closes the dialog after running the listener, and a null listener still
     * lets the button close it.
     */
    public static AlertDialog showSingleDialog(Activity activity, String title, String message, DialogInterface.OnClickListener positiveListenler) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, positiveListenler)
                .create();
        // Returning the dialog that is already showing lets the caller dismiss it later, for
        // example when the activity is being destroyed.
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Here title and message must be string resource ids, which the builder resolves into text.
     */
    public static AlertDialog showSingleDialog(Activity activity, int title, int message, DialogInterface.OnClickListener positiveListenler) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, positiveListenler)
                .create();
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Title and message are Strings, but both button labels are resource ids.
     */
    public static AlertDialog showDoubleDialog(Activity activity, String title, String message, int positiveText, int negativeText, DialogInterface.OnClickListener positiveListenler, DialogInterface.OnClickListener negativeListenler) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListenler)
                .setNegativeButton(negativeText, negativeListenler)
                .create();
        alertDialog.show();

        return alertDialog;
    }

    public static AlertDialog showDoubleDialog(Activity activity, int title, int message, int positiveText, int negativeText, DialogInterface.OnClickListener positiveListenler, DialogInterface.OnClickListener negativeListenler) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListenler)
                .setNegativeButton(negativeText, negativeListenler)
                .create();
        alertDialog.show();

        return alertDialog;
    }


    /**
     * The third button's label is the literal string "取消" rather than a resource, and its listener
     * is the last parameter.
     */
    public static AlertDialog showMultiDialog(Activity activity, int title, int message, int positiveText,int negativeText, DialogInterface.OnClickListener positiveListenler, DialogInterface.OnClickListener negativeListenler,DialogInterface.OnClickListener negative2Listenler) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListenler)
                .setNegativeButton(negativeText,negativeListenler)
                .setNeutralButton("取消",negative2Listenler)
                .create();
        alertDialog.show();

        return alertDialog;
    }

    /**
     * Shortcut that uses R.string.confirm and R.string.cancel as the two button labels.
     */
    public static AlertDialog showDoubleDialog(Activity activity, int title, int message, DialogInterface.OnClickListener positiveListenler, DialogInterface.OnClickListener negativeListenler) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, positiveListenler)
                .setNegativeButton(R.string.cancel, negativeListenler)
                .create();
        alertDialog.show();

        return alertDialog;
    }
}
