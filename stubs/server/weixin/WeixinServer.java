/*
 * Stand-in for WeChat's sign-in service (api.weixin.qq.com can't be had here): a plain stand-in, written for the
 * launcher and the tests, that answers only the two GETs WXEntryActivity makes, from the parameters it is sent:
 *   /sns/oauth2/access_token?code=C  ->  access_token and openid C
 *   /sns/userinfo?openid=O           ->  nickname O, sex 1, a head image URL and unionid O
 * It serves HTTPS with the certificate for api.weixin.qq.com in weixin.p12 (password "weixin"), which the host JVM
 * trusts through javax.net.ssl.trustStore. The app's URLs stay as written: the JVM's https proxy settings point at
 * port(), a proxy that tunnels CONNECT api.weixin.qq.com:443 to that HTTPS server and refuses every other host.
 */
package weixin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeixinServer {
    private static final String HOST = "api.weixin.qq.com";
    private static final char[] PASSWORD = "weixin".toCharArray();
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private final HttpsServer https;
    private final ServerSocket proxy;

    public static WeixinServer start() {
        try {
            return new WeixinServer();
        } catch (Exception e) {
            throw new IllegalStateException("WeChat stand-in did not start", e);
        }
    }

    private WeixinServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = WeixinServer.class.getResourceAsStream("/weixin/weixin.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        // The JVM's first TLS provider, as the app's client uses (Conscrypt under Robolectric; SunJSSE dropped its handshakes).
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Every code is accepted, even a missing one, and appid, secret and grant_type are never
        // read; the real WeChat endpoint answers a bad code with an errcode, and a good one also
        // gets expires_in, refresh_token and scope, which this stub leaves out.
        https.createContext("/sns/oauth2/access_token", x -> {
            String code = query(x).get("code");
            JsonObject token = new JsonObject();
            token.addProperty("access_token", "token_" + code);
            token.addProperty("openid", code);
            answer(x, token);
        });
        // The access_token parameter is never checked and the profile is built from openid alone,
        // unlike the real userinfo call, which rejects an invalid token and also returns fields
        // such as province, city, country and privilege.
        https.createContext("/sns/userinfo", x -> {
            String openid = query(x).get("openid");
            JsonObject user = new JsonObject();
            user.addProperty("openid", openid);
            user.addProperty("nickname", openid);
            user.addProperty("sex", 1);
            user.addProperty("headimgurl", "http://wx.qlogo.cn/mmopen/" + openid + "/0");
            user.addProperty("unionid", openid);
            answer(x, user);
        });
        https.start();
        proxy = new ServerSocket(0, 50, LOOPBACK);
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The proxy's port, for https.proxyPort. */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        https.stop(0);
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> params = new HashMap<>();
        String q = x.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void answer(HttpExchange x, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One proxy connection: CONNECT api.weixin.qq.com:443 is tunnelled to the HTTPS server, anything else refused. */
    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT " + HOST + ":443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(LOOPBACK, https.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                daemon(() -> copy(server, client));
                copy(client, server);
            }
        } catch (IOException e) {
            // the app or the server hung up
        }
    }

    /** Copies one direction of the tunnel until it ends, then closes both ends. */
    private static void copy(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed the tunnel
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "weixin stand-in");
        t.setDaemon(true);
        t.start();
    }
}
