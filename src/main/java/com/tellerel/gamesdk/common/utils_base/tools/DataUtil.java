/*
 * Static helpers for the server protocol: payload decoding, the seconds timestamp and the MD5
 * request sign.
 */
package com.tellerel.gamesdk.common.utils_base.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DataUtil {

    /**
     * The server's payload is Base64 of UTF-8 JSON.
     */
    public static String decode(String data) {
        // android.util.Base64 throws IllegalArgumentException on malformed input, so callers must
        // handle a bad payload.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Seconds since the epoch, as the server expects in "time".
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, e.g. 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The request sign: MD5 of the UTF-8 text, as lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // On a byte, %02x gives two unsigned hex digits, e.g. 10 gives "0a" and -1 gives
                // "ff". The 16-byte digest thus always yields 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, and wrapping in an unchecked exception keeps
            // callers free of the checked one.
            throw new IllegalStateException(e);
        }
    }
}
