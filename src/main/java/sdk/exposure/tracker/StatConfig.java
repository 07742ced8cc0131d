/*
 * Holds the process-wide upload settings and a StatSender, reached through getInstance. saveUid
 * writes shared preferences in the background through apply, and getSign hashes the app key with
 * the header's time.
 */
package sdk.exposure.tracker;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StatConfig {

    private static final StatConfig INSTANCE = new StatConfig();

    public final StatSender sender = new StatSender();

    /** The address payloads are posted to; the app sets it. */
    public String uploadUrl;

    public static StatConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the uid that sendSession compares the next header's uid with. */
    public void saveUid(Context context, String uid) {
        context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE).edit().putString("last_custom_userid", uid).apply();
    }

    /** MD5 of the app key and the header's time, in hex. */
    public String getSign() {
        try {
            // optLong gives 0 when the header has no "t"; with key "abc" and time 1700 the hashed
            // text is "abc1700".
            String text = StatGlobal.instance.getAppKey() + StatGlobal.header.optLong("t");
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to the full 32
            // hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
