package cn.com.alvobex.bayuwen.view.selectmenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.alvobex.bayuwen.model.KeTypeModel;

/**
 * One choice of a filter menu: its id, its label, and whether it is checked.
 */
public class SelectTempModel {

    private String id;
    private String text;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private static SelectTempModel of(String id, String text) {
        SelectTempModel model = new SelectTempModel();
        model.setId(id);
        model.setText(text);
        return model;
    }

    /**
     * The two-level menu data of the holders: list 0 holds the groups, list i + 1 the choices of
     * group i. Each campus is a group with no further choices.
     */
    public static List<List<SelectTempModel>> parseSchool(List<KeTypeModel.SchoolsBean> schools) {
        List<List<SelectTempModel>> lists = new ArrayList<>();
        List<SelectTempModel> groups = new ArrayList<>();
        lists.add(groups);
        if (schools != null) {
            for (KeTypeModel.SchoolsBean school : schools) {
                groups.add(of(school.getId(), school.getName()));
                lists.add(new ArrayList<SelectTempModel>());
            }
        }
        return lists;
    }

    /**
     * Class times grouped by weekday (in the order met): each weekday is a group, its times are the
     * choices.
     */
    public static List<List<SelectTempModel>> parseTimeBean(List<KeTypeModel.TimeBean> times) {
        Map<String, List<SelectTempModel>> byWeek = new LinkedHashMap<>();
        if (times != null) {
            for (KeTypeModel.TimeBean time : times) {
                List<SelectTempModel> choices = byWeek.get(time.getWeek());
                if (choices == null) {
                    choices = new ArrayList<>();
                    byWeek.put(time.getWeek(), choices);
                }
                choices.add(of(time.getStart() + "-" + time.getEnd(), time.getName()));
            }
        }
        List<List<SelectTempModel>> lists = new ArrayList<>();
        List<SelectTempModel> groups = new ArrayList<>();
        lists.add(groups);
        for (Map.Entry<String, List<SelectTempModel>> week : byWeek.entrySet()) {
            groups.add(of(week.getKey(), week.getKey()));
            lists.add(week.getValue());
        }
        return lists;
    }
}
