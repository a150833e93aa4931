/*
 * Map of bridge handler methods, prefilled with a single "agree" entry and no handler.
 */
package cn.com.alvobex.bayuwen.agreement.bridge;

import java.util.HashMap;

import service.web.system.bridge.HandlerMethod;

class AgreementActionMethods extends HashMap<String, HandlerMethod> {
    AgreementActionMethods() {
        put("agree", new HandlerMethod("agree", null));
    }
}
