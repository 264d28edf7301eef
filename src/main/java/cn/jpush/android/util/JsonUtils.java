/*
 * Converts org.json arrays to Java lists.
 */
package cn.jpush.android.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class JsonUtils {

    // The array's strings; none where there is no array.
    public static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        // A null array gives an empty, mutable list, never null.
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                // optString gives each element as text, so numbers and booleans come back in
                // string form.
                list.add(array.optString(index));
            }
        }
        return list;
    }
}
