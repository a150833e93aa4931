/*
 * Defines an asynchronous user-info fetch keyed by user id, which reports either a parsed
 * StudentMsgHolderEntity or an exception through the nested Callback.
 */
package com.alvobex.passportservicecontainer.domain.remote;

import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

public interface UserInfoApi {

    interface Callback {

        void onSuccess(StudentMsgHolderEntity StudentMsgHolderEntity);

        void  onError(Exception ex);
    }

    void fetchUserInfo(String userId, Callback callback);
}
