/*
 * Outcome callback for a payment, with separate paths for success, pending, failure with a
 * message, and user cancellation.
 */
package com.alvobex.payment;

public interface PayCallback {
    void onSuccess();

    void onPending(String message);

    void onFailure(String message);

    void onCancel();
}
