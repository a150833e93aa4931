/*
 * Address requests that start as soon as they are built: with no address the constructor calls get
 * for the list, and with an address it calls put when editing and post when adding. getUrl appends
 * the address id only for an edit, and getParams sends address fields only when an address was
 * given. onResult casts context to Activity to reach its main thread, so context must be an
 * Activity. It then parses any JSON array into AddressModel items and reports to the listener's
 * paired callbacks.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.AddressModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址：拉取地址列表，或保存一个地址（新增，或按 id 修改）。结果在主线程交给监听器。
 */
public class AddressApi extends BaseApiFetcher {

    /**
     * The address list screens read onSuccess/onError, the edit screen setData/setError; each
     * implements the pair it uses.
     */
    public interface FetchAddressListListener {
        /**
         * Each callback has an empty default, so an implementer overrides only the ones it reads.
         */
        default void onSuccess(List<AddressModel> addressList) {
        }

        default void onError(ErrorMsg msg) {
        }

        default void setData(List<AddressModel> addressList) {
        }

        default void setError(ErrorMsg msg) {
        }
    }

    private final Context context;
    private final FetchAddressListListener listener;
    private final AddressModel address;
    /**
     * Together with address, this picks the call made in the constructor and the URL form.
     */
    private final boolean isEditor;

    /**
     * 地址列表
     */
    public AddressApi(Context context, FetchAddressListListener listener) {
        this(context, null, false, listener);
    }

    /**
     * 保存地址：isEditor 为 true 时修改 address 的 id 所指的地址
     */
    public AddressApi(Context context, AddressModel address, boolean isEditor, FetchAddressListListener listener) {
        super(context);
        // The fields are set before the request call below, so getUrl and getParams, which read
        // them, find them in place whenever they run.
        this.context = context;
        this.address = address;
        this.isEditor = isEditor;
        this.listener = listener;
        if (address == null) {
            get();
        } else if (isEditor) {
            put();
        } else {
            post();
        }
    }

    @Override
    protected String getUrl() {
        if (address != null && isEditor) {
            // An edit of id 12 goes to addressUrl() + "/12"; the list and an add use the bare URL.
            return ApiUrls.addressUrl() + "/" + address.getId();
        }
        return ApiUrls.addressUrl();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (address != null) {
            params.put("to_user", address.getTo_user());
            params.put("phone", address.getPhone());
            params.put("province", address.getProvince());
            params.put("province_id", address.getProvince_id());
            params.put("city", address.getCity());
            params.put("city_id", address.getCity_id());
            params.put("district", address.getDistrict());
            params.put("district_id", address.getDistrict_id());
            params.put("address", address.getAddress());
            params.put("address_alias", address.getAddress_alias());
            // A label or region part the form left unset is not sent.
            params.values().removeIf(v -> v == null);
        }
        return params;
    }

    @Override
    protected void onResult(final JSONObject json, final JSONArray jsonArray, final ErrorMsg err) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null array gives a null list, which still goes to onSuccess and setData when
                // there is no error.
                List<AddressModel> list = jsonArray == null ? null
                        : JsonUtils2.fromJsonList(AddressModel.class, jsonArray.toString());
                // An error goes to onError, and a success goes to onSuccess and then setData;
                // setError is called after either branch, with null after a success.
                if (err != null) {
                    listener.onError(err);
                } else {
                    listener.onSuccess(list);
                    listener.setData(list);
                }
                listener.setError(err);
            }
        });
    }
}
