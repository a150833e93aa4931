/*
 * Lets a view take title bar settings as one options object.
 */
package cn.com.alvobex.bayuwen.cc.base.contract;

import cn.com.alvobex.old.cc.base.TitleOptions;

public interface TitleContract {
    interface View {
        void setTitleOptions(TitleOptions options);
    }
}
