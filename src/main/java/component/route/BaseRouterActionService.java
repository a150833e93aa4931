/*
 * Gives ARouter-registered router action services an empty init by default.
 */
package component.route;

import android.content.Context;

public abstract class BaseRouterActionService implements IRouterActionService {

    @Override
    public void init(Context context) {

    }

}
