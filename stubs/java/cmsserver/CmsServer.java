// Stand-in for the app's CMS server, which this machine lacks: the app's JSON API and wap pages,
// worked out on each request from stubs/cms-data.json. See stubs/ in the README.
package cmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CmsServer {
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static JsonObject data;
    private static byte[] image;

    /**
     * Serves on 127.0.0.1:port, once; a port already taken is taken to be served by another
     * instance. The data file is the property cms.data, else stubs/cms-data.json.
     */
    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("cms.data", "stubs/cms-data.json"))),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            BufferedImage grey = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) grey.setRGB(i % 16, i / 16, 0x9E9E9E);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(grey, "png", png);
            image = png.toByteArray();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "cms-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(pool);
            server.createContext("/", CmsServer::handle);
            // started from a daemon thread, so that its dispatcher is one too
            pool.submit(server::start).get();
        } catch (BindException e) {
            // served already
        } catch (Exception e) {
            throw new IllegalStateException("the CMS stand-in did not start", e);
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
     * The path and query of each request served, oldest first.
     */
    public static List<String> requests() {
        return requests;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18231);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && !kv[1].isEmpty()) q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] body = image;
        try {
            if (path.startsWith("/image/")) {
                type = "image/png";
            } else if (path.startsWith("/media/")) {
                type = "text/html; charset=utf-8";
                body = utf8(wap(path, q));
            } else {
                JsonElement json = api(path, q, "http://" + exchange.getRequestHeaders().getFirst("Host"));
                body = json == null ? null : utf8(json.toString());
            }
        } catch (NoSuchElementException e) {
            body = null;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private static JsonElement api(String path, Map<String, String> q, String base) {
        Set<Integer> subscribed = new HashSet<>();
        JsonArray ids = q.containsKey("memberid") ? data.getAsJsonObject("members").getAsJsonArray(q.get("memberid")) : null;
        for (JsonElement id : ids == null ? new JsonArray() : ids) subscribed.add(id.getAsInt());
        String keyword = q.get("keyword"), type = q.get("type");
        List<JsonObject> rows = new ArrayList<>();
        if (path.equals("/api/platform/home")) {
            JsonObject home = new JsonObject(), slide = new JsonObject();
            JsonArray slides = new JsonArray();
            for (JsonElement id : data.getAsJsonObject("slides").getAsJsonArray("contentids")) {
                slides.add(article(find("articles", "contentid", id.getAsString()), base));
            }
            slide.add("qtime", data.getAsJsonObject("slides").get("qtime"));
            slide.add("lists", slides);
            for (JsonObject a : newest("articles")) rows.add(article(a, base));
            home.add("hotlist", hot(base, subscribed));
            home.add("slide", slide);
            home.add("list", page(rows, q));
            return home;
        } else if (path.equals("/api/platform/hot")) {
            return hot(base, subscribed);
        } else if (path.equals("/api/platform/subscribe")) {
            for (JsonObject a : newest("articles")) if (subscribed.contains(a.get("accountid").getAsInt())) rows.add(article(a, base));
        } else if (path.equals("/api/oa/accounts") || path.equals("/api/platform/search") && "account".equals(type)) {
            for (JsonObject a : list("accounts")) {
                if (is(q.get("areaid"), a, "areaid") && contains(keyword, a, "name", "description")) rows.add(account(a, base, subscribed));
            }
        } else if (path.equals("/api/platform/search") && "content".equals(type)) {
            for (JsonObject a : newest("articles")) if (contains(keyword, a, "title", "summary")) rows.add(article(a, base));
        } else if (path.equals("/api/oa/faq") || path.equals("/api/platform/search") && "faq".equals(type)) {
            for (JsonObject f : newest("faqs")) {
                if (is(q.get("accountid"), f, "accountid") && contains(keyword, f, "question", "answer")) {
                    f.addProperty("account_name", name(f));
                    rows.add(f);
                }
            }
        } else {
            return null;
        }
        return page(rows, q);
    }

    /**
     * The accounts that have articles, ranked by their articles' reads, and the days those cover.
     */
    private static JsonObject hot(String base, Set<Integer> subscribed) {
        Map<Integer, Integer> reads = reads();
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject a : list("accounts")) if (reads.containsKey(a.get("accountid").getAsInt())) ranked.add(a);
        ranked.sort(Comparator.comparing((JsonObject a) -> -reads.get(a.get("accountid").getAsInt())));
        JsonArray top = new JsonArray();
        for (JsonObject a : ranked.subList(0, Math.min(10, ranked.size()))) top.add(account(a, base, subscribed));
        List<JsonObject> articles = newest("articles");
        JsonObject hot = new JsonObject();
        hot.addProperty("range", "Reads from " + str(articles.get(articles.size() - 1), "published").substring(0, 10)
                + " to " + str(articles.get(0), "published").substring(0, 10));
        hot.add("list", top);
        return hot;
    }

    /**
     * The reads of each account's articles together, by account id.
     */
    private static Map<Integer, Integer> reads() {
        Map<Integer, Integer> reads = new HashMap<>();
        for (JsonObject a : list("articles")) reads.merge(a.get("accountid").getAsInt(), a.get("pv").getAsInt(), Integer::sum);
        return reads;
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1")), size = Integer.parseInt(q.getOrDefault("pagesize", "20"));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) slice.add(rows.get(i));
        JsonObject answer = new JsonObject();
        answer.add("data", slice);
        answer.addProperty("nextpage", rows.size() > page * size);
        return answer;
    }

    private static JsonObject article(JsonObject a, String base) {
        JsonObject row = a.deepCopy();
        row.addProperty("thumb", base + "/image/article/" + str(a, "contentid") + ".png");
        row.addProperty("account_name", name(a));
        row.addProperty("avatar", base + "/image/account/" + str(a, "accountid") + ".png");
        return row;
    }

    private static JsonObject account(JsonObject a, String base, Set<Integer> subscribed) {
        JsonObject row = a.deepCopy();
        int id = a.get("accountid").getAsInt();
        row.addProperty("avatar", base + "/image/account/" + id + ".png");
        row.addProperty("pv", reads().getOrDefault(id, 0));
        row.addProperty("issubscribe", subscribed.contains(id));
        return row;
    }

    /**
     * The join page, and the pages of an account, an article and a Q&A.
     */
    private static String wap(String path, Map<String, String> q) {
        String body;
        if (path.equals("/media/index")) {
            body = "<h1>Join the public platform</h1><p>" + (q.containsKey("memberid")
                    ? "Member " + q.get("memberid") + ", site " + q.get("siteid") : "Log in to join") + "</p>";
        } else if (path.equals("/media/account")) {
            JsonObject a = find("accounts", "accountid", q.get("accountid"));
            body = "<h1>" + str(a, "name") + "</h1><p>" + str(a, "description") + "</p>";
            for (JsonObject article : newest("articles")) if (is(q.get("accountid"), article, "accountid")) body += "<p>" + str(article, "title") + "</p>";
        } else if (path.equals("/media/article")) {
            JsonObject a = find("articles", "contentid", q.get("contentid"));
            body = "<h1>" + str(a, "title") + "</h1><p>" + name(a) + " " + str(a, "published") + ", " + str(a, "pv") + " reads</p><p>" + str(a, "summary") + "</p>";
        } else {
            JsonObject f = find("faqs", "faqid", q.get("faqid"));
            body = "<h1>" + str(f, "question") + "</h1><p>" + str(f, "answer") + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static List<JsonObject> list(String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) rows.add(e.getAsJsonObject().deepCopy());
        return rows;
    }

    /**
     * The rows newest first; "yyyy-MM-dd HH:mm" times sort as text.
     */
    private static List<JsonObject> newest(String key) {
        List<JsonObject> rows = list(key);
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "published")).reversed());
        return rows;
    }

    private static JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) if (str(o, field).equals(value)) return o;
        throw new NoSuchElementException(key + " " + value);
    }

    private static String name(JsonObject row) {
        return str(find("accounts", "accountid", str(row, "accountid")), "name");
    }

    /**
     * Whether a field holds the keyword, ignoring case; no keyword matches every row.
     */
    private static boolean contains(String keyword, JsonObject o, String... fields) {
        for (String field : fields) if (keyword == null || str(o, field).toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    /**
     * Whether field equals want; no want matches every row.
     */
    private static boolean is(String want, JsonObject o, String field) {
        return want == null || want.equals(str(o, field));
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
