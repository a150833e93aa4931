/*
 * Hands out a shared CachingUserInfoSource that fetches user info through UserInfoSourceAdapter
 * over UserInfoApiImpl, building that chain on the first getService call.
 */
package com.alvobex.passportservicecontainer;

import com.alvobex.passportservicecontainer.domain.remote.UserInfoApiImpl;
import com.alvobex.passportservicecontainer.domain.repository.CachingUserInfoSource;
import com.alvobex.passportservicecontainer.domain.repository.UserInfoSource;
import com.alvobex.passportservicecontainer.domain.repository.impl.UserInfoSourceAdapter;

import java.lang.ref.WeakReference;

public class PassportServiceProvider {
    /**
     * Held only weakly, so once callers drop their references the garbage collector may clear it,
     * and the next getService builds a fresh chain.
     */
    public static WeakReference<CachingUserInfoSource> instanceRef;

    public static CachingUserInfoSource getService() {

        CachingUserInfoSource cached = null == instanceRef ? null : instanceRef.get();
        if (null == cached) {
            UserInfoSource delegate = new UserInfoSourceAdapter(new UserInfoApiImpl());
            cached = new CachingUserInfoSource(delegate);
            instanceRef = new WeakReference<>(cached);
        }

        return cached;

    }


}
