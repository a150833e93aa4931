/*
 * Copies route extras from the activity's Intent into its fields. The int type falls back to the
 * field's current value when the extra is absent, and the user number is read as a string. The
 * student record is parsed from a string extra through the router's SerializationService; without
 * that service the field is left as it was and an error is logged.
 */
package com.alvobex.passport.presentation.view.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.data.model.StudentsBean;

public class SendEmailOrSetLoginPwdActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SendEmailOrSetLoginPwdActivity substitute = (SendEmailOrSetLoginPwdActivity)target;
        substitute.setPwdType = substitute.getIntent().getIntExtra("type_set_pwd", substitute.setPwdType);
        substitute.userNum = substitute.getIntent().getStringExtra("user_num");
        if (null != serializationService) {
            substitute.studentInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("user_data"), new TypeWrapper<StudentsBean>() {}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'studentInfo' in class 'SendEmailOrSetLoginPwdActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
