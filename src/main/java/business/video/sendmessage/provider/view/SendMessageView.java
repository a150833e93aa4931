/*
 * Callback target through which the presenter reports either the sent message entity or the
 * failure.
 */
package business.video.sendmessage.provider.view;

import business.video.sendMessage.data.model.SendMessageEntity;

public interface SendMessageView {
    void onSendSuccess(SendMessageEntity entity);
    void onSendError(Exception exception);
}
