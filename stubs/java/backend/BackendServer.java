// Backend replacement (stand-in for the app's server at api.jobportal.example and for its Aliyun OSS bucket):
// an HTTP server on the JDK's com.sun.net.httpserver. It answers the API under /customer/app/v1.4.0/
// and /data/v1/ (any host) from the Store, in the BaseBean envelope {code, message, datetime, data}, and keeps the
// files that the OSS stand-in PUTs to /goglbo/<key>, serving them back with GET.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final String[] PREFIXES = {"/customer/app/v1.4.0/", "/data/v1/"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the replacement on 127.0.0.1 at the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String baseUrl() { return baseUrl; }

    public Store store() { return store; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/goglbo/")) {
                oss(ex, path, body);
                return;
            }
            String rel = null;
            for (String prefix : PREFIXES) if (path.startsWith(prefix)) rel = path.substring(prefix.length());
            Object[] result;
            if (rel == null) {
                result = new Object[]{404, "No such API: " + path, null};
            } else {
                Map<String, String> params = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), params);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
                else if (type.contains("json") && body.length > 0) json(body, params);
                else form(new String(body, StandardCharsets.UTF_8), params);
                String token = ex.getRequestHeaders().getFirst("token");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (token == null && auth != null && auth.startsWith("Bearer ")) token = auth.substring(7);
                result = store.call(rel, params, token);
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", result[0]);
            envelope.put("message", result[1]);
            envelope.put("datetime", Store.now());
            envelope.put("data", result[2]);
            send(ex, (int) result[0] == 404 ? 404 : 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", 10001);
            envelope.put("message", "Server error: " + e);
            envelope.put("datetime", Store.now());
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void oss(HttpExchange ex, String path, byte[] body) throws IOException {
        // A POST is stored as raw bytes just like a PUT, unlike OSS. In OSS, a POST upload is a
        // multipart form whose file field alone becomes the object.
        if (ex.getRequestMethod().equals("PUT") || ex.getRequestMethod().equals("POST")) {
            store.files.put(path, body);
            try {
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
                ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] data = store.files.get(path);
        if (data == null) {
            // A missing key gets a plain-text 404 in this stub, unlike OSS, which answers with an
            // XML error body (code NoSuchKey).
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        // The type is guessed from the extension on each GET and the Content-Type sent with the
        // upload is ignored. OSS instead stores the Content-Type given at upload and returns it.
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("pdf") ? "application/pdf" : "application/octet-stream";
        send(ex, 200, type, ex.getRequestMethod().equals("HEAD") ? null : data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
        if (data != null && data.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void json(byte[] body, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : GSON.fromJson(new String(body, StandardCharsets.UTF_8), com.google.gson.JsonObject.class).entrySet())
            if (!e.getValue().isJsonNull()) into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    /** Form fields become params; each file is kept under /goglbo/upload/ and its URL becomes the param. */
    private void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (name == null) continue;
            if (file == null) {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String path = "/goglbo/upload/" + System.currentTimeMillis() + "-" + file.replaceAll("[^\\w.-]", "_");
                store.files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name, baseUrl + path);
                into.put("file", baseUrl + path);
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
