package gzzc.larry.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversion with Gson: JSON keys are the field names, unknown keys are ignored and null fields
 * are left out. Bad input never throws: getObject gives null and getObjectlist an empty list.
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always returns a new mutable list, because callers remove the rows they already have.
     */
    public static <T> List<T> getObjectlist(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            List<T> parsed = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String createJsonString(Object o) {
        return GSON.toJson(o);
    }
}
