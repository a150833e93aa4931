package cn.com.alvobex.bayuwen.agreement.bridge;

import java.util.HashMap;

import service.web.system.bridge.HandlerMethod;

/**
 * Handler table with the single method "agree", registered under its own name.
 */
class AgreementBridge$1 extends HashMap<String, HandlerMethod> {
    AgreementBridge$1() {
        put("agree", new HandlerMethod("agree", null));
    }
}
