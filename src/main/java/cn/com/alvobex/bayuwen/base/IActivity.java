package cn.com.alvobex.bayuwen.base;

import androidx.annotation.LayoutRes;
import android.view.View;

/**
 * Title and action-bar controls for screens. The setContentView signatures are the same as
 * Activity's.
 */
public interface IActivity {
     void setCustomTitle(int titleId);
     void setCustomTitle(CharSequence chars);
     void setUpIndicator(int resId);
     void setDisplayHomeAsUpEnabled(boolean boo);
     void setDisplayShowTitleEnabled(boolean boo);
     void setDisplayShowCustomTitleEnabled(boolean boo);
     /**
      * code is a plain int.
      */
     void showMenu(int code);
     void setContentView(@LayoutRes int layoutResID);
     void setContentView(View view);
}
