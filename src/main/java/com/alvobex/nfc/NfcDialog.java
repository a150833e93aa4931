/*
 * A dialog that fills its layout in onCreate and shows one of two status strings, chosen by
 * NfcStateChecker.isNfcEnabled. The two with-setters return the dialog itself so calls can be
 * chained before it is shown. updateStatus can be called again later, for example after the user
 * switches NFC on, to refresh the text.
 */
package com.alvobex.nfc;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import uniform.custom.widget.CustomDialog;

/**
 * Asks the user to hold the card to the phone, or to switch NFC on first.
 */
public class NfcDialog extends CustomDialog<NfcDialog> {

    /**
     * Null until onCreate has run, which is why updateStatus checks it and does nothing before
     * then.
     */
    private TextView statusView;

    public NfcDialog(Context context) {
        super(context);
    }

    public NfcDialog withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public NfcDialog withCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nfc);
        statusView = findViewById(R.id.nfc_tv_status);
        updateStatus();
    }

    /** Shows whether NFC is on now. */
    public void updateStatus() {
        if (statusView != null) {
            statusView.setText(NfcStateChecker.isNfcEnabled(getContext())
                    ? R.string.start_nfc_ready : R.string.start_nfc_off);
        }
    }
}
