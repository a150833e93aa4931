package cn.com.alvobex.bayuwen.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播/回放/推流登录页上的一行输入（uid、房间号、昵称、密码），横向排列其子视图。
 */
public class LoginLineLayout extends LinearLayout {

    public LoginLineLayout(Context context) {
        super(context);
    }

    public LoginLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
