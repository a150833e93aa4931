package cn.com.alvobex.bayuwen.main.presentation.view.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The "uni" route group: ARouter's processor doesn't see Kotlin classes, so the program adds the
 * mini program page's route itself at start (ARouter.addRouteGroup), with the types of the page's
 * autowired fields (8: String) as the processor writes them, so that a link's parameters reach it.
 */
public class UniRouteGroup implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/uni/miniprogram", RouteMeta.build(RouteType.ACTIVITY, UniTransitionActivity.class,
                "/uni/miniprogram", "uni",
                new java.util.HashMap<String, Integer>(){{put("appid", 8); put("path", 8); put("params", 8); }},
                -1, Integer.MIN_VALUE));
    }
}
