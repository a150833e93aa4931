/*
 * Groups the message types posted on the event bus, each a static nested class whose public fields
 * are set in its constructor and then read by subscribers; the classes without fields carry no
 * data, so the posted type alone is the signal.
 */
package cn.com.alvobex.bayuwen.event;

import cn.com.alvobex.bayuwen.model.PintuModel;

/**
 * Event bus 消息类的扩展
 */
public class Event {


    /**
     * 城市修改
     */
    public static class CityEvent {
        public String city;

        public CityEvent(String city) {
            this.city = city;
        }
    }


    /**
     * 登录
     */
    public static class LoginEvent extends EventMessage.LoginEvent {

        public int type;

        /**
         * Forwards type to the parent constructor and also stores it here, so the value is
         * readable through this subclass's own public field.
         */
        public LoginEvent(int type) {
            super(type);
            this.type = type;
        }
    }

    /**
     * 指令推送
     */
    public static class CmdEvent {

        public int jsonType;

        public String data;

        public CmdEvent(int jsonType, String data) {
            this.jsonType = jsonType;
            this.data = data;
        }
    }

    /**
     * 课程详情刷新
     */
    public static class RefreshCourseDetailsEvent {
        public final String id;

        public RefreshCourseDetailsEvent(String id) {
            this.id = id;
        }
    }


    //切换到Fragment
    public static class SwitchTabEvent {

    }

    /**
     * Has no fields, so posting an instance is the whole message.
     */
    public static class MessageEvent {
    }

    public static class JigsawEvent {

        /**
         * Final, so the model reference a subscriber receives cannot be swapped after the event is
         * created.
         */
        public final PintuModel pintuModel;

        public JigsawEvent(PintuModel pintuModel) {
            this.pintuModel = pintuModel;
        }
    }


    /**
     * 订单刷新
     */
    public static class OrderEvent {
        public int type;

        public OrderEvent(int type) {
            this.type = type;
        }
    }
    /**
     * 评价成功后刷新
     */
    public static class EvaluateEvent {
        public int type;

        public EvaluateEvent(int type) {
            this.type = type;
        }
    }

    /**
     * 删除订单刷新
     */
    public static class DeletePurchaseOrderEvent {
        public String deleteIds;

        public DeletePurchaseOrderEvent(String deleteIds) {
            this.deleteIds = deleteIds;
        }
    }
}
