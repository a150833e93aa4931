/*
 * Reports fragment pages to StatisticsHelper: attaching reports the start of the named page and
 * detaching reports its end, both with the given context.
 */
package cn.com.alvobex.bayuwen.base.componentimpl;

import android.content.Context;

import component.interfaces.IFragmentLifeCycle;
import component.mtj.StatisticsHelper;

public class FragmentLifeCycleImpl implements IFragmentLifeCycle {
    @Override
    public void onAttach(Context context, String pageName) {
        StatisticsHelper.onPageStart(context, pageName);
    }

    @Override
    public void onDetach(Context context, String pageName) {
        StatisticsHelper.onPageEnd(context, pageName);
    }

}
