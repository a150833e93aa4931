package com.alvobex.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * Whether the phone has NFC, and whether it is switched on.
 */
public class NfcStateChecker {

    public static boolean isNfcSupport(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
