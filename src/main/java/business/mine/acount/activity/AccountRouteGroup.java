package business.mine.acount.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The account page in the "user" route group: ARouter's processor doesn't see Kotlin classes, so
 * the program adds its route itself (ARouter.addRouteGroup), next to the group's Java pages.
 */
public class AccountRouteGroup implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/user/balanceAccount", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class,
                "/user/balanceAccount", "user", null, -1, Integer.MIN_VALUE));
    }
}
