package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.bean.AirBean;
import cn.com.alvobex.bayuwen.bean.WeatherBean;
import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * The weather of the user's city: the current weather and the air quality readings.
 */
public class WeatherModel extends Entry {

    private WeatherBean weather;
    private List<AirBean> air;

    public WeatherBean getWeather() { return weather; }
    public List<AirBean> getAir() { return air; }
}
