package component.net.request;

import java.util.List;
import java.util.Map;

import component.net.dispatcher.IDispatcher;

/**
 * Collects the parts of one request; buildEvent makes the runnable request.
 */
public interface IRequestBuild {

    IRequestBuild url(String url);

    IRequestBuild params(Map<String, String> params);

    IRequestBuild param(String key, String value);

    IRequestBuild addHeader(String key, String value);

    /**
     * Download target file name (downLoadFile only).
     */
    IRequestBuild fileName(String fileName);

    /**
     * Download target folder (downLoadFile only).
     */
    IRequestBuild dir(String dir);

    /**
     * File parts: field name, content type, file path (doUploadFile only).
     */
    IRequestBuild addFile(List<Mapper<String, String, String>> files);

    IDispatcher buildEvent();
}
