/*
 * Fetches user info with a GET to the user/user/user-info endpoint, sending the common request
 * parameters plus user_id and the passport authorization header. The data of the parsed response
 * goes to the callback's onSuccess. Network errors, and exceptions thrown from onSuccess, both go
 * to onError.
 */
package com.alvobex.passportservicecontainer.domain.remote;

import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

public class UserInfoApiImpl implements UserInfoApi {
    @Override
    public void fetchUserInfo(String userId, final Callback callback) {


        try {
            // user_id is added to the map returned for the common parameters before that map is
            // attached to the request.
            Map<String, String> contentValues = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("user/user/user-info");
            contentValues.put("user_id", userId);

            NetHelper.getInstance()
                    .doGet()
                    .params(contentValues)
                    .url(url)
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorization())
                    .buildEvent()
                    .backOnMain(true)
                    .enqueue(new ServiceNetCallback<StudentMsgHolderEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<StudentMsgHolderEntity> entityBaseModel) {
                            try {
                                callback.onSuccess(entityBaseModel.getData());
                            } catch (Exception ex) {
                                if (null != callback) {
                                    callback.onError(ex);

                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (null != callback) {
                                callback.onError(e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
