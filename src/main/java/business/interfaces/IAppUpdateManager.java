/*
 * Serializable contract for checking app updates and passing a boolean result to a callback.
 */
package business.interfaces;

import java.io.Serializable;

public interface IAppUpdateManager extends Serializable {

    void checkUpdate(UpdateManagerCallBack callBack);

    public interface UpdateManagerCallBack {
        void updateCallBack(boolean isUpdate);
    }

}
