/* Stand-in for okhttputils' GetBuilder: URL plus query parameters in insertion order (not the library's code). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Offers no header, tag or id setters, unlike the library's GetBuilder, so a GET built here never
 * carries extra headers.
 */
public class GetBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A repeated key overwrites; a null value is sent as the text "null". */
    public GetBuilder addParams(String key, String val) {
        params.put(key, String.valueOf(val));
        return this;
    }

    /** The path is kept exactly as given (HttpUrl keeps "//"); parameters are percent-encoded into the query. */
    public RequestCall build() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(b.build()).get().build());
    }
}
