/*
 * Stand-in for the app's backend (the real server can't be had), written for the tests and the launcher.
 * An in-memory HTTP server (the JDK's com.sun.net.httpserver plus Gson) that answers every endpoint of
 * gzzc.larry.http.OkHttp with the replies the app reads, seeded from the class path resource
 * /appserver/seed.json (dishes, nutrition, sports, the type dictionaries, tips, the version).
 * It answers any Host: the app's URLs stay as written and the JVM proxy settings route them here,
 * so request lines carry absolute URIs ("GET http://app-server.example//X!y.do"); one or two leading slashes
 * both work there. (A relative request line starting with "//" is refused by the JDK server before any handler.)
 */
package appserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Turns each request into a path plus one parameter map (query string and multipart fields merged)
 * and a map of uploaded files, then sends image paths to stored or generated PNGs, two paths to
 * HTML pages, and every other path to api. api picks a handler by the action name; unknown actions
 * give 404, and a RuntimeException in any handler gives 500 with the exception text. Handlers read
 * and change the shared maps: members by tagID, records and their detail rows linked by eatID or
 * recordID, dated weights, and one plan per member. api, image and the test accessors are
 * synchronized on the instance, so the pool threads and tests do not interleave. Whenever a
 * profile or newest weight changes, derive recomputes BMI and the energies that plan, tips and
 * showRecord read. Tests call start, port and stop, and the accessors return deep copies.
 */
public class AppServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern ABSOLUTE = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*");
    private static final String IMAGES = "/upload/images/";
    private static final String[] USER_FIELDS = {"account", "userName", "sex", "birthday", "mobile", "email",
            "height", "weight", "BMI", "photo", "MrEnergy", "JcEnergy", "sportsType"};
    private static final String[] EAT_RECORD = {"tagID", "memberID", "eatDate", "energy", "mrEnergy"};
    private static final String[] EAT_DISH = {"tagID", "eatID", "dishID", "quantity"};
    private static final String[] SPORT_RECORD = {"tagID", "memberID", "sportDate", "energy", "steps", "autoSteps", "jcEnergy"};
    private static final String[] SPORT_DETAIL = {"tagID", "recordID", "sportsID", "quantity"};
    private static final Set<String> NUMERIC = Set.of("energy", "mrEnergy", "steps", "autoSteps", "jcEnergy", "quantity");
    /** kcal in one kg of body weight change, the usual rule of thumb for weight plans. */
    private static final double KCAL_PER_KG = 7700;

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject seed;
    private final Set<String> seededImages = new HashSet<>();

    private final Map<String, JsonObject> members = new LinkedHashMap<>();        // tagID -> User
    private final Map<String, String> passwords = new HashMap<>();                // tagID -> password
    private final Map<String, String> unionids = new HashMap<>();                 // WeChat unionid -> tagID
    private final Map<String, int[]> counters = new HashMap<>();                  // tagID -> {logins, shares}
    private final Map<String, JsonObject> eatRecords = new LinkedHashMap<>();     // by tagID
    private final Map<String, JsonObject> eatDishes = new LinkedHashMap<>();
    private final Map<String, JsonObject> sportRecords = new LinkedHashMap<>();
    private final Map<String, JsonObject> sportDetails = new LinkedHashMap<>();
    private final Map<String, TreeMap<String, String>> weights = new HashMap<>(); // tagID -> date -> kg
    private final Map<String, JsonObject> plans = new HashMap<>();                // tagID -> weight plan
    private final Map<String, byte[]> images = new HashMap<>();                   // uploaded and generated images
    private int uploadCount;

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private AppServer(int port) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/seed.json")) {
            if (in == null) throw new IOException("resource /appserver/seed.json not found");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String list : new String[]{"dishes", "sports"}) {
            seed.getAsJsonArray(list).forEach(e -> seededImages.add(str(e.getAsJsonObject(), "imgFile")));
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---- read accessors for tests ----

    /** A copy of the member with this account, or null. */
    public synchronized JsonObject member(String account) {
        JsonObject u = byAccount(account);
        return u == null ? null : u.deepCopy();
    }

    /** How many WeChat shares the member has reported (updateShareInfo). */
    public synchronized int shares(String memberID) {
        return counters.getOrDefault(memberID, new int[2])[1];
    }

    /** Copies of the dishes of the member's eat record on that date. */
    public synchronized JsonArray eatDishes(String memberID, String date) {
        JsonObject r = recordOf(eatRecords, "eatDate", memberID, date);
        return r == null ? new JsonArray() : children(eatDishes, "eatID", str(r, "tagID"));
    }

    /** Copies of the details of the member's sport record on that date. */
    public synchronized JsonArray sportDetails(String memberID, String date) {
        JsonObject r = recordOf(sportRecords, "sportDate", memberID, date);
        return r == null ? new JsonArray() : children(sportDetails, "recordID", str(r, "tagID"));
    }

    /** A copy of the member's eat (true) or sport (false) record on that date, or null. */
    public synchronized JsonObject record(boolean eat, String memberID, String date) {
        JsonObject r = recordOf(eat ? eatRecords : sportRecords, eat ? "eatDate" : "sportDate", memberID, date);
        return r == null ? null : r.deepCopy();
    }

    /** Copies of the member's weight records ({recordDate, weight}), oldest first. */
    public synchronized JsonArray weightRecords(String memberID) {
        return weightRecords(memberID, "", "");
    }

    /** A copy of the member's weight plan, or null. */
    public synchronized JsonObject weightPlan(String memberID) {
        return plans.containsKey(memberID) ? plans.get(memberID).deepCopy() : null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            Matcher m = ABSOLUTE.matcher(raw);
            if (m.find()) raw = raw.substring(m.end());      // proxy-style request line: drop scheme and host
            int q = raw.indexOf('?');
            String path = decode(q < 0 ? raw : raw.substring(0, q)).replaceFirst("^/+", "/");
            if (!path.startsWith("/")) path = "/" + path;
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (q >= 0) parseQuery(raw.substring(q + 1), params);
            if ("POST".equals(ex.getRequestMethod())) {   // the avatar upload and the password forms: multipart
                parseMultipart(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"), params, files);
            }
            if (path.startsWith(IMAGES)) {
                byte[] img = image(path.substring(IMAGES.length()));
                if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg", img);
            } else if (path.equals("/advice.html") || path.equals("/about.jsp")) {
                send(ex, 200, "text/html;charset=UTF-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = api(path.substring(1), params, files);
                if (json == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String query, Map<String, String> out) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;  // closing delimiter
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) files.put(name.group(1), content);
                else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Uploaded images as stored; seeded dish and sport images drawn as a solid colour derived from the name. */
    private synchronized byte[] image(String name) {
        byte[] img = images.get(name);
        if (img != null || !seededImages.contains(name)) return img;
        BufferedImage bi = new BufferedImage(140, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.92f));
        g.fillRect(0, 0, 140, 140);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(bi, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    private String page(String path) {
        String title = path.equals("/about.jsp") ? "关于我们" : "营养建议";
        StringBuilder tips = new StringBuilder("<ul>");   // the advice page lists the seeded tips
        seed.getAsJsonArray("tips").forEach(t -> tips.append("<li>").append(str(t.getAsJsonObject(), "tip")).append("</li>"));
        String body = path.equals("/about.jsp")
                ? "<p>膳食、运动与体重日记，帮助您管理每天的能量摄入与消耗。</p><p>当前版本："
                + str(seed.getAsJsonObject("version"), "version") + "</p>"
                : tips.append("</ul>").toString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---- API ----

    private synchronized String api(String action, Map<String, String> p, Map<String, byte[]> files) {
        JsonObject reply = switch (action) {
            case "LoginAppAction!login.do" -> login(p);
            case "LoginAppAction!register.do" -> register(p);
            case "LoginAppAction!weixinRegister.do" -> weixinRegister(p);
            case "LoginAppAction!updateMember.do" -> updateMember(p);
            case "LoginAppAction!queryMemberInfo.do" -> members.containsKey(arg(p, "memberID"))
                    ? ok(members.get(arg(p, "memberID")).deepCopy()) : fail("账号不存在");
            case "LoginAppAction!updatePassword.do" -> updatePassword(p);
            case "LoginAppAction!getPassword.do" -> byAccount(arg(p, "account")) == null ? fail("账号不存在") : ok(null);
            case "LoginAppAction!updatePhotoAndroid.do" -> updatePhoto(p, files);
            case "LoginAppAction!showRecord.do" -> showRecord(p);
            case "LoginAppAction!updateLoginInfo.do" -> count(arg(p, "memberID"), 0);
            case "LoginAppAction!updateShareInfo.do" -> count(arg(p, "memberID"), 1);
            case "DishAppAction!queryTodayRecord.do" -> queryTodayRecord(p);
            case "DishAppAction!queryAppEatRecord.do" -> queryRecords(p, true);
            case "SportAppAction!queryAppSportRecordList.do" -> queryRecords(p, false);
            case "DishAppAction!queryAppDish.do" -> ok(seed.getAsJsonArray("dishes").deepCopy());
            case "SportAppAction!queryAppSports.do" -> ok(seed.getAsJsonArray("sports").deepCopy());
            case "DishAppAction!saveAppEatRecord.do" -> saveRecords(p, true);
            case "SportAppAction!saveAppSportRecord.do" -> saveRecords(p, false);
            case "DictAppAction!queryXtglList.do" -> ok(dictionary(arg(p, "name"), "dishNutrition"));
            case "DictAppAction!queryDictList.do" -> ok(dictionary(arg(p, "name"), "dishType", "sportType"));
            case "DictAppAction!queryTip.do" -> ok(obj("tip", str(seed.getAsJsonObject("tipTypes"), arg(p, "tipType"))));
            case "VersionAppAction!queryAppVersionNumber.do" -> ok(seed.getAsJsonObject("version").deepCopy());
            case "WeightRecordAppAction!saveWeightRecord.do" -> saveWeightRecord(p);
            case "WeightRecordAppAction!queryWeightRecordList.do" -> !members.containsKey(arg(p, "memberID"))
                    ? fail("账号不存在") : ok(obj("weightRecord", weightRecords(arg(p, "memberID"), arg(p, "beginDate"), arg(p, "endDate"))));
            case "WeightPlanAppAction!saveWeightPlan.do" -> saveWeightPlan(p);
            case "WeightPlanAppAction!queryWeightPlanList.do" -> queryWeightPlanList(p);
            case "WeightPlanAppAction!delWeightPlan.do" -> delWeightPlan(arg(p, "memberID"));
            default -> null;
        };
        if (reply == null) return null;
        return GSON.toJson(reply);
    }

    /** An object from key/value pairs (String, Number or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** A copy of the object with one more member. */
    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        JsonObject copy = o.deepCopy();
        copy.add(key, value);
        return copy;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("error", "");
        if (data != null) o.add("data", data);
        return o;
    }

    /** A business error: success stays true (false only reaches OnFail, which most screens ignore). */
    private static JsonObject fail(String error) {
        JsonObject o = ok(null);
        o.addProperty("error", error);
        return o;
    }

    // ---- accounts ----

    private JsonObject login(Map<String, String> p) {
        JsonObject u = byAccount(arg(p, "account"));
        if (u == null || !arg(p, "password").equals(passwords.get(str(u, "tagID")))) return fail("用户名或密码错误");
        return ok(u.deepCopy());
    }

    private JsonObject register(Map<String, String> p) {
        String account = arg(p, "account");
        String pwd = arg(p, "newPwd");
        if (account.isEmpty() || pwd.isEmpty()) return fail("账号和密码不能为空");
        if (!pwd.equals(arg(p, "oldPwd"))) return fail("两次输入的密码不一致");
        if (account.startsWith("wx_")) return fail("账号不能以wx_开头");
        if (byAccount(account) != null) return fail("该账号已存在");
        JsonObject u = newMember(account, arg(p, "userName"), arg(p, "email"));
        passwords.put(str(u, "tagID"), pwd);
        return ok(u.deepCopy());
    }

    /** Finds or creates the member by unionid; sex stays absent until a profile is saved (the app's first-login signal). */
    private JsonObject weixinRegister(Map<String, String> p) {
        String unionid = arg(p, "unionid");
        if (unionid.isEmpty()) return fail("微信授权信息不完整");
        JsonObject u = members.get(unionids.get(unionid));
        if (u == null) {
            u = newMember("wx_" + unionid, arg(p, "nickname"), "");
            u.remove("sex");
            unionids.put(unionid, str(u, "tagID"));
        }
        return ok(u.deepCopy());
    }

    private JsonObject updateMember(Map<String, String> p) {
        JsonObject u = members.get(arg(p, "uid"));
        if (u == null) return fail("账号不存在");
        if (!arg(p, "userName").isEmpty()) u.addProperty("userName", arg(p, "userName"));
        if (arg(p, "sex").matches("[12]")) u.addProperty("sex", arg(p, "sex"));
        if (arg(p, "sportsType").matches("[123]")) u.addProperty("sportsType", arg(p, "sportsType"));
        if (date(arg(p, "birthday")) != null) u.addProperty("birthday", arg(p, "birthday"));
        for (String k : new String[]{"mobile", "email"}) {
            if (p.containsKey(k)) u.addProperty(k, arg(p, k));
        }
        if (num(arg(p, "height")) > 0) u.addProperty("height", arg(p, "height"));
        String kg = arg(p, "weight");
        if (num(kg) > 0 && num(kg) != num(str(u, "weight"))) {
            weight(u, LocalDate.now().toString(), kg);   // a new weight counts as today's weight record
        }
        derive(u);   // the BMI param is the client's stale copy: ignored
        return ok(u.deepCopy());
    }

    private JsonObject updatePassword(Map<String, String> p) {
        String id = arg(p, "uid");
        if (!members.containsKey(id)) return fail("账号不存在");
        if (!arg(p, "oldPwd").equals(passwords.get(id))) return fail("原密码错误");
        if (arg(p, "newPwd").isEmpty()) return fail("新密码不能为空");
        passwords.put(id, arg(p, "newPwd"));
        return ok(null);
    }

    private JsonObject updatePhoto(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject u = members.get(arg(p, "uid"));
        byte[] img = files.get("img");
        if (u == null) return fail("账号不存在");
        if (img == null || img.length == 0) return fail("没有收到图片");
        String name = "head_" + str(u, "tagID") + "_" + (++uploadCount) + ".jpg";   // the app sends head.jpg
        images.put(name, img);
        u.addProperty("photo", IMAGES.substring(1) + name);
        return ok(obj("photo", str(u, "photo")));
    }

    private JsonObject count(String memberID, int which) {
        if (!members.containsKey(memberID)) return fail("账号不存在");
        counters.computeIfAbsent(memberID, k -> new int[2])[which]++;
        return ok(null);
    }

    private JsonObject newMember(String account, String userName, String email) {
        JsonObject u = new JsonObject();
        u.addProperty("tagID", uuid());
        for (String k : USER_FIELDS) u.addProperty(k, "");
        u.addProperty("account", account);
        u.addProperty("userName", userName);
        u.addProperty("email", email);
        derive(u);
        members.put(str(u, "tagID"), u);
        return u;
    }

    private JsonObject byAccount(String account) {
        for (JsonObject u : members.values()) {
            if (!account.isEmpty() && account.equals(str(u, "account"))) return u;
        }
        return null;
    }

    /**
     * Recomputes BMI = kg / m² (one decimal) and the energy needs from the profile.
     * JcEnergy (基础代谢) is the Mifflin-St Jeor resting metabolic rate (Mifflin et al., Am J Clin Nutr 1990):
     * 10 × kg + 6.25 × cm − 5 × age + 5 for men, − 161 for women.
     * MrEnergy (daily intake target) = that rate × the physical activity level of the Chinese DRIs (2013) for the
     * labour level: light ("3") 1.50, medium ("2") 1.75, heavy ("1") 2.00; an unset level counts as light.
     * Until sex, birthday, height and weight are all known both energies are "0" and BMI is "0" without height/weight.
     */
    private static void derive(JsonObject u) {
        double cm = num(str(u, "height"));
        double kg = num(str(u, "weight"));
        u.addProperty("BMI", cm > 0 && kg > 0 ? fmt1(kg / Math.pow(cm / 100, 2)) : "0");
        LocalDate birthday = date(str(u, "birthday"));
        String sex = str(u, "sex");
        if (cm > 0 && kg > 0 && birthday != null && sex.matches("[12]")) {
            int age = Math.max(0, Period.between(birthday, LocalDate.now()).getYears());
            double bmr = 10 * kg + 6.25 * cm - 5 * age + (sex.equals("1") ? 5 : -161);
            String labour = str(u, "sportsType");
            double pal = labour.equals("1") ? 2.0 : labour.equals("2") ? 1.75 : 1.5;
            u.addProperty("JcEnergy", String.valueOf(Math.round(bmr)));
            u.addProperty("MrEnergy", String.valueOf(Math.round(bmr * pal)));
        } else {
            u.addProperty("JcEnergy", "0");
            u.addProperty("MrEnergy", "0");
        }
    }

    // ---- eat and sport records ----

    /** Upserts records and details by tagID; a detail with quantity "-1" is deleted; empty tagIDs are skipped. */
    private JsonObject saveRecords(Map<String, String> p, boolean eat) {
        JsonObject data;
        try {
            data = JsonParser.parseString(arg(p, "data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("数据格式错误");
        }
        merge(data.get(eat ? "eatRecord" : "sportRecord"), eat ? eatRecords : sportRecords,
                eat ? EAT_RECORD : SPORT_RECORD, false);
        merge(data.get(eat ? "eatDish" : "sportDetail"), eat ? eatDishes : sportDetails,
                eat ? EAT_DISH : SPORT_DETAIL, true);
        return ok(null);
    }

    private static void merge(JsonElement list, Map<String, JsonObject> store, String[] keys, boolean detail) {
        if (list == null || !list.isJsonArray()) return;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject in = new JsonObject();
            for (String k : keys) {
                JsonElement v = e.getAsJsonObject().get(k);
                if (v != null && v.isJsonPrimitive()) in.addProperty(k, v.getAsString());
            }
            String tag = str(in, "tagID");
            if (tag.isEmpty()) continue;
            if (detail && str(in, "quantity").equals("-1")) {
                store.remove(tag);
                continue;
            }
            JsonObject cur = store.get(tag);
            if (cur == null) {
                for (String k : keys) {
                    if (!in.has(k)) in.addProperty(k, NUMERIC.contains(k) ? "0" : "");
                }
                store.put(tag, in);
            } else {
                for (String k : in.keySet()) cur.add(k, in.get(k));
            }
        }
    }

    private JsonObject queryRecords(Map<String, String> p, boolean eat) {
        String id = arg(p, "uid");
        String from = arg(p, "beginTime");
        String to = arg(p, "endTime");
        JsonArray records = new JsonArray();
        JsonArray details = new JsonArray();
        for (JsonObject r : (eat ? eatRecords : sportRecords).values()) {
            String d = str(r, eat ? "eatDate" : "sportDate");
            if (!str(r, "memberID").equals(id) || (!from.isEmpty() && d.compareTo(from) < 0)
                    || (!to.isEmpty() && d.compareTo(to) > 0)) continue;
            records.add(r.deepCopy());
            details.addAll(children(eat ? eatDishes : sportDetails, eat ? "eatID" : "recordID", str(r, "tagID")));
        }
        JsonObject data = new JsonObject();
        data.add(eat ? "eatRecord" : "sportRecord", records);
        data.add(eat ? "eatDish" : "sportDetail", details);
        if (eat) {
            JsonObject plan = activePlan(id, to.isEmpty() ? LocalDate.now().toString() : to);
            data.addProperty("planEnergy", String.valueOf(signedPlanEnergy(plan)));
        }
        return ok(data);
    }

    private static JsonObject recordOf(Map<String, JsonObject> store, String dateKey, String memberID, String date) {
        for (JsonObject r : store.values()) {
            if (str(r, "memberID").equals(memberID) && str(r, dateKey).equals(date)) return r;
        }
        return null;
    }

    private static JsonArray children(Map<String, JsonObject> store, String parentKey, String parentID) {
        JsonArray out = new JsonArray();
        for (JsonObject d : store.values()) {
            if (str(d, parentKey).equals(parentID)) out.add(d.deepCopy());
        }
        return out;
    }

    // ---- today's record, plan values, tips ----

    private JsonObject queryTodayRecord(Map<String, String> p) {
        String id = arg(p, "memberID");
        String date = date(arg(p, "date")) == null ? LocalDate.now().toString() : arg(p, "date");
        JsonObject data = obj("plan", plan(members.get(id), id, date));
        JsonObject eat = recordOf(eatRecords, "eatDate", id, date);
        if (eat != null) data.add("eat", with(eat, "eatDish", eatDishes(id, date)));
        JsonObject sport = recordOf(sportRecords, "sportDate", id, date);
        if (sport != null) data.add("sport", with(sport, "sportDetail", sportDetails(id, date)));
        return ok(data);
    }

    private JsonObject plan(JsonObject u, String id, String date) {
        JsonObject wp = activePlan(id, date);
        JsonObject plan = obj("planType", wp == null ? 0 : wp.get("planType").getAsInt(),
                "energy", wp == null ? 0 : planEnergy(wp));
        if (wp != null) {
            for (String k : new String[]{"beginDate", "endDate", "weight", "weeks"}) plan.add(k, wp.get(k));
        }
        plan.addProperty("share", share(id, wp));
        String hint = "";
        JsonObject eat = recordOf(eatRecords, "eatDate", id, date);
        if (u != null && eat != null) {
            long target = Math.round(num(str(u, "MrEnergy"))) + signedPlanEnergy(wp);
            long over = Math.round(num(str(eat, "energy"))) - target;
            if (target > 0 && over > 0) hint = "今日摄入已超出目标" + over + "千卡，适当运动一下吧";
        }
        plan.addProperty("hint", hint);
        plan.addProperty("isShowWeight", u != null && !weights.getOrDefault(id, new TreeMap<>()).containsKey(date));
        plan.add("tips", tips(u));
        return plan;
    }

    /** The member's plan if the date falls within beginDate..endDate. */
    private JsonObject activePlan(String id, String date) {
        JsonObject wp = plans.get(id);
        if (wp == null || date.compareTo(str(wp, "beginDate")) < 0 || date.compareTo(str(wp, "endDate")) > 0) return null;
        return wp;
    }

    /** Daily kcal difference for the plan: kg change × 7700 kcal spread over weeks × 7 days, rounded. */
    private static int planEnergy(JsonObject wp) {
        return (int) Math.round(num(str(wp, "weight")) * KCAL_PER_KG / (wp.get("weeks").getAsInt() * 7));
    }

    /** + for a gain plan (2), − for a loss plan (1), 0 without a plan. */
    private static int signedPlanEnergy(JsonObject wp) {
        if (wp == null) return 0;
        return wp.get("planType").getAsInt() == 2 ? planEnergy(wp) : -planEnergy(wp);
    }

    /** Share text once the plan shows progress: the latest weight record since the plan began vs. the begin weight. */
    private String share(String id, JsonObject wp) {
        TreeMap<String, String> w = weights.get(id);
        if (wp == null || w == null || w.isEmpty() || w.lastKey().compareTo(str(wp, "beginDate")) < 0) return "";
        double change = num(w.lastEntry().getValue()) - num(str(wp, "beginWeight"));
        boolean lose = wp.get("planType").getAsInt() == 1;
        if (lose) change = -change;
        if (change < 0.1) return "";
        return "我从" + str(wp, "beginDate") + "开始，已经成功" + (lose ? "减脂" : "增重") + fmt1(change) + "kg，一起来吧！";
    }

    /**
     * General tips (level 0) plus the tip for the member's BMI class (Chinese adult standard WS/T 428-2013):
     * level 1 below 18.5 (偏瘦), 2 below 24 (正常), 3 below 28 (超重), 4 from 28 (肥胖).
     */
    private JsonArray tips(JsonObject u) {
        double bmi = u == null ? 0 : num(str(u, "BMI"));
        int level = bmi <= 0 ? -1 : bmi < 18.5 ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : 4;
        JsonArray out = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("tips")) {
            int l = t.getAsJsonObject().get("level").getAsInt();
            if (l == 0 || l == level) out.add(t.deepCopy());
        }
        return out;
    }

    // ---- weekly history ----

    /**
     * The week from beginTime (Monday): list = 7 days with the kcal eaten; recordEnergy (能量囤积) = the week's
     * intake minus consumption (JcEnergy plus sport energy on each recorded day); ranking = the share of other
     * members who recorded that week and stored more energy; without a record that week the member beats no one.
     */
    private JsonObject showRecord(Map<String, String> p) {
        String id = arg(p, "uid");
        LocalDate monday = date(arg(p, "beginTime"));
        if (!members.containsKey(id)) return fail("账号不存在");
        if (monday == null) return fail("日期格式不正确");
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject r = recordOf(eatRecords, "eatDate", id, monday.plusDays(i).toString());
            list.add(obj("eatDate", monday.plusDays(i), "energy", String.valueOf(r == null ? 0 : Math.round(num(str(r, "energy"))))));
        }
        Long mine = stored(id, monday);
        int others = 0;
        int beaten = 0;
        for (String other : members.keySet()) {
            Long theirs = other.equals(id) ? null : stored(other, monday);
            if (theirs == null) continue;
            others++;
            if (mine != null && theirs > mine) beaten++;
        }
        return ok(obj("recordEnergy", String.valueOf(mine == null ? 0 : mine), "list", list,
                "ranking", "超过了" + (others == 0 ? 0 : Math.round(100.0 * beaten / others)) + "%的用户"));
    }

    /** The week's stored energy, or null if the member recorded nothing that week. */
    private Long stored(String id, LocalDate monday) {
        double jc = num(str(members.get(id), "JcEnergy"));
        double sum = 0;
        boolean recorded = false;
        for (int i = 0; i < 7; i++) {
            String d = monday.plusDays(i).toString();
            JsonObject eat = recordOf(eatRecords, "eatDate", id, d);
            JsonObject sport = recordOf(sportRecords, "sportDate", id, d);
            if (eat == null && sport == null) continue;
            recorded = true;
            double intake = eat == null ? 0 : num(str(eat, "energy"));
            // the app counts 40 kcal per 1000 automatically counted steps on top of the recorded sport energy
            double burnt = sport == null ? 0 : num(str(sport, "energy")) + num(str(sport, "autoSteps")) * 40 / 1000;
            sum += intake - jc - burnt;
        }
        return recorded ? Math.round(sum) : null;
    }

    // ---- weight records and plans ----

    private JsonObject saveWeightRecord(Map<String, String> p) {
        JsonObject u = members.get(arg(p, "memberID"));
        if (u == null) return fail("账号不存在");
        if (num(arg(p, "weight")) <= 0) return fail("体重数据不正确");
        String date = date(arg(p, "recordDate")) == null ? LocalDate.now().toString() : arg(p, "recordDate");
        weight(u, date, arg(p, "weight"));
        return ok(null);
    }

    /** One record per member and date; the latest record is the member's weight (BMI and energy follow). */
    private void weight(JsonObject u, String date, String kg) {
        TreeMap<String, String> w = weights.computeIfAbsent(str(u, "tagID"), k -> new TreeMap<>());
        w.put(date, kg);
        if (w.lastKey().equals(date)) {
            u.addProperty("weight", kg);
            derive(u);
        }
    }

    private JsonArray weightRecords(String id, String from, String to) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : weights.getOrDefault(id, new TreeMap<>()).entrySet()) {
            if ((!from.isEmpty() && e.getKey().compareTo(from) < 0) || (!to.isEmpty() && e.getKey().compareTo(to) > 0)) continue;
            out.add(obj("recordDate", e.getKey(), "weight", e.getValue()));
        }
        return out;
    }

    /** One plan per member, replaced on save: begins today at the current weight and ends weeks × 7 days later. */
    private JsonObject saveWeightPlan(Map<String, String> p) {
        JsonObject u = members.get(arg(p, "memberID"));
        if (u == null) return fail("账号不存在");
        String type = arg(p, "planType");
        int weeks = arg(p, "weeks").matches("\\d{1,3}") ? Integer.parseInt(arg(p, "weeks")) : 0;
        if (!type.matches("[12]") || weeks <= 0 || num(arg(p, "weight")) <= 0) return fail("计划参数不正确");
        if (num(str(u, "weight")) <= 0) return fail("请先填写您的体重");
        LocalDate today = LocalDate.now();
        plans.put(str(u, "tagID"), obj("planType", Integer.parseInt(type), "weight", arg(p, "weight"),
                "beginWeight", str(u, "weight"), "weeks", weeks, "beginDate", today, "endDate", today.plusWeeks(weeks)));
        return ok(null);
    }

    private JsonObject queryWeightPlanList(Map<String, String> p) {
        String id = arg(p, "memberID");
        if (!members.containsKey(id)) return fail("账号不存在");
        JsonObject wp = plans.get(id);
        if (wp == null) return ok(obj("planType", 0));
        JsonObject data = wp.deepCopy();
        data.add("weightRecord", weightRecords(id, "", ""));   // the member's whole weight curve, oldest first
        return ok(data);
    }

    private JsonObject delWeightPlan(String id) {
        if (!members.containsKey(id)) return fail("账号不存在");
        plans.remove(id);
        return ok(null);
    }

    // ---- dictionaries ----

    private JsonArray dictionary(String name, String... allowed) {
        return Arrays.asList(allowed).contains(name) ? seed.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    // ---- small helpers ----

    /** A request parameter; absent, "null" and blanks read as "". */
    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.trim().equals("null") ? "" : v.trim();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt1(double d) {
        return String.format(Locale.ROOT, "%.1f", d);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
