/*
 * Stand-in for the app's backend: the HTTP server behind YouLianTongApi, with the Qiniu form-upload
 * endpoint and the uploaded files. State is in memory. Each interface method is routed by the path in
 * its Retrofit annotation to the endpoint registered under the method's name; the areas' endpoints
 * live in the *Endpoints classes beside this one.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import standin.im.ImServer;

public class Backend {

    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** One request: the query parameters, and the JSON body or the multipart form. */
    public static class Call {
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public final Map<String, byte[]> form = new HashMap<>();
        final Store store;

        Call(Store store) {
            this.store = store;
        }

        /** A parameter from the query or the body; null when absent. */
        public String str(String key) {
            if (query.containsKey(key)) return query.get(key);
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public double num(String key) {
            String s = str(key);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        }

        /** The signed-in user named by the token, or an error the client shows. */
        public Map<String, Object> user() {
            Map<String, Object> u = store.byToken(str("token"));
            if (u == null) throw new Refused("登录已失效，请重新登录");
            return u;
        }

        public String uid() {
            return (String) user().get("uid");
        }
    }

    /** Thrown by an endpoint to answer {code:1, info:{info:message}}. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public static final Gson GSON = new Gson();
    public final Store store = new Store();
    public final ImServer im;
    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public Backend(ImServer im) {
        this.im = im;
        try {
            for (Method m : Class.forName("com.dradavia.youliantong.network.YouLianTongApi").getMethods()) {
                for (Annotation a : m.getAnnotations()) {
                    String kind = a.annotationType().getSimpleName();
                    if (kind.equals("GET") || kind.equals("POST")) {
                        String path = (String) a.annotationType().getMethod("value").invoke(a);
                        routes.put("/" + path.replaceFirst("^/", ""), m.getName());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new AccountEndpoints(this);
        new ContactEndpoints(this);
        new QuestionEndpoints(this);
        new CircleEndpoints(this);
        new SearchEndpoints(this);
        new WalletEndpoints(this);
        new EnvelopeEndpoints(this);
        new MasterEndpoints(this);
        new SignEndpoints(this);
        new PartyEndpoints(this);
    }

    public void on(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
    }

    public static Map<String, Object> ok(Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("info", info);
        return m;
    }

    public static Map<String, Object> message(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", text);
        return m;
    }

    public Backend start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Where an uploaded file with this key is served. */
    public String fileUrl(String key) {
        return url() + "files/" + key;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
                if (data != null) ex.getResponseBody().write(data);
                ex.close();
                return;
            }
            Call call = new Call(store);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) call.query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), call.form);
            } else if (raw.length > 0) {
                JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) call.body = e.getAsJsonObject();
            }
            Object reply;
            if (path.equals("/") && call.form.containsKey("file")) {
                reply = upload(call);
            } else {
                String method = routes.get(path);
                Endpoint endpoint = method == null ? null : endpoints.get(method);
                if (endpoint == null) {
                    System.out.println("[backend] no endpoint for " + path);
                    send(ex, 404, "{}");
                    return;
                }
                try {
                    reply = endpoint.handle(call);
                } catch (Refused r) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", 1);
                    m.put("info", message(r.getMessage()));
                    reply = m;
                }
                System.out.println("[backend] " + method + " " + call.query + call.body + " -> " + GSON.toJson(reply));
            }
            send(ex, 200, GSON.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{}");
        }
    }

    /** Qiniu form upload: fields token, key (optional) and file; answers {key, hash}. */
    private Object upload(Call call) throws Exception {
        byte[] token = call.form.get("token");
        // The upload token is only looked up in Store.uploadTokens, and a miss still answers HTTP
        // 200 with an error body; the Qiniu service instead verifies a signed upload token and
        // answers a bad one with status 401.
        if (token == null || !store.uploadTokens.contains(new String(token, StandardCharsets.UTF_8))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("error", "invalid upload token");
            return m;
        }
        byte[] data = call.form.get("file");
        StringBuilder hash = new StringBuilder();
        // The hash here is the plain hex SHA-1 of the bytes, and it also becomes the key when none
        // is sent; Qiniu answers with its own etag, a URL-safe Base64 string built on SHA-1, and
        // uses that etag as the default key.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", b));
        String key = call.form.containsKey("key") ? new String(call.form.get("key"), StandardCharsets.UTF_8) : hash.toString();
        files.put(key, data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", hash.toString());
        System.out.println("[upload] stored " + key + " (" + data.length + " bytes)");
        return m;
    }

    private static void parseMultipart(byte[] raw, String boundary, Map<String, byte[]> form) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            form.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
