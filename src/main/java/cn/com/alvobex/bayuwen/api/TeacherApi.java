/*
 * Loads a teacher's profile and course list with a GET and reports them through a
 * FetchEntryListener. handler always passes msg to setError first. When the reply object is
 * present, it builds a TeacherModel from the "teacher" object, parses each entry of "courses" into
 * a KeModel, and passes the model to setData. This handler runs on the calling thread, with no
 * switch to a UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.content.Context;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherApi extends BaseApi {
    private FetchEntryListener listener;
    private String url;

    public TeacherApi(Context mContext, String tid, FetchEntryListener listener) {
        super(mContext);
        // This assigns an inherited field; the class itself declares no mContext.
        this.mContext=mContext;
        this.listener=listener;
        url= UrlUtil.getTeacherUrl(tid);
          get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getPostParams() {
        // Returns the empty map created below, because nothing ever adds entries to it.
        return params;
    }

    /**
     * Its initializer runs after super(mContext) returns, so the map exists before get() is called
     * in the constructor body.
     */
    private Map<String,String> params=new HashMap<String,String>();
    @Override
    protected void handler(JSONObject object, JSONArray array, ErrorMsg msg) {
        // This is called first on every response, even when data follows.
        listener.setError(msg);
        if(!isNull(object)){
            // optJSONObject and optJSONArray return null for missing keys, so a reply without
            // "teacher" or "courses" does not throw here.
            JSONObject teacher=object.optJSONObject("teacher");
            JSONArray array1=object.optJSONArray("courses");
            TeacherModel teacherModel=new TeacherModel();
            teacherModel.parseTeacherModel(teacher,teacherModel);
            List<KeModel> keModelList=new ArrayList<KeModel>();
            if(!isNull(array1)){
                KeModel keModel;
                for(int i=0;i<array1.length();i++){
                    // A new Gson is made for each course. The entries are added in array order, so
                    // a "courses" array of 3 gives a list of 3 KeModels.
                    Gson gson=new Gson();
                    keModel=gson.fromJson(array1.optString(i),KeModel.class);
                    keModelList.add(keModel);
                }
                // The course list is set only when "courses" is present; otherwise the model keeps
                // whatever list TeacherModel starts with.
                teacherModel.setKeModels(keModelList);
            }
            // setData is reached only when the reply object is non-null. A null object leaves the
            // listener with just the setError call.
            listener.setData(teacherModel);
        }

    }
}
