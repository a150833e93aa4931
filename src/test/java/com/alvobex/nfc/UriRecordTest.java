/*
 * Checks UriRecord.parse and UriRecord.isUri against NDEF records built in the test. A well-known
 * URI record's payload is one prefix-code byte followed by the rest of the URI in UTF-8. An
 * absolute-URI record carries the URI itself. A text record and a MIME record must both be refused
 * by isUri.
 */
package com.alvobex.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.nfc.NdefRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * A URI read from an NFC tag: the prefix code of a well-known URI record, an absolute URI record,
 * and records that hold no URI.
 */
@RunWith(RobolectricTestRunner.class)
public class UriRecordTest {

    /**
     * Builds a TNF_WELL_KNOWN record with an empty id. For example, code 0x05 with "10086" gives
     * the payload byte 0x05 followed by the bytes of "10086", which parse expands to tel:10086.
     */
    private static NdefRecord wellKnown(byte[] type, int code, String rest) {
        byte[] text = rest.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[text.length + 1];
        payload[0] = (byte) code;
        System.arraycopy(text, 0, payload, 1, text.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, type, new byte[0], payload);
    }

    @Test
    public void uriRecordsAreReadWithTheirPrefix() {
        assertEquals("https://www.example.com/course", UriRecord.parse(wellKnown(NdefRecord.RTD_URI, 0x02, "example.com/course")).getText());
        assertEquals("tel:10086", UriRecord.parse(wellKnown(NdefRecord.RTD_URI, 0x05, "10086")).getText());
        // An unknown prefix code gives an empty URI.
        assertEquals("", UriRecord.parse(wellKnown(NdefRecord.RTD_URI, 0x7f, "x")).getText());
        byte[] uri = "http://a.example/b".getBytes(StandardCharsets.UTF_8);
        // The same bytes serve as type and payload, because an absolute-URI record keeps its URI
        // in the type field.
        NdefRecord absolute = new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, uri, new byte[0], uri);
        assertTrue(UriRecord.isUri(absolute));
        assertEquals("http://a.example/b", UriRecord.parse(absolute).getText());
    }

    @Test
    public void recordsWithoutAUriAreRefused() {
        assertFalse(UriRecord.isUri(wellKnown(NdefRecord.RTD_TEXT, 0x02, "en hello")));
        // A MIME record is refused whatever its payload.
        assertFalse(UriRecord.isUri(NdefRecord.createMime("text/plain", new byte[]{1})));
    }
}
