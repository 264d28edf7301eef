package cn.jpush.android.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageUtils {

    static boolean isValidUrl(String url) {
        // Only http and https urls pass. File paths, null and empty strings do not.
        return URLUtil.isNetworkUrl(url);
    }

    // True when the message asks for the network and a network of its type (0: any) is up.
    static boolean isNetworkAllowed(boolean checkNetwork, int networkType, Context context) {
        // A message that does not ask for the network gets false here, not "any network".
        if (!checkNetwork) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && (networkType == 0 || info.getType() == networkType);
    }

    // The object under the key, or the JSON text under it parsed; null where there is neither.
    static JSONObject getJsonObject(Context context, String msgId, JSONObject json, String key) {
        JSONObject value = json.optJSONObject(key);
        // optString gives "" for a missing key, so an absent key skips parsing and the method
        // returns null.
        if (value == null && !StringUtils.isEmpty(json.optString(key))) {
            try {
                value = new JSONObject(json.optString(key));
            } catch (JSONException exception) {
                // Text that does not parse is reported with code 996, and null is returned.
                ServiceInterface.reportStatus(msgId, 996, context);
            }
        }
        return value;
    }
}
