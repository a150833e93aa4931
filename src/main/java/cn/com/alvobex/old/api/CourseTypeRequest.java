/*
 * Fetches course filter options with a GET whose search_type comes from the constructor, and
 * delivers one parsed model to a FetchEntryListener. Type 1 bodies are mapped straight to
 * KeTypeModel with Gson. Type 2 bodies are assembled by hand into a TeacherTypeModel: courseType
 * is read with Gson, and each grades entry has its nested grade array passed through
 * parseGradeList. onError is always called first, with null on success, and onEntryLoaded follows
 * only when the body is non-empty and the type is 1 or 2.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.KeTypeModel;
import cn.com.alvobex.old.model.TeacherTypeModel;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类型
 */
public class CourseTypeRequest extends BaseApiFetcher{

    private FetchEntryListener listener;

    //1  2
    private int type = 1;

    protected String getUrl() {
        // With type 2 this gives courseUrl(null) + "/find_content?search_type=2".
        return ApiUrls.courseUrl(null) + "/find_content?search_type=" + type;
    }


    public CourseTypeRequest(Context context, int type, FetchEntryListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.type = type;
        get();
    }

    /**
     * A null array yields an empty list rather than null, so every GradesModel built below gets a
     * list.
     */
    private List<KeTypeModel.GradesBean> parseGradeList(com.google.gson.Gson gson, JSONArray dataArray) {
        List<KeTypeModel.GradesBean> list = new ArrayList<>();
        for(int i = 0; dataArray != null && i < dataArray.length(); i++) {
            list.add(gson.fromJson(dataArray.optJSONObject(i).toString(), KeTypeModel.GradesBean.class));
        }
        return list;
    }

    @Override
    protected void onResult(JSONObject data, JSONArray dataArray, ErrorMsg errMsg) {
        if (errMsg != null) {
            listener.onError(errMsg);
        } else {
            listener.onError(null);
        }
        try {
            if (!isEmptyObject(data)) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                if (type == 1 ) {
                    KeTypeModel model = gson.fromJson(data.toString(), KeTypeModel.class);
                    listener.onEntryLoaded(model);
                } else if (type == 2) {
                    TeacherTypeModel model = new TeacherTypeModel();
                    // optJSONArray returns null for a missing or non-array key, and the loop
                    // condition turns that into an empty courseType list.
                    JSONArray courseTypearray = data.optJSONArray("courseType");
                    List<KeTypeModel.CourseTypeBean> courseTypelist = new ArrayList<>();
                    for(int i = 0; courseTypearray != null && i < courseTypearray.length(); i++) {
                        courseTypelist.add(gson.fromJson(courseTypearray.optJSONObject(i).toString(), KeTypeModel.CourseTypeBean.class));
                    }
                    model.setCourseType(courseTypelist);


                    JSONArray gradearray = data.optJSONArray("grades");
                    List<TeacherTypeModel.GradesModel> gradeslist = new ArrayList<>();
                    for(int i = 0; gradearray != null && i < gradearray.length(); i++) {
                        TeacherTypeModel.GradesModel gradeModel = new TeacherTypeModel.GradesModel();
                        JSONObject jsonObject = gradearray.optJSONObject(i);
                        gradeModel.setName(jsonObject.optString("name"));
                        gradeModel.setType(jsonObject.optString("type"));
                        gradeModel.setGrade(parseGradeList(gson, jsonObject.optJSONArray("grade")));
                        gradeslist.add(gradeModel);
                    }
                    model.setGrades(gradeslist);

                    listener.onEntryLoaded(model);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }
}
