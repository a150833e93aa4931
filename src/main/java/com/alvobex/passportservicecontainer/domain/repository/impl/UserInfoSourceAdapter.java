/*
 * Bridges the repository contract to UserInfoApi. Each fetch is forwarded to the api with a
 * wrapper callback that relays success and error to the caller's UserInfoSource.Callback.
 */
package com.alvobex.passportservicecontainer.domain.repository.impl;

import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;
import com.alvobex.passportservicecontainer.domain.remote.UserInfoApi;
import com.alvobex.passportservicecontainer.domain.repository.UserInfoSource;

public class UserInfoSourceAdapter implements UserInfoSource {

    private final UserInfoApi api;

    public UserInfoSourceAdapter(UserInfoApi api) {
        this.api = api;
    }

    @Override
    public void fetchUserInfo(String userId, Callback callback) {
        // The wrapper is needed because the two Callback types are distinct. If the caller passes
        // a null callback, both outcomes are dropped.
        api.fetchUserInfo(userId, new UserInfoApi.Callback() {
            @Override
            public void onSuccess(StudentMsgHolderEntity StudentMsgHolderEntity) {
                if (null != callback) {
                    callback.onSuccess(StudentMsgHolderEntity);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (null != callback) {
                    callback.onError(ex);
                }
            }
        });
    }
}
