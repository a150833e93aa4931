package business.video.view.custom;

/**
 * What the top bar's seat dialog tells its page. The bar calls onSeatClick, onConfirm and
 * onDialogDismiss; the live page listens for sitting down and closing, the replay page for its
 * seat being confirmed and the dialog going away.
 */
public interface OnSitDialogEventListener {

    default void onSeatClick() {
    }

    default void onConfirm() {
        onSitDown();
        onSeatConfirm();
    }

    default void onDialogDismiss() {
        onClose();
        onSeatDismiss();
    }

    default void onSitDown() {
    }

    default void onSkip() {
    }

    default void onClose() {
    }

    default void onSeatConfirm() {
    }

    default void onSeatCancel() {
    }

    default void onSeatDismiss() {
    }
}
