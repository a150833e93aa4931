/*
 * Marks router action services as ARouter providers so the router can look them up.
 */
package component.route;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRouterActionService extends IProvider {

}
