package com.alvobex.nfc;

/**
 * The content of one NDEF record, in the form it is shown as text.
 */
public interface RecordContent {

    String getText();
}
