package pass.business.developmodel.net;

import pass.business.developmodel.presentation.view.activity.PassChangeEnvironmentActivity;

/**
 * The presenter of the environment page; it holds the page it is attached to.
 */
public class EnvironmentPresenter {

    private PassChangeEnvironmentActivity view;

    public void attachView(PassChangeEnvironmentActivity view) {
        this.view = view;
    }
}
