/*
 * Repository-level contract for fetching user info by user id. Its Callback has the same two
 * methods as UserInfoApi.Callback but is a separate type.
 */
package com.alvobex.passportservicecontainer.domain.repository;

import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

public interface UserInfoSource {

    interface Callback {

        void onSuccess(StudentMsgHolderEntity StudentMsgHolderEntity);

        void  onError(Exception ex);
    }

    void fetchUserInfo(String userId, Callback callback);
}
