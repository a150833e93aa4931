/*
 * Maps each request kind to a new RequestBuild tagged with the matching Type, and forwards cancel,
 * proxy and cookie settings to the OkHttpUtil singleton.
 */
package component.net.platform;

import java.util.Map;

import component.net.request.IRequestBuild;
import component.net.request.RequestBuild;
import component.net.util.OkHttpUtil;

/**
 * The default Platform: requests run on OkHttpUtil's client.
 */
public class OkHttpPlatform implements Platform {

    @Override
    public IRequestBuild doGet() {
        // Every call returns a new builder, so two requests never share builder state.
        return new RequestBuild(RequestBuild.Type.GET);
    }

    @Override
    public IRequestBuild doPost() {
        return new RequestBuild(RequestBuild.Type.POST);
    }

    @Override
    public IRequestBuild doBytePost() {
        return new RequestBuild(RequestBuild.Type.BYTE_POST);
    }

    @Override
    public IRequestBuild doJsonPost() {
        return new RequestBuild(RequestBuild.Type.JSON_POST);
    }

    @Override
    public IRequestBuild downLoadFile() {
        return new RequestBuild(RequestBuild.Type.DOWNLOAD);
    }

    @Override
    public IRequestBuild doUploadFile() {
        return new RequestBuild(RequestBuild.Type.UPLOAD);
    }

    @Override
    public void cancel(Object tag) {
        // Cancelling goes through the shared client, so it reaches any request carrying the tag,
        // whichever builder made it.
        OkHttpUtil.getInstance().cancel(tag);
    }

    @Override
    public void setProxy(Map<String, Object> extra) {
        // Proxy and cookie changes go to the shared OkHttpUtil instance, so they affect every
        // request it runs afterwards.
        OkHttpUtil.getInstance().setProxy(extra);
    }

    @Override
    public void setCookie(String name, String val) {
        OkHttpUtil.getInstance().setCookie(name, val);
    }
}
