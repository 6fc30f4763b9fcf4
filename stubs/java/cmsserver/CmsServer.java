// Stand-in for the app's CMS server (which this machine lacks): serves the app's JSON API
// and wap pages, computed on every request from the data in stubs/cms-data.json.
package cmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.*;

public final class CmsServer {
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    private static HttpServer server;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static JsonObject data;
    private static byte[] png;

    private CmsServer() {}

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            String path = System.getProperty("cms.data", "stubs/cms-data.json");
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, 0x808080); // solid grey placeholder
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            png = bytes.toByteArray();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "cms-server"); t.setDaemon(true); return t; });
            server.setExecutor(pool);
            server.createContext("/", CmsServer::handle);
            pool.submit(server::start).get(); // the dispatcher thread inherits daemon status from the thread starting it
        } catch (BindException e) { // port taken: another instance is already serving
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException("CMS stand-in failed to start", e);
        }
    }

    /**
     * Stops serving, so that requests fail until the next start.
     */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /**
     * The path and query of each request served so far, oldest first.
     */
    public static List<String> requests() {
        return requests;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18231);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            requests.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", utf8("method not allowed"));
            } else if (path.startsWith("/image/")) {
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/media/")) {
                String html = wap(path, q);
                send(ex, html == null ? 404 : 200, HTML, utf8(html == null ? "<p>Not found</p>" : html));
            } else {
                JsonElement json = api(path, q, base);
                send(ex, json == null ? 404 : 200, JSON, utf8(json == null ? "{\"error\":\"not found\"}" : json.toString()));
            }
        } catch (RuntimeException e) { // IllegalArgumentException: bad number, %-escape or search type
            boolean bad = e instanceof IllegalArgumentException;
            send(ex, bad ? 400 : 500, JSON, utf8("{\"error\":\"" + (bad ? "bad request" : e.getClass().getSimpleName()) + "\"}"));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    // ---- JSON API ----

    private static JsonElement api(String path, Map<String, String> q, String base) {
        Set<Integer> subs = subscriptions(q.get("memberid"));
        String kw = q.get("keyword"), type = q.getOrDefault("type", "");
        List<JsonObject> out = new ArrayList<>();
        switch (path) {
            case "/api/platform/home":
                JsonObject s = data.getAsJsonObject("slides"), slide = copy(s, "qtime"), home = new JsonObject();
                JsonArray lists = new JsonArray();
                for (JsonElement id : s.getAsJsonArray("contentids")) {
                    JsonObject a = find("articles", "contentid", id.getAsString());
                    if (a != null) lists.add(article(a, base));
                }
                slide.add("lists", lists);
                for (JsonObject a : newest("articles")) out.add(article(a, base));
                home.add("hotlist", hot(base, subs));
                home.add("slide", slide);
                home.add("list", page(out, q));
                return home;
            case "/api/platform/hot":
                return hot(base, subs);
            case "/api/platform/subscribe":
                for (JsonObject a : newest("articles")) if (subs.contains(a.get("accountid").getAsInt())) out.add(article(a, base));
                return page(out, q);
            case "/api/platform/search":
                if (type.equals("account")) {
                    for (JsonObject a : list("accounts")) if (matches(kw, a, "name", "description")) out.add(account(a, base, subs));
                } else if (type.equals("content")) {
                    for (JsonObject a : newest("articles")) if (matches(kw, a, "title", "summary")) out.add(article(a, base));
                } else if (type.equals("faq")) {
                    for (JsonObject f : newest("faqs")) if (matches(kw, f, "question", "answer")) out.add(faq(f));
                } else throw new IllegalArgumentException("search type " + type);
                return page(out, q);
            case "/api/oa/accounts": // type is accepted and ignored
                for (JsonObject a : list("accounts"))
                    if (is(q.get("areaid"), a, "areaid") && matches(kw, a, "name", "description")) out.add(account(a, base, subs));
                return page(out, q);
            case "/api/oa/faq": // memberid and type are accepted and ignored
                for (JsonObject f : newest("faqs"))
                    if (is(q.get("accountid"), f, "accountid") && matches(kw, f, "question", "answer")) out.add(faq(f));
                return page(out, q);
            default:
                return null;
        }
    }

    private static JsonObject hot(String base, Set<Integer> subs) {
        Map<Integer, Integer> pv = pvByAccount();
        List<JsonObject> ranked = new ArrayList<>(), byDate = newest("articles");
        for (JsonObject a : list("accounts")) if (pv.containsKey(a.get("accountid").getAsInt())) ranked.add(a);
        ranked.sort(Comparator.comparing((JsonObject a) -> -pv.get(a.get("accountid").getAsInt()))
                .thenComparing(a -> a.get("accountid").getAsInt()));
        JsonArray top = new JsonArray();
        for (JsonObject a : ranked.subList(0, Math.min(10, ranked.size()))) top.add(account(a, base, subs));
        JsonObject r = new JsonObject();
        r.addProperty("range", byDate.isEmpty() ? "No reads yet" : "Reads from " + day(byDate.get(byDate.size() - 1)) + " to " + day(byDate.get(0)));
        r.add("list", top);
        return r;
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int page = Math.max(1, num(q.get("page"), 1)), size = Math.max(1, num(q.get("pagesize"), 20));
        long from = (long) (page - 1) * size, to = Math.min(items.size(), from + size);
        JsonArray slice = new JsonArray();
        for (long i = from; i < to; i++) slice.add(items.get((int) i));
        JsonObject r = new JsonObject();
        r.add("data", slice);
        r.addProperty("nextpage", to < items.size());
        return r;
    }

    private static JsonObject article(JsonObject a, String base) {
        JsonObject r = copy(a, "contentid", "title", "summary");
        r.addProperty("thumb", base + "/image/article/" + str(a, "contentid") + ".png");
        r.add("accountid", a.get("accountid"));
        r.addProperty("account_name", accountName(a));
        r.addProperty("avatar", base + "/image/account/" + str(a, "accountid") + ".png");
        r.add("published", a.get("published"));
        r.add("pv", a.get("pv"));
        return r;
    }

    private static JsonObject account(JsonObject a, String base, Set<Integer> subs) {
        int id = a.get("accountid").getAsInt();
        JsonObject r = copy(a, "accountid", "name", "description", "areaid");
        r.addProperty("avatar", base + "/image/account/" + id + ".png");
        r.addProperty("pv", pvByAccount().getOrDefault(id, 0));
        r.addProperty("issubscribe", subs.contains(id));
        return r;
    }

    private static JsonObject faq(JsonObject f) {
        JsonObject r = copy(f, "faqid", "question", "answer", "accountid");
        r.addProperty("account_name", accountName(f));
        r.add("published", f.get("published"));
        return r;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, from.get(k));
        return r;
    }

    // ---- wap pages ----

    private static String wap(String path, Map<String, String> q) {
        if (path.equals("/media/index")) {
            String member = q.get("memberid"), site = q.get("siteid");
            return html(tag("h1", "Join the public platform") + tag("p", empty(member) ? "Please log in to join the platform."
                    : "Member " + member + " joining site " + (empty(site) ? "default" : site)));
        } else if (path.equals("/media/account")) {
            JsonObject a = find("accounts", "accountid", q.get("accountid"));
            if (a == null) return null;
            StringBuilder titles = new StringBuilder();
            for (JsonObject art : newest("articles")) if (is(str(a, "accountid"), art, "accountid")) titles.append(tag("li", str(art, "title")));
            return html(tag("h1", str(a, "name")) + tag("p", str(a, "description")) + "<ul>" + titles + "</ul>");
        } else if (path.equals("/media/article")) {
            JsonObject a = find("articles", "contentid", q.get("contentid"));
            return a == null ? null : html(tag("h1", str(a, "title")) + tag("p", accountName(a) + " - " + str(a, "published"))
                    + tag("p", str(a, "summary")) + tag("p", "Reads: " + str(a, "pv")));
        } else if (path.equals("/media/faq")) {
            JsonObject f = find("faqs", "faqid", q.get("faqid"));
            return f == null ? null : html(tag("h1", str(f, "question")) + tag("p", str(f, "answer")));
        }
        return null;
    }

    private static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>CMS</title></head><body>" + body + "</body></html>";
    }

    private static String tag(String t, String text) {
        return "<" + t + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + t + ">";
    }

    // ---- data helpers ----

    private static List<JsonObject> list(String key) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) r.add(e.getAsJsonObject());
        return r;
    }

    private static List<JsonObject> newest(String key) { // "yyyy-MM-dd HH:mm" sorts as text
        List<JsonObject> r = list(key);
        r.sort(Comparator.comparing((JsonObject o) -> str(o, "published")).reversed());
        return r;
    }

    private static JsonObject find(String key, String field, String value) {
        if (empty(value)) return null;
        for (JsonObject o : list(key)) if (str(o, field).equals(value)) return o;
        return null;
    }

    private static String accountName(JsonObject item) {
        JsonObject acc = find("accounts", "accountid", str(item, "accountid"));
        return acc == null ? "" : str(acc, "name");
    }

    private static Map<Integer, Integer> pvByAccount() {
        Map<Integer, Integer> pv = new HashMap<>();
        for (JsonObject a : list("articles")) pv.merge(a.get("accountid").getAsInt(), a.get("pv").getAsInt(), Integer::sum);
        return pv;
    }

    private static Set<Integer> subscriptions(String memberid) { // unknown or absent member: none
        Set<Integer> r = new HashSet<>();
        JsonArray ids = empty(memberid) ? null : data.getAsJsonObject("members").getAsJsonArray(memberid);
        if (ids != null) for (JsonElement e : ids) r.add(e.getAsInt());
        return r;
    }

    private static boolean matches(String keyword, JsonObject o, String... fields) {
        if (empty(keyword)) return true;
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : fields) if (str(o, f).toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    /** An absent or empty filter value matches everything. */
    private static boolean is(String want, JsonObject o, String field) { return empty(want) || want.equals(str(o, field)); }
    private static int num(String s, int def) { return empty(s) ? def : Integer.parseInt(s.trim()); }
    private static boolean empty(String s) { return s == null || s.isEmpty(); }
    private static String str(JsonObject o, String k) { return o.get(k).getAsString(); }
    private static String day(JsonObject o) { return str(o, "published").substring(0, 10); }
    private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
