package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own servers, which can't be had: one HTTP server that the app reaches as
 * its HTTP proxy (http.proxyHost / http.proxyPort), answering each made-up host and path as the
 * app's code reads it. Its data starts from standin-data.json; what the app sends (ratings,
 * devices, appeals, uploaded files) is kept in memory, and the answers are computed from both.
 */
public class StandInServer implements HttpHandler {

    private static StandInServer running;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private JsonObject data;
    private final List<Map<String, String>> ratings = new ArrayList<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final List<Map<String, String>> appeals = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int outage;

    /** Starts the stand-in once per JVM on http.proxyPort (a free port when it is 0 or unset, then set to it). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            // Integer.getInteger reads the system property, so a port given with -Dhttp.proxyPort
            // is kept. A value of 0 lets the system pick a free port, which the next lines write
            // back so that Java's HTTP connections made afterwards in this JVM use this server as
            // their proxy.
            running = new StandInServer(Integer.getInteger("http.proxyPort", 0));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        }
        return running;
    }

    private StandInServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Back to the data file alone: forgets everything the app sent. */
    public synchronized void reset() {
        InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json");
        data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        ratings.clear();
        devices.clear();
        appeals.clear();
        uploads.clear();
        outage = 0;
        for (JsonElement rating : data.getAsJsonArray("ratings"))
            ratings.add(strings(rating.getAsJsonObject()));
        for (JsonElement appeal : data.getAsJsonArray("appeals"))
            appeals.add(strings(appeal.getAsJsonObject()));
    }

    public synchronized List<Map<String, String>> getRatings() {
        return new ArrayList<>(ratings);
    }

    public synchronized List<Map<String, String>> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized List<Map<String, String>> getAppeals() {
        return new ArrayList<>(appeals);
    }

    public synchronized Map<String, byte[]> getUploads() {
        return new LinkedHashMap<>(uploads);
    }

    /**
     * An outage of every server, as a phone meets one: each request is answered with this HTTP
     * error status (such as 503) and a plain-text page, or, for -1, its connection is closed
     * unanswered; 0 ends it.
     */
    public synchronized void setOutage(int status) {
        outage = status;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        synchronized (this) {
            status = outage;
        }
        // -1 drops the connection without any status, 0 serves normally, and any positive value is
        // sent as the status of every request.
        if (status < 0) {
            exchange.close();
            return;
        }
        if (status > 0) {
            byte[] page = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            return;
        }
        URI uri = exchange.getRequestURI();
        // A request sent through a proxy carries the full URL, so the host comes from it;
        // otherwise the Host header is used with its port stripped.
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Map<String, String> query = parseQuery(uri.getRawQuery());
        byte[] body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            String answer = answer(host, uri.getPath(), query, exchange);
            // Paths that no route in answer() matches fall through to the generated map image or
            // to an answer file, and anything else gets a 404 with no body.
            if (answer == null && (host.startsWith("admin.") && uri.getPath().startsWith("/files/img/map/"))) {
                body = image(uri.getPath());
                type = "image/png";
            } else if (answer == null && uri.getPath().startsWith("/virtual/web/files/answered/")) {
                body = answerFile(uri.getPath().substring("/virtual/web/files/answered/".length()));
                type = "application/octet-stream";
            } else {
                body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
                if (answer != null && answer.startsWith("<html>")) type = "text/html; charset=utf-8";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private String answer(String host, String path, Map<String, String> query, HttpExchange exchange) throws IOException {
        if (host.equals("api.example") && path.equals("/json.php"))
            return product(query.get("code"));
        if (host.equals("ratings.example") && path.equals("/count.php"))
            return "<html><head><title>count</title></head><body>" + gson.toJson(counts()) + "</body></html>";
        if (host.equals("ratings.example") && path.equals("/insert.php"))
            return rate(query);
        if (host.equals("ratings.example") && path.equals("/reg_app.php")) {
            devices.add(query);
            return "{}";
        }
        if (host.equals("my.portal.example") && path.equals("/virtual/web/insert.php"))
            return appeal(query);
        if (host.equals("my.portal.example") && path.equals("/virtual/web/show_id.php"))
            return appealId(query.get("created"));
        if (host.equals("my.portal.example") && path.equals("/virtual/web/show_an.php"))
            return appealAnswer(query.get("id"));
        if (host.equals("my.portal.example") && path.equals("/virtual/web/uploaded.php"))
            return upload(exchange);
        if (host.equals("virtual2.portal.example") && path.equals("/show_street.php")) {
            JsonElement streets = data.getAsJsonObject("streets").get(String.valueOf(query.get("id")));
            return streets == null ? "[]" : streets.toString();
        }
        if (host.equals("registry.example") && path.equals("/tm.php"))
            return data.get("subsidiary").toString();
        if (host.equals("service.example") && path.equals("/tb.php"))
            return data.get("regional").toString();
        if (host.equals("portal.example") && path.equals("/newsjson.php"))
            return news(null);
        if (host.equals("portal.example") && path.equals("/show_newsjson.php"))
            return news(query.get("id"));
        return null;
    }

    /** The product with this barcode as a one-element array; for an unknown code "false", as the products server answers. */
    private String product(String code) {
        for (JsonElement product : data.getAsJsonArray("products"))
            if (product.getAsJsonObject().get("barcode").getAsString().equals(code)) {
                JsonArray found = new JsonArray();
                found.add(product);
                return found.toString();
            }
        return "false";
    }

    /** Every product rated at least once, with its average, number of ratings and count of each star. */
    private List<Map<String, Object>> counts() {
        List<Map<String, Object>> rated = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            String id = product.get("id_product").getAsString();
            int[] stars = new int[6];
            int member = 0;
            int total = 0;
            for (Map<String, String> rating : ratings)
                if (id.equals(rating.get("id_product"))) {
                    int star = Integer.parseInt(rating.get("star"));
                    stars[star]++;
                    member++;
                    total += star;
                }
            if (member == 0)
                continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("client", product.get("name_client").getAsString());
            row.put("name", product.get("name_product").getAsString());
            // The average is rounded to one decimal, and Locale.US makes the separator a dot:
            // ratings of 5, 4 and 4 give 13/3, written as 4.3.
            row.put("sum", String.format(Locale.US, "%.1f", (double) total / member));
            row.put("description", product.get("desc_product").getAsString());
            row.put("years", product.get("date_product").getAsString());
            row.put("shtrixkod", product.get("barcode").getAsString());
            row.put("regnumber", product.get("reg_code_product").getAsString());
            row.put("member", String.valueOf(member));
            row.put("one", stars[1]);
            row.put("two", stars[2]);
            row.put("there", stars[3]);
            row.put("four", stars[4]);
            row.put("five", stars[5]);
            rated.add(row);
        }
        return rated;
    }

    private static final String[] STAR_KEYS = {"one", "two", "there", "four", "five"};

    /** Records one rating: the star is the key among one..five that is sent as 1. */
    private String rate(Map<String, String> query) {
        for (int star = 1; star <= 5; star++)
            if ("1".equals(query.get(STAR_KEYS[star - 1]))) {
                Map<String, String> rating = new LinkedHashMap<>();
                rating.put("id_product", query.get("id_product"));
                rating.put("star", String.valueOf(star));
                rating.put("region_id", query.get("region_id"));
                rating.put("getid", query.get("getid"));
                ratings.add(rating);
                return "{\"rate\":" + star + ",\"id_product\":" + Integer.parseInt(query.get("id_product")) + "}";
            }
        return "{}";
    }

    private String appeal(Map<String, String> query) {
        int id = 0;
        for (Map<String, String> appeal : appeals)
            id = Math.max(id, Integer.parseInt(appeal.get("id")));
        Map<String, String> appeal = new LinkedHashMap<>(query);
        // A new appeal gets one more than the largest id held, so ids 1 and 2 lead to 3, even if
        // the list is out of order.
        appeal.put("id", String.valueOf(id + 1));
        appeals.add(appeal);
        return "true";
    }

    /** The id of the newest appeal sent at that time, zero-padded as the portal gives it. */
    private String appealId(String created) {
        for (int i = appeals.size() - 1; i >= 0; i--)
            if (appeals.get(i).get("created") != null && appeals.get(i).get("created").equals(created))
                return "[{\"id\":\"" + String.format(Locale.US, "%06d", Integer.parseInt(appeals.get(i).get("id"))) + "\"}]";
        return "[]";
    }

    /** "0" while an appeal is reviewed, "1" for no such appeal, else the answer's fields (without "answer"). */
    private String appealAnswer(String id) {
        for (Map<String, String> appeal : appeals)
            if (id != null && id.trim().matches("\\d+") && Integer.parseInt(appeal.get("id")) == Integer.parseInt(id.trim())) {
                if (appeal.get("answered") == null)
                    return "[{\"answer\":\"0\"}]";
                Map<String, String> answer = new LinkedHashMap<>();
                for (String key : new String[]{"answered", "appeal_number", "date", "responsible_person", "executor", "content", "file"})
                    answer.put(key, appeal.get(key));
                return "[" + gson.toJson(answer) + "]";
            }
        return "[{\"answer\":\"1\"}]";
    }

    /** Keeps the multipart part "uploaded_file" under its file name. */
    private String upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"uploaded_file\""))
                continue;
            String headers = part.substring(0, headerEnd);
            String name = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            String content = part.substring(headerEnd + 4, part.length() - 2);
            uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return "{\"success\":true,\"file\":" + gson.toJson(name) + "}";
        }
        return "{\"success\":false}";
    }

    private byte[] answerFile(String name) {
        JsonElement text = data.getAsJsonObject("answer_files").get(name);
        if (text != null)
            return text.getAsString().getBytes(StandardCharsets.UTF_8);
        return uploads.get(name);
    }

    /** A news list (titles only) or one item's texts. */
    private String news(String id) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("news")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            if (id == null) {
                for (String key : new String[]{"id", "title_uz", "title_ru", "title_cyrl"})
                    out.add(key, item.get(key));
            } else if (item.get("id").getAsString().equals(id)) {
                for (String key : new String[]{"content_uz", "content_ru", "content_cyrl"})
                    out.add(key, item.get(key));
            } else {
                continue;
            }
            found.add(out);
        }
        return found.toString();
    }

    /** An organisation's photo: a solid square whose colour follows the file name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        // The colour is the path's hash cut to 24 bits, so the same path always gives the same
        // colour.
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 32, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> strings(JsonObject object) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet())
            map.put(entry.getKey(), entry.getValue().getAsString());
        return map;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null)
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
