package cn.com.alvobex.bayuwen.base;

import androidx.annotation.LayoutRes;
import android.view.View;

/**
 * Title and action-bar controls for screens, and the content area under the title bar.
 */
public interface IActivity {
     void setTitleResource(int titleId);
     void setTitle(CharSequence chars);
     void setHomeAsUpIndicator(int resId);
     void showBackButton(boolean boo);
     void showActionBarTitle(boolean boo);
     void showCustomTitle(boolean boo);
     /**
      * code is a plain int.
      */
     void showMenuAction(int code);
     void setContentLayout(@LayoutRes int layoutResID);
     void addContentView(View view);
}
