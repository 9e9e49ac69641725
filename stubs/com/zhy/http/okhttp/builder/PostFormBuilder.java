/* Stand-in for okhttputils' PostFormBuilder: a multipart form POST with the added files (not the library's code). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, String.valueOf(val));
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        // The body is always multipart, even when no file was added; the library sends a
        // URL-encoded form in that case.
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            mb.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Object[] f : files) {
            String type = URLConnection.guessContentTypeFromName((String) f[1]);
            MediaType mt = MediaType.parse(type != null ? type : "application/octet-stream");
            mb.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(mt, (File) f[2]));
        }
        return new RequestCall(new Request.Builder().url(url).post(mb.build()).build());
    }
}
