/*
 * A static entry that returns DataUtil.decode's text unchanged: Base64 payload in, JSON text out.
 */
package com.tellerel.gamesdk.common.utils_base.tools;

/**
 * Decodes the server's payload; the work is DataUtil's.
 */
public class DataDecoder {

    public static String decode(String data) {
        return DataUtil.decode(data);
    }
}
