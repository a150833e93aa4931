package cn.com.alvobex.bayuwen.main.presentation.view.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the "appid", "path" and "params" extras into the target's fields (ARouter's processor
 * doesn't see this Kotlin class). An absent extra leaves the field null.
 */
public class UniTransitionActivity$$ARouter$$Autowired implements ISyringe {

  @Override public void inject(Object target) {
    UniTransitionActivity substitute = (UniTransitionActivity)target;
    substitute.appId = substitute.getIntent().getStringExtra("appid");
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.params = substitute.getIntent().getStringExtra("params");
  }
}
