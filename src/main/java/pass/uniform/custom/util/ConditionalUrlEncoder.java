package pass.uniform.custom.util;

/**
 * 条件性 URL 编码工具类
 */
public final class ConditionalUrlEncoder {
    
    /**
     * 有条件地对 URL 进行编码
     * 
     * @param url 待处理的 URL
     * @param needsEncoding 是否需要编码
     * @return 处理后的 URL
     */
    public static String encodeIfNeeded(String url, boolean needsEncoding) {
        // Null stays null. Requested encoding goes through UrlUtils, which turns failures into "".
        if (url == null || !needsEncoding) {
            return url;
        }
        return UrlUtils.encodeUrl(url);
    }

}
