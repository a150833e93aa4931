package cn.com.alvobex.bayuwen.bean;

/**
 * Current weather: temperature, condition text, wind direction and wind scale.
 */
public class WeatherBean {

    private String tmp;
    private String cond_txt;
    private String wind_dir;
    private String wind_sc;

    public String getTmp() { return tmp; }
    public String getCond_txt() { return cond_txt; }
    public String getWind_dir() { return wind_dir; }
    public String getWind_sc() { return wind_sc; }
}
