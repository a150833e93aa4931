package pass.business.interfaces;

/**
 * The passport module's login state as the developer pages use it: registered under
 * "passport_business_pass" by PassportInitializer.
 */
public interface IPassport {

    boolean isLogin();

    void loginOut();

    void presenterClear();
}
