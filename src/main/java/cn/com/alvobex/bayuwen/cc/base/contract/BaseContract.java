/*
 * Sets the actions every view offers a presenter: moving to other screens, with or without a
 * result, closing with data, and showing a toast.
 */
package cn.com.alvobex.bayuwen.cc.base.contract;

import android.content.Intent;
import android.os.Bundle;

public interface BaseContract {
    interface View {
        /**
         * The go and goForResult forms without a bundle take the same target class and send no
         * extras.
         */
        void go(Class clazz);

        void go(Class clazz, Bundle bundle);

        void onBindPresenter();

        void goForResult(Class clazz, int requestCode);

        void goForResult(Class clazz, int requestCode, Bundle bundle);

        void finishWithData(int resultCode, Intent data);

        void finishSelf();

        void toastOnUiThread(String msg);

    }

    /**
     * A marker with no methods; presenters share this type, not behavior.
     */
    interface Presenter {
    }

}
