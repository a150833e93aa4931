/*
 * Callbacks through which a screen receives the grade list, the city list, user details or a text
 * message.
 */
package com.alvobex.passport.contract;

import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.model.UserDetailBean;

/**
 * 获取年级列表
 */
public interface GradeView {

    void onGradeLoaded(GradeBean data);

    void onCityLoaded(CityListBean data);

    void onUserLoaded(UserDetailBean data);

    void onMessage(String message);
}
