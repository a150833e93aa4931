/*
 * Builds the objects that passport screens use. component() assembles a PassportApiImpl, wraps it
 * in UserApiAdapter and then ForwardingUserApi, and caches the result weakly. Each use-case method
 * constructs a new use case around that shared api, and commonComponent returns UseCaseExecutor's
 * single instance, which BindAccountActivity hands to its presenter. Method names do not always
 * match the returned type (profileService yields RefreshUserUseCase), so callers choose by return
 * type.
 */
package com.alvobex.passport.f.config;

import com.alvobex.passport.api.PassportApiImpl;
import com.alvobex.passport.api2.ForwardingUserApi;
import com.alvobex.passport.api.impl.UserApiAdapter;
import com.alvobex.passport.usecase.BindPhoneUseCase;
import com.alvobex.passport.usecase.ChangePasswordUseCase;
import com.alvobex.passport.usecase.CityListUseCase;
import com.alvobex.passport.usecase.CommonDetailByCodeUseCase;
import com.alvobex.passport.usecase.CommonDetailUseCase;
import com.alvobex.passport.usecase.CommonStatusUseCase;
import com.alvobex.passport.usecase.CountryListUseCase;
import com.alvobex.passport.usecase.GradeListUseCase;
import com.alvobex.passport.usecase.LoginByPasswordUseCase;
import com.alvobex.passport.usecase.LogoutUseCase;
import com.alvobex.passport.usecase.RefreshUserUseCase;
import com.alvobex.passport.usecase.RegisterUseCase;
import com.alvobex.passport.usecase.ShortTokenByCodeUseCase;
import com.alvobex.passport.usecase.ShortTokenByIdUseCase;
import com.alvobex.passport.usecase.ShortTokenByPhoneUseCase;
import com.alvobex.passport.usecase.ShortTokenUseCase;
import com.alvobex.passport.usecase.UpdateTelUseCase;
import com.alvobex.passport.usecase.UserDetailByCodeUseCase;
import com.alvobex.passport.usecase.WxGrantUpdateUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * Service 工厂
 */

public class ServiceFactory {
    /**
     * The api is held only weakly: once no caller keeps a strong reference, the garbage collector
     * may clear it and the next component() call builds a fresh chain. Callers needing one
     * instance across calls must keep their own reference.
     */
    public static WeakReference<ForwardingUserApi> instance;

    public static UseCaseExecutor commonComponent() {
        // Returns the same executor object on every call, unlike the use-case methods, which
        // create a new object each time.
        return UseCaseExecutor.getInstance();
    }

    public static ForwardingUserApi component() {
        // A field that was never set and a reference that has been cleared are both treated as
        // missing.
        ForwardingUserApi api = instance == null ? null : instance.get();
        if (api == null) {
            // Builds from the inside out: the raw api, then the adapter over it, then the
            // forwarding layer that is returned.
            PassportApiImpl passportApi = new PassportApiImpl();
            UserApiAdapter userApi = new UserApiAdapter(passportApi);
            api = new ForwardingUserApi(userApi);
            // Later calls reuse this chain for as long as something keeps it strongly reachable.
            instance = new WeakReference<>(api);
        }
        return api;
    }

    /**
     * Returns RefreshUserUseCase despite the method name; BindAccountActivity passes it to
     * UserPresenter in this slot.
     */
    public static RefreshUserUseCase profileService() {
        return new RefreshUserUseCase(component());
    }

    /**
     * Returns ShortTokenByCodeUseCase; like every factory method below, each call creates a new
     * use case, and only the api underneath is shared.
     */
    public static ShortTokenByCodeUseCase securityService() {
        return new ShortTokenByCodeUseCase(component());
    }

    /**
     * Returns ShortTokenByPhoneUseCase whatever the method name suggests.
     */
    public static ShortTokenByPhoneUseCase passwordService() {
        return new ShortTokenByPhoneUseCase(component());
    }

    /**
     * Returns UserDetailByCodeUseCase; BindAccountActivity uses it as the last presenter argument.
     */
    public static UserDetailByCodeUseCase deviceService() {
        return new UserDetailByCodeUseCase(component());
    }

    /**
     * Returns WxGrantUpdateUseCase regardless of the method name.
     */
    public static WxGrantUpdateUseCase notifyService() {
        return new WxGrantUpdateUseCase(component());
    }

    /**手机号密码登录*/
    public static LoginByPasswordUseCase loginByPasswordUseCase() {
        return new LoginByPasswordUseCase(component());
    }

    /**获取城市列表*/
    public static CityListUseCase cityListUseCase() {
        return new CityListUseCase(component());
    }

    /**获取年级列表*/
    public static GradeListUseCase gradeListUseCase() {
        return new GradeListUseCase(component());
    }

    public static ChangePasswordUseCase changePasswordUseCase() {
        return new ChangePasswordUseCase(component());
    }
    /**国家区号*/
    public static CountryListUseCase countryListUseCase() {
        return new CountryListUseCase(component());
    }

    public static BindPhoneUseCase bindPhoneUseCase() {
        return new BindPhoneUseCase(component());
    }

    public static RegisterUseCase registerUseCase() {
        return new RegisterUseCase(component());
    }

    public static CommonDetailUseCase commonDetailUseCase() {
        return new CommonDetailUseCase(component());
    }

    public static CommonDetailByCodeUseCase commonDetailByCodeUseCase() {
        return new CommonDetailByCodeUseCase(component());
    }

    public static ShortTokenUseCase shortTokenUseCase() {
        return new ShortTokenUseCase(component());
    }

    public static LogoutUseCase logoutUseCase() {
        return new LogoutUseCase(component());
    }

    public static CommonStatusUseCase commonStatusUseCase() {
        return new CommonStatusUseCase(component());
    }

    public static UpdateTelUseCase updateTelUseCase() {
        return new UpdateTelUseCase(component());
    }

    public static ShortTokenByIdUseCase shortTokenByIdUseCase() {
        return new ShortTokenByIdUseCase(component());
    }
}
