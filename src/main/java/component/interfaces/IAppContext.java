package component.interfaces;

import android.content.Context;

/**
 * Hands the application context to components, registered under "appContext".
 */
public interface IAppContext {

    Context AppContext();
}
