/*
 * Strips trailing zeros after a decimal point, then the point itself if nothing follows it;
 * strings without a point are left as they are.
 */
package uniform.custom.utils;

public class ZeroTrimUtils {
    /**
     * 默认去掉无用的0，如“80.000” trimTailZero后变为“80”，“80.10000”变为“80.1”
     */
    public static String trimTrailingZeros(String str){
        /** 去掉无用的0，如“80.000” trimTailZero后变为“80”，“80.10000”变为“80.1” */
        if(str.indexOf(".")> 0){
            // This runs only when a '.' appears after the first character, so "800" keeps its
            // zeros and ".50" is also left unchanged.
            str = str.replaceAll("0+?$", "");
            //若最后一位是“.”，去掉
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }
}
