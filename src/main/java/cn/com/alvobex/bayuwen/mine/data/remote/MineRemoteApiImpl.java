/*
 * Performs the mine module's HTTP requests through NetHelper. Each method takes the common
 * parameter map from ServiceTransfer's base API, adds its own fields, builds the endpoint URL with
 * buildUrl, attaches the passport Authorization header and enqueues the request. The response
 * comes back through a ServiceNetCallback and is relayed to the matching MineRemoteApi callback.
 * Only requestRenew checks the response code, tolerates a null callback and catches exceptions;
 * the other three pass model.getData() straight through.
 */
package cn.com.alvobex.bayuwen.mine.data.remote;

import business.mine.data.model.UserRenewEntity;

import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;
import cn.com.alvobex.bayuwen.main.data.model.CommonResultEntity;
import cn.com.alvobex.bayuwen.main.data.model.CommonSubmitEntity;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.net.NetHelper;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import uniform.custom.utils.AppUtils2;

/**
 * 请求接口的方法基于 NetHelper
 */
public class MineRemoteApiImpl implements MineRemoteApi {

    @Override
    public void requestRenew(String studentId, String configKey, final RenewCallback callback) {
        // The outer try covers failures while building or enqueuing the request, and those reach
        // onError synchronously, before any network response.
        try {
            Map<String, String> map = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            map.put("student_id", studentId);
            map.put("config_key", configKey);
            String url = ServiceTransfer.$().getBaseApi().buildUrl("user/user/renew");
            // POST with the caller's Authorization token; the outcome is delivered later to the
            // ServiceNetCallback below.
            NetHelper.getInstance().doPost()
                    .params(map).addHeader("Authorization", PassportManager.getInstance().getAuthorization())
                    .url(url).buildEvent()
                    .enqueue(new ServiceNetCallback<UserRenewEntity>() {
                @Override
                public void onError(Exception e) {
                    if (null != callback) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onModelSuccess(BaseModel<UserRenewEntity> model) {
                    try {
                        if (null != callback) {
                            int code = model.getCode();
                            // Only code 200 counts as success; for example a model with code 401
                            // becomes onError with the message request failed ，code =401.
                            if (code == 200) {
                                callback.onRenewed(model.getData());
                            } else {
                                callback.onError(new Exception("request failed ，code =" + code));
                            }
                        }
                    } catch (Exception e) {
                        if (null != callback) {
                            callback.onError(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void requestPopupDialog(String hasNewVersion, String isForceUpgrade, DialogCallback callback) {
        Map<String, String> map = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        map.put("has_new_version",hasNewVersion);
        map.put("is_force_upgrade",isForceUpgrade);
        // app_v carries the current version name along with the two upgrade flags.
        map.put("app_v", AppUtils.getAppVersionName());
        String channel = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
        // A null or empty channel ID falls back to the literal online, so the from parameter is
        // never empty.
        if(channel == null || channel.length() == 0){
            channel = "online";
        }
        map.put("from",channel);
        // Here student_id comes from StudentInfoManager rather than from an argument as in
        // requestRenew.
        map.put("student_id", StudentInfoManager.getInstance().getStudentId());
        String deviceId = AppUtils2.getDeviceUuid(App.getInstance().app);
        map.put("deviceUUID", deviceId);
        String url = ServiceTransfer.$().getBaseApi().buildUrl("xpage/xpage/get-popup");
        // Of the four requests, only this one is a GET.
        NetHelper.getInstance().doGet()
                .params(map).addHeader("Authorization", PassportManager.getInstance().getAuthorization())
                .url(url).buildEvent()
                .enqueue(new ServiceNetCallback<CommonDialogEntity>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onModelSuccess(BaseModel<CommonDialogEntity> model) {
                // There is no code check, so any parsed response, whatever its code, is delivered
                // as onDialog with its data.
                callback.onDialog(model.getData());
            }
        });
    }

    @Override
    public void reportPopupShown(String popupId, ResultCallback callback) {
        Map<String, String> map = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        map.put("popup_id", popupId);
        String deviceId = AppUtils2.getDeviceUuid(App.getInstance().app);
        map.put("deviceUUID", deviceId);
        String url = ServiceTransfer.$().getBaseApi().buildUrl("xpage/xpage/popup-showed");
        // POST reporting that the given popup was shown, tagged with this device's UUID.
        NetHelper.getInstance().doPost()
                .params(map).addHeader("Authorization", PassportManager.getInstance().getAuthorization())
                .url(url).buildEvent()
                .enqueue(new ServiceNetCallback<CommonResultEntity>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onModelSuccess(BaseModel<CommonResultEntity> model) {
                callback.onResult(model.getData());
            }
        });
    }

    @Override
    public void giveFreeVip(String studentNo, String gradeId, SubmitCallback callback) {
        Map<String, String> map = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        map.put("student_no", studentNo);
        map.put("grade_id", gradeId);
        // source is the same fixed value for every call.
        map.put("source","2");
        String url = ServiceTransfer.$().getBaseApi().buildUrl("vipuser/vipuser/givefreevip");

        NetHelper.getInstance().doPost().params(map)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorization())
                .url(url).buildEvent()
                .enqueue(new ServiceNetCallback<CommonSubmitEntity>() {

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onModelSuccess(BaseModel<CommonSubmitEntity> model) {
                // As in the two popup calls, the data is passed on without checking the response
                // code.
                callback.onSubmitted(model.getData());
            }
        });
    }
}
