/*
 * Implements UserInfoSource by passing each fetchUserInfo call, with its callback, straight to the
 * delegate given at construction.
 */
package com.alvobex.passportservicecontainer.domain.repository;

public class CachingUserInfoSource implements UserInfoSource {

    private UserInfoSource delegate;

    public CachingUserInfoSource(UserInfoSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fetchUserInfo(String userId, Callback callback) {
        delegate.fetchUserInfo(userId, callback);
    }
}
