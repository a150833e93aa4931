/*
 * Plain holders posted between screens; none does any work beyond storing its constructor
 * arguments. Most int events extend TypeEvent, whose one-argument constructor writes the same
 * value into type and code, so a subscriber may read either. The WxPay family does the same with
 * errCode and code. The remaining classes carry one string, a flag, a list with a position, or
 * nothing, so that the class alone is the message.
 */
package cn.com.alvobex.bayuwen.event;

import java.util.List;

/**
 * The events the screens post on the EventBus and subscribe to. A class with an int tells the
 * subscribers what happened by its type (some read it as code).
 */
public class EventMessage {

    /** Base of the events that carry one int. */
    public static class TypeEvent {
        /**
         * type and code are separate public fields. The constructor makes them equal, but a later
         * write to one does not change the other.
         */
        public int type;
        public int code;

        /**
         * Built with no argument, both fields stay 0, as LoginEvent() and RefreshEvent() allow.
         */
        public TypeEvent() {
        }

        /**
         * Example: new OrderEvent(3) yields type 3 and code 3.
         */
        public TypeEvent(int type) {
            this.type = type;
            this.code = type;
        }
    }

    public static class LoginEvent extends TypeEvent {
        /**
         * Null unless the two-argument constructor is used.
         */
        public String url;

        public LoginEvent() {
        }

        public LoginEvent(int type) {
            super(type);
        }

        public LoginEvent(int type, String url) {
            super(type);
            this.url = url;
        }
    }

    public static class RefreshEvent extends TypeEvent {
        public RefreshEvent() {
        }

        public RefreshEvent(int type) {
            super(type);
        }
    }

    public static class OrderEvent extends TypeEvent {
        public OrderEvent(int type) {
            super(type);
        }
    }

    public static class RefreshOrderEvent extends TypeEvent {
        public RefreshOrderEvent(int type) {
            super(type);
        }
    }

    public static class Reload extends TypeEvent {
        public Reload(int type) {
            super(type);
        }
    }

    public static class Update extends TypeEvent {
        public Update(int type) {
            super(type);
        }
    }

    public static class AddCarEvent extends TypeEvent {
        public AddCarEvent(int type) {
            super(type);
        }
    }

    public static class AddCartEvent extends TypeEvent {
        public AddCartEvent(int type) {
            super(type);
        }
    }

    public static class CartChangedEvent extends TypeEvent {
        public CartChangedEvent(int type) {
            super(type);
        }
    }

    public static class ShopCarEvent extends TypeEvent {
        public ShopCarEvent(int type) {
            super(type);
        }
    }

    public static class ShopCarRefreshEvent extends TypeEvent {
        public ShopCarRefreshEvent(int type) {
            super(type);
        }
    }

    public static class ShopCartRefreshEvent extends TypeEvent {
        public ShopCartRefreshEvent(int type) {
            super(type);
        }
    }

    public static class AddressEvent extends TypeEvent {
        public AddressEvent(int type) {
            super(type);
        }
    }

    public static class GuigeEvent extends TypeEvent {
        public GuigeEvent(int type) {
            super(type);
        }
    }

    public static class DetailGuigeEvent extends TypeEvent {
        public DetailGuigeEvent(int type) {
            super(type);
        }
    }

    public static class GiftCourseEvent extends TypeEvent {
        /**
         * The argument is named code here but goes through TypeEvent, so it lands in type as well.
         */
        public GiftCourseEvent(int code) {
            super(code);
        }
    }

    /** A WeChat pay result: errCode 0 paid, -2 cancelled, other failed. */
    public static class WxPayEvent {
        /**
         * The constructor stores one value in both errCode and code; for example, WxPayEvent(-2,
         * msg) has both at -2.
         */
        public int errCode;
        public int code;
        public String message;

        public WxPayEvent(int errCode, String message) {
            this.errCode = errCode;
            this.code = errCode;
            this.message = message;
        }
    }

    /**
     * Adds no fields. A WxPayResult is also a WxPayEvent, so an instanceof test against WxPayEvent
     * accepts it.
     */
    public static class WxPayResult extends WxPayEvent {
        public WxPayResult(int errCode, String message) {
            super(errCode, message);
        }
    }

    /** Posted as TypedHolder by the pay entry activity, so every WxPay subscriber gets it. */
    public static class WxPayResultEvent extends WxPayResult {
        /**
         * Also a WxPayResult and a WxPayEvent, so a check against either supertype matches it.
         */
        public WxPayResultEvent(int errCode, String message) {
            super(errCode, message);
        }
    }

    public static class PayResultEvent {
        /**
         * Carries only a page name string, chosen by whoever posts the event.
         */
        public String successPage;

        public PayResultEvent(String successPage) {
            this.successPage = successPage;
        }
    }

    public static class SelectedIdsEvent {
        public String selectedIds;

        public SelectedIdsEvent(String selectedIds) {
            this.selectedIds = selectedIds;
        }
    }

    public static class ShopClassify {
        public String firstCid;

        public ShopClassify(String firstCid) {
            this.firstCid = firstCid;
        }
    }

    public static class ClassifyEvent {
        public String classifyId;

        public ClassifyEvent(String classifyId) {
            this.classifyId = classifyId;
        }
    }

    public static class DeletePurchaseOrderEvent {
        public String orderId;

        public DeletePurchaseOrderEvent(String orderId) {
            this.orderId = orderId;
        }
    }

    /** A tap on one item of a list: the list and the position. */
    public static class ItemClickEvent {
        /**
         * A raw List and an int that stays 0 until setPosition is called. An event whose position
         * is never set therefore points at the first item, and items stays null until setData.
         */
        private List items;
        private int position;

        public void setData(List items) {
            this.items = items;
        }

        public List getItems() {
            return items;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class UpdateEvent {
        /**
         * The single flag passed at construction; the class gives it no default beyond what the
         * caller supplies.
         */
        public boolean needCheck;

        public UpdateEvent(boolean needCheck) {
            this.needCheck = needCheck;
        }
    }

    /**
     * From here on the classes have no fields, so a subscriber learns only that the event was
     * posted.
     */
    public static class SwitchTabEvent {
    }

    public static class PaySuccessEvent {
    }

    public static class RefundSuccessEvent {
    }

    public static class OrderListRefreshEvent {
    }

    public static class OrderRefreshEvent {
    }

    public static class ConfirmReceivedEvent {
    }

    public static class CommentCommittedEvent {
    }

    public static class RefreshCommentsEvent {
    }

    public static class FirstLoadEvent {
    }

    public static class GoToClassEvent {
    }

    public static class ShopOrderRefresh {
    }

    public static class CancelShopOrderRefresh {
    }

    public static class CancelOrderEvent {
    }

    public static class SalesRefreshEvent {
    }

    public static class ShopPayEvent {
    }
}
