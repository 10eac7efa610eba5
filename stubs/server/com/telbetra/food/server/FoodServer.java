/*
 * Stand-in for the app's backend server (the one host behind Urls.BASE_URL / BASE_IMG_URL), for tests and the start command only.
 * An HTTP server on 127.0.0.1, port chosen by the system:
 *   POST /userAppRequest        form field `param` (JSON with OPT), or multipart/mixed|form-data with parts `param` and `uploadfile` (OPT 3, 35)
 *   GET  /img/..., /upload/...  the placeholder photos beside this class and the uploaded images
 *   POST|GET /kitchen?order=ID&action=accept|done|refuse|refund   the kitchen side (refund completes a refund request, 8 to 9)
 *   POST|GET /kitchen?comment=ID&action=reply&text=...           the kitchen replies to a comment
 * down(true) makes every request fail (HTTP 503) until down(false) or reset(), as a server out of reach;
 * while a test holds GATE (synchronized), every answer waits, as a slow server's does.
 * The work of every OPT is in FoodState. Point the app at it with -Dfood.server=<start()'s URL>.
 */
package com.telbetra.food.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FoodServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static String baseUrl;
    private static volatile FoodState state;
    private static volatile boolean down;
    /** Every request passes this lock before it is answered. */
    public static final Object GATE = new Object();

    private FoodServer() { }

    /** Starts the stand-in once (later calls return the same) and returns its base URL, e.g. "http://127.0.0.1:41234", no trailing slash. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            state = new FoodState();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", FoodServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "food-server"); t.setDaemon(true); return t; }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            state.base = baseUrl;
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("food server did not start", e);
        }
    }

    /** Stops the stand-in; a later start() begins again from the seed on a new port. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null; baseUrl = null;
    }

    /** Throws the state away and reloads the seed, keeping the port. */
    public static synchronized void reset() {
        FoodState fresh = new FoodState();
        fresh.base = baseUrl == null ? "" : baseUrl;
        state = fresh;
        down = false;
    }

    /** While down, every request fails with HTTP 503, as when the server cannot be reached. */
    public static void down(boolean on) { down = on; }

    public static synchronized int port() { return server == null ? -1 : server.getAddress().getPort(); }

    /** The last SMS code issued for this mobile (also printed on stdout), or null. */
    public static String lastCode(String mobile) {
        FoodState s = state;
        if (s == null) return null;
        synchronized (s) { return s.lastCodes.get(mobile); }
    }

    /** Moves the stand-in's clock forward (the 15-minute rules, code expiry, red packet validity). */
    public static void advanceClock(long millis) {
        FoodState s = state;
        synchronized (s) { s.clockOffset += millis; }
    }

    /** The kitchen-side call without HTTP: action accept|done|refuse|refund on an order; returns the JSON reply. */
    public static String kitchen(int orderId, String action) {
        return GSON.toJson(state.kitchen(orderId, -1, action, null));
    }

    /** The last Ping++ charge the stand-in made (id, kind order|recharge, amount in fen, channel...) as JSON, or null. */
    public static String lastCharge() {
        FoodState s = state;
        synchronized (s) { return s.charges.isEmpty() ? null : GSON.toJson(s.charges.get(s.charges.size() - 1)); }
    }

    /** Usage: java com.telbetra.food.server.FoodServer  (prints the URL; SMS codes appear on stdout). */
    public static void main(String[] args) throws Exception {
        String url = start();
        System.out.println("[food-server] listening on " + url + "  (start the app with -Dfood.server=" + url + ")");
        System.out.println("[food-server] kitchen side: curl -d 'order=ID&action=accept|done|refuse|refund' " + url + "/kitchen");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP
    private static void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (GATE) { }
            if (down) { send(ex, 503, "text/plain;charset=UTF-8", "down".getBytes(StandardCharsets.UTF_8)); return; }
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("/userAppRequest".equals(path)) {
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String param;
                byte[] file = null;
                if (type != null && type.toLowerCase().startsWith("multipart/")) {
                    Map<String, byte[]> parts = multipart(body, type);
                    param = parts.containsKey("param") ? new String(parts.get("param"), StandardCharsets.UTF_8) : null;
                    file = parts.get("uploadfile");
                } else {
                    Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                    form.putAll(form(ex.getRequestURI().getRawQuery()));
                    param = form.get("param");
                }
                JsonObject p;
                try { p = JsonParser.parseString(param).getAsJsonObject(); } catch (RuntimeException e) { p = null; }
                json(ex, p == null ? FoodState.fail("参数错误") : state.call(p, file));
            } else if ("/kitchen".equals(path)) {
                Map<String, String> q = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                q.putAll(form(ex.getRequestURI().getRawQuery()));
                json(ex, state.kitchen(num(q.get("order")), num(q.get("comment")), q.get("action"), q.get("text")));
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                image(ex, path);
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            json(ex, FoodState.fail("服务器错误: " + t));
        } finally {
            ex.close();
        }
    }

    private static void image(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        if (!path.contains("..")) {
            FoodState s = state;
            synchronized (s) { data = s.uploads.get(path); }
            if (data == null && path.startsWith("/img/")) {
                try (InputStream in = FoodServer.class.getResourceAsStream(path.substring(1))) { if (in != null) data = readAll(in); }
            }
        }
        if (data == null) { send(ex, 404, "text/plain;charset=UTF-8", "no such image".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
    }

    private static void json(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    /** Parts of a multipart body by name (OkHttp 2's MultipartBuilder sends multipart/mixed with form-data dispositions). */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher nm = Pattern.compile("(?i)content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"").matcher(head);
                int end = next - 2; // CRLF before the next delimiter
                if (nm.find() && end >= headEnd + 4) {
                    byte[] v = new byte[end - headEnd - 4];
                    System.arraycopy(body, headEnd + 4, v, 0, v.length);
                    parts.put(nm.group(1), v);
                }
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int n = Math.max(0, from); n <= hay.length - needle.length; n++) {
            for (int k = 0; k < needle.length; k++) if (hay[n + k] != needle[k]) continue outer;
            return n;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return -1; }
    }
}
