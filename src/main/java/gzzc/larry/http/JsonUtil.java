/*
 * All three methods share one Gson instance. Gson is thread-safe, so the methods can be called
 * from any thread.
 */
package gzzc.larry.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON conversion with Gson: JSON keys are the field names, unknown keys are ignored and null fields
 * are left out. A list comes back as Gson's mutable ArrayList, because callers remove the rows they
 * already have.
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T getObject(String json, Class<T> cls) {
        // A null or empty json gives null rather than an exception. Malformed JSON throws
        // JsonSyntaxException.
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> getObjectlist(String json, Class<T> cls) {
        // getParameterized builds the type List<cls> at runtime, because the generic T cannot be
        // named in a class literal.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String createJsonString(Object o) {
        return GSON.toJson(o);
    }
}
