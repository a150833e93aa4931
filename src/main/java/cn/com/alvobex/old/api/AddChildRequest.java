/*
 * Sends a student record to the students endpoint, or fetches the student list, and hands the
 * parsed reply to one of two listener types. The first constructor copies the model's fields into
 * form parameters. It then issues a PUT to studentsUrl()/id when isUpdate is true, or a POST to
 * studentsUrl() otherwise; the second constructor issues a GET with no parameters. Each
 * constructor starts its request itself, so creating the object is enough. onResult serves
 * whichever listener was set: the single-entry callback gets an AddChildBean, and the list
 * listener gets the parsed children after a default child has been written to AppPrefs through
 * saveChild.
 */
package cn.com.alvobex.old.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.alvobex.bayuwen.bean.AddChildBean;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.util.JsonUtils2;
import cn.com.alvobex.old.util.SharedPreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddChildRequest extends BaseApiFetcher {

    private String url;
    /**
     * Filled only by the first constructor; the GET constructor leaves it as the empty map from
     * this initializer, and getParams hands it over as is.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private FetchEntryListener callback;

    public AddChildRequest(Context context, ChildModel childModel, boolean isUpdate, FetchEntryListener fetchEntryListener) {
        super(context);
        this.context = context;

        // Optional fields are sent only when non-empty, so blank values are left out of the form.
        // Name and gender are always sent, with gender turned into text, e.g. 1 becomes "1".
        if (!TextUtils.isEmpty(childModel.getCity())) {
            params.put("city", childModel.getCity());
        }
        params.put("name", childModel.getName());
        if (!TextUtils.isEmpty(childModel.getTel())) {
            params.put("tel", childModel.getTel());
        }
        if (!TextUtils.isEmpty(childModel.getGrade())) {
            params.put("grade", childModel.getGrade());
        }
        params.put("gender", "" + childModel.getGender());
        if (!TextUtils.isEmpty(childModel.getBirthday())) {
            params.put("birthday", childModel.getBirthday());
        }
        if (!TextUtils.isEmpty(childModel.getIsdefault())) {
            params.put("isdefault", childModel.getIsdefault());
        }
        if (!TextUtils.isEmpty(childModel.getAdmission_time())) {
            params.put("admission_time", childModel.getAdmission_time());
        }
        if (!TextUtils.isEmpty(childModel.getPic())) {
            params.put("pic", childModel.getPic());
        }

        if (!TextUtils.isEmpty(childModel.getSchool())) {
            params.put("school", childModel.getSchool());
        }

        // Stored before put() or post() is called, so onResult can find it when the reply comes
        // in.
        this.callback = fetchEntryListener;

        if (isUpdate) {
            // For an update the id goes into the path, e.g. id 7 gives studentsUrl() + "/7".
            url = ApiUrls.studentsUrl() + "/" + childModel.getId();
            put();
        } else {
            url = ApiUrls.studentsUrl();
            post();
        }


    }

    /**
     * Set only by the GET constructor; while it is null, onResult skips the whole list branch.
     */
    private FetchEntryListListener listener;

    public AddChildRequest(Context context, FetchEntryListListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        url = ApiUrls.studentsUrl();
        get();
    }

    /**
     * Copies one child into AppPrefs as the current child, then posts two LimitHolder events on
     * the default EventBus. The city name is overwritten only while the IS_SWITCH_CITY flag is
     * false, and false is the default when the flag was never stored.
     */
    private void saveChild(ChildModel childModel) {
        AppPrefs.setId(context, childModel.getId());
        AppPrefs.setPic(context, childModel.getPic());
        AppPrefs.setIcon(context, childModel.getIcon());
        AppPrefs.setCity(context, childModel.getCity());
        if (!SharedPreferenceUtil.getBoolean(context, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, false))
            AppPrefs.setCityName(context, childModel.getCity());
        AppPrefs.setName(context, childModel.getName());
        AppPrefs.setNo(context, childModel.getNo());
        AppPrefs.setGender(context, childModel.getGender());
        AppPrefs.setBirthday(context, childModel.getBirthday());
        AppPrefs.setAdmissionTime(context, childModel.getAdmission_time());
        AppPrefs.setGrade(context, childModel.getGrade());
        AppPrefs.setSchool(context, childModel.getSchool());
        AppPrefs.setTel(context, childModel.getTel());

        EventBus.getDefault().post(new LimitHolder(0));
        EventBus.getDefault().post(new LimitHolder(4));
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray result, ErrorMsg error) {

        try {
            // An error goes to both listeners, whichever are set, and does not end the method: the
            // list branch below still runs on the result array.
            if (error != null) {
                if (listener != null)
                    listener.onError(error);
                if (callback != null)
                    callback.onError(error);
            } else {
                if (callback != null && jsonObject != null) {
                    AddChildBean bean = JsonUtils2.fromJson(AddChildBean.class, jsonObject.toString());
                    callback.onEntryLoaded(bean);
                }
            }

            if (listener != null) {
                // Each child marked "1" is saved in turn, so when several are marked, the last one
                // is what stays in AppPrefs.
                if (!isEmptyArray(result)) {
                    boolean flag = false;
                    List<ChildModel> childModelList = JSON.parseArray(result.toString(), ChildModel.class);
                    for (ChildModel childModel : childModelList
                            ) {
                        if ("1".equals(childModel.getIsdefault())) {
                            flag = true;
                            saveChild(childModel);
                        }
                    }

                    // no default child in the list: make the first one the default
                    if (!flag && childModelList.size() > 0) {
                        childModelList.get(0).setIsdefault("1");
                        saveChild(childModelList.get(0));
                    }
                    listener.onEntryListLoaded(childModelList);
                } else {
                    // A missing or empty array gives the listener null, not an empty list.
                    listener.onEntryListLoaded(null);
                }

            }
        } catch (Exception e) {
            // Any failure in parsing or in a listener is only printed, and no listener hears of
            // it.
            e.printStackTrace();
        }

    }
}
