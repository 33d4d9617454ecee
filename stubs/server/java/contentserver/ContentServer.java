/*
 * Stand-in for the app's content server: a small HTTP server on 127.0.0.1 that answers every API key the
 * app requests. Each answer is computed from the sample data in stubs/server/data/*.json and the request
 * (paging, filtering, stored posts). Start: see README ("content server"); tests start it themselves.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class ContentServer {

    /** One API: computes the reply body for a request. */
    public interface Api {
        Object answer(Request request) throws Exception;
    }

    /** A parsed request: query and form fields in {@link #params}, uploaded files in {@link #files}. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The raw request body as text (e.g. a JSON body). */
        public String body = "";

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final File DATA_DIR = new File(System.getProperty("contentserver.data", "stubs/server/data"));

    /** This server's address, put where the data files write {server}. */
    static String base = "";

    private final Map<String, Api> apis = new HashMap<>();
    /** site_ids the local user follows: one store for the subscribe API and the search answers. */
    final Set<String> follows = new HashSet<>();
    private HttpServer server;

    public void register(String path, Api api) {
        apis.put(path.startsWith("/") ? path : "/" + path, api);
    }

    /** Loads a sample data file of stubs/server/data as JSON. */
    public static JSONObject data(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()), StandardCharsets.UTF_8).replace("{server}", base));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read data file " + name, e);
        }
    }

    /** The file served for a picture or video the sample data names: the placeholder picture, or the sample clip. */
    static byte[] sampleFile(String name) throws IOException {
        return Files.readAllBytes(new File(DATA_DIR, name.endsWith(".mp4") ? "vod_sample.mp4" : "placeholder.png").toPath());
    }

    /** The items of {@code list} from {@code offset}, at most {@code count}. */
    public static JSONArray page(JSONArray list, int offset, int count) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(offset, 0); i < list.length() && out.length() < count; i++) {
            out.put(list.opt(i));
        }
        return out;
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer cs = new ContentServer();
        base = "http://127.0.0.1:" + port;
        AppsSearchApi.register(cs);
        ListApi.register(cs);
        Mix12Api.register(cs);
        ContributeApi.register(cs);
        VodApi.register(cs);
        YouLiaoApi.register(cs);
        cs.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        cs.server.createContext("/", cs::handle);
        cs.server.setExecutor(Executors.newFixedThreadPool(4));
        cs.server.start();
        return cs;
    }

    /** The port named in the app config's "server" setting. */
    public static int configuredPort() throws IOException, org.json.JSONException {
        String config = new String(Files.readAllBytes(new File("src/main/assets/app_config.json").toPath()), StandardCharsets.UTF_8);
        String server = new JSONObject(config).getString("server");
        return Integer.parseInt(server.substring(server.lastIndexOf(':') + 1).replace("/", ""));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        req.body = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        Api api = apis.get(req.path);
        int status = 200;
        Object reply;
        try {
            reply = api == null ? null : api.answer(req);
            if (api == null) {
                status = 404;
                reply = new JSONObject().put("ErrorCode", "404").put("ErrorText", "no such api " + req.path);
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"ErrorCode\":\"500\",\"ErrorText\":\"" + e.getMessage() + "\"}";
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        start(port);
        System.out.println("content server on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
