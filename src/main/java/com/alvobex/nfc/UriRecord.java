package com.alvobex.nfc;

import android.net.Uri;
import android.nfc.NdefRecord;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Bytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An {@link RecordContent} which represents data stored within a {@link NdefRecord} as a URI of some form.
 *
 */
public class UriRecord implements RecordContent {

    private final Uri uri;

    private UriRecord(Uri uri) {
        this.uri = Preconditions.checkNotNull(uri);
    }

    /**
     * Returns whether the specified {@link NdefRecord} contains data that can be represented as a
     * URI.
     *
     * @param record record whose payload is to be converted.
     * @return true if record can be parsed as a URI, false if not.
     */
    public static boolean isUri(NdefRecord record) {
        // Runs the full parse and discards the result. Only IllegalArgumentException maps to
        // false.
        try {
            parse(record);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Attempts to parse the specified {@link NdefRecord} as a URI.  Throws an exception if the record does
     * not represent a URI formatted byte stream.
     *
     * @param record record whose payload is to be converted.
     * @throws IllegalArgumentException if the content does not represent a formatted URI.
     */
    public static UriRecord parse(NdefRecord record) {
        short tnf = record.getTnf();
        // Only well-known and absolute-URI TNFs are accepted. Every other TNF reaches the throw
        // below.
        switch (tnf) {
            case NdefRecord.TNF_WELL_KNOWN:
                return parseWellKnownUri(record);
            case NdefRecord.TNF_ABSOLUTE_URI:
                return parseAbsoluteUri(record);
        }
        throw new IllegalArgumentException("Unknown TNF " + tnf);
    }

    /**
     * Since the URI includes the type there is no additional processing.
     */
    private static UriRecord parseAbsoluteUri(NdefRecord record) {
        byte[] payload = record.getPayload();
        // An absolute-URI record carries the complete URI as UTF-8 in its payload.
        Uri uri = Uri.parse(new String(payload, StandardCharsets.UTF_8));
        return new UriRecord(uri);
    }

    /**
     * The first payload byte is a URI identifier code selecting the prefix that is
     * prepended to the rest of the payload. An unknown code yields an empty URI.
     */
    private static UriRecord parseWellKnownUri(NdefRecord record) {
        Preconditions.checkArgument(Arrays.equals(record.getType(), NdefRecord.RTD_URI));
        byte[] payload = record.getPayload();
        Preconditions.checkArgument(payload.length > 0);
        // payload[0] is a byte, so it autoboxes to a Byte key that the map can match.
        String prefix = UriPrefixes.PREFIXES.get(payload[0]);

        byte[] fullUri = new byte[0];
        if (prefix != null) {
            fullUri = Bytes.concat(
                    prefix.getBytes(StandardCharsets.UTF_8),
                    Arrays.copyOfRange(payload, 1, payload.length));
        }
        Uri uri = Uri.parse(new String(fullUri, StandardCharsets.UTF_8));
        return new UriRecord(uri);
    }

    @Override
    public String getText() {
        return uri.toString();
    }
}
