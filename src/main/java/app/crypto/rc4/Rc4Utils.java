/*
 * RC4 in one static call: the key schedule shuffles a 256-entry permutation by the key's bytes,
 * then the output loop keeps swapping it and XORs each text byte with a picked entry.
 */
package app.crypto.rc4;

import java.io.UnsupportedEncodingException;

/**
 * RC4 (key schedule + keystream XOR) written out, since javax.crypto refuses keys under 5 bytes.
 */
public final class Rc4Utils {

    private Rc4Utils() {
    }

    /** Encrypts the text's bytes in the charset with the key's; the result is lower-case hex. */
    public static String rc4Encrypt(String text, String key, String charset) throws UnsupportedEncodingException {
        byte[] k = key.getBytes(charset);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // An empty key throws ArithmeticException here (i % 0); & 0xff reads byte -1 as 255.
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        StringBuilder out = new StringBuilder();
        int i = 0, j = 0;
        for (byte b : text.getBytes(charset)) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            // The mask keeps each byte to two hex digits: byte 0xff ^ 0x0f is int -16, which masks
            // to f0.
            out.append(String.format("%02x", (b ^ s[(s[i] + s[j]) & 0xff]) & 0xff));
        }
        return out.toString();
    }
}
