package com.zenbefen.android.factory.youliao;

/**
 * Helpers of the YouLiao client.
 */
public class HGLYouLiaoUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Two hex digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0". */
    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
