/*
 * Routes every later request of the app's OkHttp client through an interceptor that records it
 * and, if a registered URL fragment matches, answers it locally or fails it. watch installs the
 * interceptor, answer and restore steer it, and inUrls searches what was recorded. Requests that
 * match no fragment still go to the server.
 */
package gzzc.larry;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's requests on their way out; one can be answered with a body of choice or lost, as a broken server or network would. */
public final class Network {
    /**
     * A copy-on-write list, because the interceptor adds from the client's threads while the test
     * reads.
     */
    public final List<Request> sent = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<>());

    private Network() {
    }

    /** Sits in front of the app's client from now on (after the app has started). */
    public static Network watch() {
        Network net = new Network();
        // Builds on the client installed now, so interceptors from earlier watch calls stay in the
        // chain; the result replaces OkHttpUtils' client.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            net.sent.add(r);
            String part;
            String body;
            // Iterating a synchronizedMap's key set needs the map's lock; holding it across the
            // lookup and the get also keeps the pair consistent with concurrent answer and restore
            // calls.
            synchronized (net.answers) {
                // If several registered parts occur in one URL, which one wins depends on HashMap
                // order.
                part = net.answers.keySet().stream().filter(r.url().toString()::contains).findFirst().orElse(null);
                body = net.answers.get(part);
            }
            // A null part means nothing matched; a matched part with a null body is the
            // lost-connection case below.
            if (part == null) {
                return chain.proceed(r);
            }
            if (body == null) {
                throw new IOException("connection lost");
            }
            return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), body)).build();
        }).build());
        return net;
    }

    /** Requests whose URL holds part get this body (200), or fail as a lost connection if it is null. */
    public void answer(String part, String body) {
        answers.put(part, body);
    }

    /** Requests whose URL holds part reach the server again. */
    public void restore(String part) {
        answers.remove(part);
    }

    /** Whether any request's URL holds text. */
    public boolean inUrls(String text) {
        return sent.stream().anyMatch(r -> r.url().toString().contains(text));
    }
}
