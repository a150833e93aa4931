/*
 * Holds a fixed lookup from a one-byte URI identifier code to the text prefix that code
 * abbreviates, filled once when the class loads. UriRecord's well-known parser looks up the first
 * payload byte here and prepends the result to the remaining bytes. Codes 0x00 through 0x23 have
 * entries, and any other byte gets null from get.
 */
package com.alvobex.nfc;

import java.util.HashMap;
import java.util.Map;

/**
 * URI 标识码与对应前缀的映射表
 */
public final class UriPrefixes {

    /**
     * Keys are boxed bytes, so a lookup must pass a Byte (payload[0] autoboxes to one); an Integer
     * key of the same value finds nothing.
     */
    public static final Map<Byte, String> PREFIXES = new HashMap<>();
    static {
        // Code 0x00 maps to the empty string, so the rest of the payload is used as it stands; an
        // absent code instead makes UriRecord build an empty URI.
        PREFIXES.put((byte) 0x00, "");
        PREFIXES.put((byte) 0x01, "http://www.");
        PREFIXES.put((byte) 0x02, "https://www.");
        PREFIXES.put((byte) 0x03, "http://");
        PREFIXES.put((byte) 0x04, "https://");
        PREFIXES.put((byte) 0x05, "tel:");
        PREFIXES.put((byte) 0x06, "mailto:");
        PREFIXES.put((byte) 0x07, "ftp://anonymous:anonymous@");
        PREFIXES.put((byte) 0x08, "ftp://ftp.");
        PREFIXES.put((byte) 0x09, "ftps://");
        PREFIXES.put((byte) 0x0A, "sftp://");
        PREFIXES.put((byte) 0x0B, "smb://");
        PREFIXES.put((byte) 0x0C, "nfs://");
        PREFIXES.put((byte) 0x0D, "ftp://");
        PREFIXES.put((byte) 0x0E, "dav://");
        PREFIXES.put((byte) 0x0F, "news:");
        PREFIXES.put((byte) 0x10, "telnet://");
        PREFIXES.put((byte) 0x11, "imap:");
        PREFIXES.put((byte) 0x12, "rtsp://");
        PREFIXES.put((byte) 0x13, "urn:");
        PREFIXES.put((byte) 0x14, "pop:");
        PREFIXES.put((byte) 0x15, "sip:");
        PREFIXES.put((byte) 0x16, "sips:");
        PREFIXES.put((byte) 0x17, "tftp:");
        PREFIXES.put((byte) 0x18, "btspp://");
        PREFIXES.put((byte) 0x19, "btl2cap://");
        PREFIXES.put((byte) 0x1A, "btgoep://");
        PREFIXES.put((byte) 0x1B, "tcpobex://");
        PREFIXES.put((byte) 0x1C, "irdaobex://");
        PREFIXES.put((byte) 0x1D, "file://");
        PREFIXES.put((byte) 0x1E, "urn:epc:id:");
        PREFIXES.put((byte) 0x1F, "urn:epc:tag:");
        PREFIXES.put((byte) 0x20, "urn:epc:pat:");
        PREFIXES.put((byte) 0x21, "urn:epc:raw:");
        PREFIXES.put((byte) 0x22, "urn:epc:");
        // 0x23 is the highest key; bytes from 0x24 up, and all negative bytes, have no entry.
        PREFIXES.put((byte) 0x23, "urn:nfc:");
    }
}
