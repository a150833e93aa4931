/*
 * Reads the course configuration JSON from the config service, parses it with fastjson into a
 * CourseBean and applies it in two places: the static base urls in ApiUrls and the
 * "sp_course_config" preferences. Stored page urls are first reset to empty and then rewritten
 * only from non-empty values, so each run leaves the store matching the latest configuration. A
 * null or empty configuration changes nothing, and any exception is logged and swallowed.
 */
package cn.com.alvobex.bayuwen;

import android.text.TextUtils;

import cn.com.alvobex.bayuwen.splash.data.model.CourseBean;
import cn.com.alvobex.old.api.ApiUrls;

import com.alibaba.fastjson.JSON;

import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;

import service.inter.ServiceLocator;

public class CourseConfigLoader {
    public static void loadCourseConfig(){
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        String courseBeanString = serviceLocator.getConfigService().getConfig("edu_android_doushen_course_config");
        LogUtils.d("----服务端下发的配置url--courseBeanString--" + courseBeanString);
        // Both a null and a zero-length string skip the whole update, so earlier stored urls and
        // ApiUrls values stay in place.
        if (courseBeanString != null && courseBeanString.length() != 0) {
            try {

                CourseBean courseBean = JSON.parseObject(courseBeanString, CourseBean.class);

                String course_url = courseBean.getCourse_url();
                String coupon_url = courseBean.getCoupon_url();
                String my_course_url = courseBean.getMy_course_url();
                String order_url = courseBean.getOrder_url();
                String shopping_cart_url = courseBean.getShopping_cart_url();
                String my_address_url = courseBean.getMy_address_url();
                String my_class_times_url = courseBean.getMy_class_times_url();
                int show_master_classes = courseBean.getShow_master_classes();
                String edit_student_info_url  = courseBean.getEdit_student_info_url();

                //加载class_report_base_url
                if (!TextUtils.isEmpty(courseBean.getClass_report_base_url())) {
                    // ApiUrls fields are only overwritten by non-empty values, so a configuration
                    // without these keys keeps the current base urls.
                    ApiUrls.apiBaseUrl = courseBean.getClass_report_base_url();
                }

                //加载mall_base_url
                if (!TextUtils.isEmpty(courseBean.getMall_base_url())) {
                    ApiUrls.mallBaseUrl = courseBean.getMall_base_url();
                }

                courseBean.getShow();
                LogUtils.d("----服务端下发的配置url--关闭--");
                // All nine keys are cleared before writing, so a url left out of the configuration
                // does not carry over from an earlier run. Example: with course_url "a" and no
                // order_url, course_url ends as "a" and order_url as "".
                SPUtils.getInstance("sp_course_config").put("course_url", "");
                SPUtils.getInstance("sp_course_config").put("coupon_url", "");
                SPUtils.getInstance("sp_course_config").put("my_course_url", "");
                SPUtils.getInstance("sp_course_config").put("order_url", "");
                SPUtils.getInstance("sp_course_config").put("shopping_cart_url", "");
                SPUtils.getInstance("sp_course_config").put("my_address_url", "");
                SPUtils.getInstance("sp_course_config").put("my_class_times_url", "");
                SPUtils.getInstance("sp_course_config").put("show_master_classes", "");
                SPUtils.getInstance("sp_course_config").put("edit_student_info_url", "");

                LogUtils.d("----服务端下发的配置url--course_url--" + course_url);
                // Each url is written only when it is non-null and non-empty; otherwise the empty
                // string from the reset remains.
                if (!(course_url == null || course_url.length() <= 0)) {
                    //课程中心地址
                    SPUtils.getInstance("sp_course_config").put("course_url", course_url);
                }

                if (!(coupon_url == null || coupon_url.length() <= 0)) {
                    //优惠券中心地址
                    SPUtils.getInstance("sp_course_config").put("coupon_url", coupon_url);
                }

                if (!(my_course_url == null || my_course_url.length() <= 0)) {
                    //我的课程地址
                    SPUtils.getInstance("sp_course_config").put("my_course_url", my_course_url);
                }

                if (!(order_url == null || order_url.length() <= 0)) {
                    //订单地址
                    SPUtils.getInstance("sp_course_config").put("order_url", order_url);
                }

                if (!(shopping_cart_url == null || shopping_cart_url.length() <= 0)) {
                    //购物车地址
                    SPUtils.getInstance("sp_course_config").put("shopping_cart_url", shopping_cart_url);
                }

                if (!(my_address_url == null || my_address_url.length() <= 0)) {
                    //我的收货地址地址
                    SPUtils.getInstance("sp_course_config").put("my_address_url", my_address_url);
                }

                if (!(my_class_times_url == null || my_class_times_url.length() <= 0)) {
                    //我的课时
                    SPUtils.getInstance("sp_course_config").put("my_class_times_url", my_class_times_url);
                }

                if (!TextUtils.isEmpty(edit_student_info_url)) {
                    //编辑学生信息
                    SPUtils.getInstance("sp_course_config").put("edit_student_info_url", edit_student_info_url);
                }

                //精品课、大师课
                SPUtils.getInstance("sp_course_config").putInt("show_master_classes", show_master_classes);

            } catch (Exception e) {
                // Any failure ends up here, including a null bean from parsing. It is only logged,
                // and loadCourseConfig returns normally.
                LogUtils.d("----服务端下发的配置url--异常--" + e.getMessage());
            }
        }
    }
}
