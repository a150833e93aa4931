/*
 * Loads a three-level region tree from a raw JSON resource with fastjson into province models,
 * each holding its cities, and each city its districts. getInstance shares one loaded tree across
 * callers, while create and the public constructor read and parse the resource again on every
 * call. Lookups walk the loaded provinces by id and hand back new lists, so callers can add or
 * remove entries without changing the tree. The model objects inside those lists are shared,
 * though.
 */
package uniform.custom.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import uniform.custom.R;

/**
 * The provinces, cities and districts that the address pickers offer, read once from the app's
 * region list (res/raw/address_regions.json).
 */
public class AddressTools {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AddressTools instance;

    private final List<ProvinceModel> provinces = new ArrayList<>();

    public AddressTools(Context context) {
        try (InputStream in = context.getApplicationContext().getResources().openRawResource(R.raw.address_regions)) {
            // The buffer is sized from available(), and the loop fills it because a single read
            // may return fewer bytes than asked for.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            // addAll runs only after the whole array has parsed, so a failure leaves provinces
            // empty rather than half filled.
            provinces.addAll(JSON.parseArray(new String(data, StandardCharsets.UTF_8), ProvinceModel.class));
        } catch (Exception e) {
            // Any read or parse error is printed and swallowed, and the object then answers empty
            // lists to every lookup.
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh copy that does not share the cached instance.
     */
    public static AddressTools create(Context context) {
        return new AddressTools(context);
    }

    /**
     * Only the first caller's context is used to load the data, and later calls get the same
     * object whatever context they pass.
     */
    public static AddressTools getInstance(Context context) {
        if (instance == null) {
            synchronized (AddressTools.class) {
                if (instance == null) {
                    instance = new AddressTools(context);
                }
            }
        }
        return instance;
    }

    public List<ProvinceModel> getProvinces() {
        return new ArrayList<>(provinces);
    }

    public List<ProvinceModel> getProvinceList() {
        return getProvinces();
    }

    /**
     * The cities of the province pid; none for an unknown one.
     */
    public List<CityModel> getCities(String pid) {
        // This is a linear search where the first province with an equal id wins. A null pid
        // matches nothing and yields an empty list.
        for (ProvinceModel province : provinces) {
            if (province.getPid().equals(pid)) {
                return new ArrayList<>(province.cities);
            }
        }
        return new ArrayList<>();
    }

    public List<CityModel> getCityList(String pid) {
        return getCities(pid);
    }

    /**
     * The districts of the city cid; none for an unknown one.
     */
    public List<DistModel> getDistricts(String cid) {
        // Scans every city of every province, and the first city whose id equals cid wins.
        for (ProvinceModel province : provinces) {
            for (CityModel city : province.cities) {
                if (city.getCid().equals(cid)) {
                    return new ArrayList<>(city.dists);
                }
            }
        }
        return new ArrayList<>();
    }

    public List<DistModel> getDistList(String cid) {
        return getDistricts(cid);
    }

    /**
     * The JSON keys pid and ptxt bind through the getters and setters. serialize=false only keeps
     * cities out of JSON output, not out of parsing.
     */
    public static class ProvinceModel {
        private String pid;
        private String ptxt;
        @JSONField(serialize = false)
        public List<CityModel> cities = new ArrayList<>();

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPtxt() {
            return ptxt;
        }

        public void setPtxt(String ptxt) {
            this.ptxt = ptxt;
        }
    }

    public static class CityModel {
        private String cid;
        private String ctxt;
        @JSONField(serialize = false)
        public List<DistModel> dists = new ArrayList<>();

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCtxt() {
            return ctxt;
        }

        public void setCtxt(String ctxt) {
            this.ctxt = ctxt;
        }
    }

    public static class DistModel {
        private String did;
        private String dtxt;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getDtxt() {
            return dtxt;
        }

        public void setDtxt(String dtxt) {
            this.dtxt = dtxt;
        }
    }
}
