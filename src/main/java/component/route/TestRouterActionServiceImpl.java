/*
 * Registers the base router action service under a test module route path.
 */
package component.route;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/testModule/action")
public class TestRouterActionServiceImpl extends BaseRouterActionService {

}
