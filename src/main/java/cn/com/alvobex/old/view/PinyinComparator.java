package cn.com.alvobex.old.view;

import cn.com.alvobex.old.model.CitySortModel;

import java.util.Comparator;

/**
 * Orders cities by their pinyin initial, A to Z; an initial that is no letter ("#") sorts last.
 */
public class PinyinComparator implements Comparator<CitySortModel.CityBean> {

    @Override
    public int compare(CitySortModel.CityBean a, CitySortModel.CityBean b) {
        String x = a.getInitial();
        String y = b.getInitial();
        if ("#".equals(x) && !"#".equals(y)) {
            return 1;
        }
        if ("#".equals(y) && !"#".equals(x)) {
            return -1;
        }
        return x.compareTo(y);
    }
}
