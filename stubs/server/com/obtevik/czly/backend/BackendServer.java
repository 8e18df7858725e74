// Stand-in for the app's PHP backend (index.php?act=A&op=O), which cannot be reached here: a small
// working HTTP server on 127.0.0.1, built on the JDK's com.sun.net.httpserver, with its data in
// memory, seeded from stubs/server/seed.json. Point the app at it with -Dserver.url=<base>.
package com.obtevik.czly.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's HTTP side. Routes:
 * <ul>
 * <li>/api/index.php?act=A&op=O: the JSON API (POST form-urlencoded, or multipart with a "file"
 * part), answered by {@link Store}; act=index&op=app_version answers with its fields at the top
 * level; act=article&op=article_content_h5&aid=N is an HTML page of that article.</li>
 * <li>/files/NAME: an uploaded file, or else a generated placeholder PNG (a solid colour per name).</li>
 * <li>/download/NAME: the app's APK (a small zip) named by app_version.</li>
 * </ul>
 * Run alone with {@link #main}; tests call {@link #startOnFreePort()}, {@link #reset()} and
 * {@link #lastSmsCode(String)}.
 */
public class BackendServer {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");

    private static Store store;
    private static HttpServer server;
    private static String base;
    private static final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();

    /** Starts the server once per JVM on a free port of 127.0.0.1; returns "http://127.0.0.1:PORT". */
    public static synchronized String startOnFreePort() {
        try {
            return start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Port from args[0] (default 8080); prints the base URL and runs until killed. */
    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + url + " (API: " + url + "/api/index.php?act=...)");
    }

    /** Puts the data back as the seed file has it (users, codes, sessions, uploads... are dropped). */
    public static synchronized void reset() {
        store().reset();
    }

    /** The last SMS code "sent" to this phone (any purpose), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return store().lastSmsCode(phone);
    }

    private static Store store() {
        if (store == null) {
            store = new Store();
        }
        return store;
    }

    private static synchronized String start(int port) throws IOException {
        if (server != null) {
            return base;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", BackendServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        base = "http://127.0.0.1:" + s.getAddress().getPort();
        store().setBase(base);
        return base;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/download/")) {
                serveApk(ex, path.substring("/download/".length()));
            } else if (path.equals("/api/index.php")) {
                api(ex);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String act = Store.str(params.remove("act"));
        String op = Store.str(params.remove("op"));
        byte[] body = readAll(ex.getRequestBody());
        String type = Store.str(ex.getRequestHeaders().getFirst("Content-Type"));
        Store.Upload file = null;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            file = parseMultipart(body, type, params);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }

        if (act.equals("article") && op.equals("article_content_h5")) {
            JSONObject a = store().article(Store.str(params.get("aid")));
            String html = a == null ? page("内容不存在", "<p>内容不存在</p>") : articleHtml(a);
            send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        if (act.equals("index") && op.equals("app_version")) {
            reply = appVersion();
        } else {
            reply = store().call(act, op, params, file);
        }
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The update check, fields at the top level. The version comes from the seed's app.version,
     * or from the system property backend.app.version when set (read on every request); forced
     * likewise from app.forced or backend.app.forced.
     */
    private static JSONObject appVersion() {
        JSONObject app = store().appInfo();
        JSONObject r = new JSONObject(true);
        r.put("success", 1);
        r.put("msg", "");
        r.put("version", Integer.getInteger("backend.app.version", app.getIntValue("version")));
        r.put("forced", Integer.getInteger("backend.app.forced", app.getIntValue("forced")));
        r.put("url", store().base() + "/download/" + app.getString("apk"));
        return r;
    }

    private static String articleHtml(JSONObject a) {
        StringBuilder sb = new StringBuilder();
        JSONArray news = a.getJSONArray("news");
        for (Object o : news == null ? new JSONArray() : news) {
            JSONObject b = (JSONObject) o;
            if ("image".equals(b.getString("type"))) {
                sb.append("<p><img src=\"").append(esc(store().url(b.getString("content")))).append("\"></p>\n");
            } else {
                sb.append("<p>").append(esc(Store.str(b.getString("content")))).append("</p>\n");
            }
        }
        return page(Store.str(a.getString("title")), sb.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>img{max-width:100%}</style></head>\n<body>\n<h3>"
                + esc(title) + "</h3>\n" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload u = store().upload(name);
        if (u != null) {
            send(ex, 200, u.contentType, u.data);
        } else if (name.toLowerCase().endsWith(".png") && !name.contains("/")) {
            send(ex, 200, "image/png", placeholders.computeIfAbsent(name, BackendServer::placeholder));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain 320x200 PNG in a colour picked from the name. */
    private static byte[] placeholder(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void serveApk(HttpExchange ex, String name) throws IOException {
        if (!name.equals(store().appInfo().getString("apk"))) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in APK, version " + appVersion().getIntValue("version") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts go into params; the part named "file" that has a filename is returned. */
    private static Store.Upload parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return null;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Store.Upload file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2;
            int h = indexOf(body, headEnd, start);
            if (h >= 0 && h < end) {
                String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, end));
                Matcher name = PART_NAME.matcher(headers);
                Matcher filename = PART_FILENAME.matcher(headers);
                if (filename.find()) {
                    if (name.find() && name.group(1).equals("file")) {
                        Matcher type = PART_TYPE.matcher(headers);
                        file = new Store.Upload();
                        file.name = filename.group(1);
                        file.contentType = type.find() ? type.group(1) : null;
                        file.data = content;
                    }
                } else if (name.find()) {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
