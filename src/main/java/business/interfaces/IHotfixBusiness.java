package business.interfaces;

public interface IHotfixBusiness {

    /**
     * Reads the hotfix config and applies what fits this app version.
     */
    void checkNeedHotfix();
}
