/*
 * Fetches the course-completion calendar with a GET request and delivers it as a list of
 * CalendarCourseBean. getUrl builds the address from UrlUtil.getCalendarCourses and the params map
 * given to the constructor, which calls get() immediately. handler parses the returned JSON array
 * on the UI thread and passes the list to the listener.
 */
package cn.com.alvobex.bayuwen.api.course;

import android.app.Activity;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.bean.CalendarCourseBean;
import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//  完课日历接口
public class CalendarCourseApi extends BaseApi{
    private Activity activity;
    private ResponseCallBack<List<CalendarCourseBean>> listener;
    private HashMap<String,String> params;
    public CalendarCourseApi(Activity activity, HashMap<String,String> params, ResponseCallBack<List<CalendarCourseBean>> listener) {
        super(activity);
        this.activity=activity;
        this.params=params;
        this.listener=listener;

        get();
    }

    @Override
    protected String getUrl() {
        return UrlUtil.getUrl(UrlUtil.getCalendarCourses(),params);
    }

    @Override
    protected void handler(JSONObject json, JSONArray array, ErrorMsg err) {
       activity.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               ArrayList<CalendarCourseBean> list=null;
               // There are three outcomes: no array gives null, an empty array gives an empty
               // list, and a non-empty array is parsed by Gson. A listener can therefore tell a
               // missing array from an empty one.
               if(array!=null){
                   if (array.length() > 0) {
                       list=GsonUtil.parseJsonArray(CalendarCourseBean.class,array.toString());
                   }else {
                       list=new ArrayList<>();
                   }
               }

               listener.result(list,err);
           }
       });
    }

    /**
     * Returns null because the request is sent with get(); the parameters are passed through
     * getUrl instead.
     */
    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
