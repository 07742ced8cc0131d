/*
 * initAndSend copies the app key from StatGlobal and then writes it as "k" into the header it is
 * given. A later setAppKey is not seen until initAndSend runs again, and a null key makes org.json
 * remove "k".
 */
package sdk.exposure.tracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts the app key into the header of each payload. */
public class StatSender {

    public String appKey;

    /** Takes the key the app gave, then fills the header with it. */
    public void initAndSend(Context context, JSONObject header) {
        appKey = StatGlobal.instance.getAppKey();
        sendData(context, header);
    }

    public void sendData(Context context, JSONObject header) {
        try {
            header.put("k", appKey);
        } catch (JSONException e) {
        }
    }
}
