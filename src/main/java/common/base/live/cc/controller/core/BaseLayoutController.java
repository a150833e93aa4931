package common.base.live.cc.controller.core;

/**
 * Base of the live room's layout controllers, each of which binds its views from the layout it is
 * given (DocLayoutController).
 */
public abstract class BaseLayoutController {
}
