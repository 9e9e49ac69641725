/*
 * Every value lives in one private preferences file, and put and get must be called with the same
 * kind of value for a given key. Numbers and other objects are stored and read back as text, so
 * get(ctx, key, 0) returns a String that the caller has to parse.
 */
package gzzc.larry.tools;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences wrapper for the values the app stores: Boolean, a list of strings (kept as a
 * JSON array text) and text (a null value is stored as ""). get picks the kind from the default.
 */
public class SPUtils {
    private static final String FILE_NAME = "larry_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object o : (List<?>) value) {
                // Each element is stored as its String.valueOf text, so get returns a list of
                // strings whatever kind was stored.
                array.put(String.valueOf(o));
            }
            editor.putString(key, array.toString());
        } else {
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right afterwards sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof List) {
            String text = sp.getString(key, null);
            if (text == null || text.length() == 0) {
                return defaultValue;
            }
            ArrayList<String> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // Text that is not a valid JSON array gives back the default, not a partial list.
                return defaultValue;
            }
            return list;
        }
        String def = defaultValue == null ? "" : defaultValue.toString();
        return sp.getString(key, def);
    }
}
