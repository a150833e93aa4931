package component.interfaces;

import android.content.Context;

/**
 * Page hooks that the base fragments report to the implementation registered under
 * "fragmentLifeCycle".
 */
public interface IFragmentLifeCycle {

    void onAttach(Context context, String pageName);

    void onDetach(Context context, String pageName);
}
