// Stand-in for the app's own API server (the hosts IGlobal and MyConstants name, which can't be had):
// a small HTTP server on 127.0.0.1 for the endpoints of ApiService and IGlobal. It answers in the shape the
// app parses ({"errcode":"200","errmsg":..,"data":..}; errcode other than "200" is an error), from the data
// files in stubs/apistub/data/ (one JSON file per area) plus what the app posts to it (accounts, saved charts,
// notes, questions, orders, evaluations, collections ...), and records every request it gets, so tests can
// check what reached it. The answers live in the area classes of package apistub.area (one class per area,
// found at start); an endpoint no area answers gets errcode "200" with the data its area file names under
// "answers", else an empty object for a POST and null for a GET. Balance, credits and membership change only
// through the flows that change them on a server; no payment is ever reported paid unless a test calls
// markPaid. The files under data/files/ (documents, pages, media the data points at) are served as they are at
// files/<name>; any other picture path gets the picture of that path under data/files/, else one plain placeholder
// (files/placeholder.png); "{stub}/" in a data file stands for the server's own address. It imports no app class.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class ApiStubServer {

    /** Success code of the app's API. */
    public static final String OK = "200";

    /** One area of the API: registers the answers of its endpoints. Classes in package apistub.area. */
    public interface Area {
        void register(ApiStubServer server);
    }

    /** The answer of one endpoint: returns the data of a success answer, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: errcode (not "200") and errmsg. */
    public static final class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request the server got. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        /** query, form fields, multipart text parts and the top-level fields of a JSON body */
        public final Map<String, String> params;
        /** names of the multipart file parts */
        public final List<String> files;
        /** the content of the multipart file parts, by part name */
        public final Map<String, byte[]> fileData = new LinkedHashMap<>();
        /** set once the answer is written (the app still reads it on its own threads) */
        public volatile boolean answered;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body,
                Map<String, String> params, List<String> files) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.params = params;
            this.files = files;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** A request being answered: its parameters, the signed-in account, the server's store. */
    public static final class Call {
        public final Request request;
        public final ApiStubServer server;

        Call(Request request, ApiStubServer server) {
            this.request = request;
            this.server = server;
        }

        public String param(String name) {
            return request.params.get(name);
        }

        public String param(String name, String fallback) {
            String v = request.params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        /** A parameter that must be there: errcode 40001 when it is missing. */
        public String require(String name, String message) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw new Fail("40001", message);
            return v.trim();
        }

        /** The account the request is signed in as (x-api-uid / x-api-token, or uid / token), or null. */
        public JsonObject user() {
            String uid = firstNonEmpty(request.headers.get("x-api-uid"), param("uid"), param("UID"));
            String token = firstNonEmpty(request.headers.get("x-api-token"), param("token"));
            if (uid == null || token == null) return null;
            JsonObject user = server.find("users", "UID", uid);
            return user != null && token.equals(str(user, "token")) ? user : null;
        }

        /** The signed-in account; errcode 44001 (sign in again) when there is none. */
        public JsonObject requireUser() {
            JsonObject user = user();
            if (user == null) throw new Fail("44001", "请先登录");
            return user;
        }
    }

    private static ApiStubServer running;

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> data = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextId = 1000;
    private final java.util.Random random = new java.util.Random();
    final Gson gson = new GsonBuilder().serializeNulls().create();

    private ApiStubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        for (Area area : areas()) area.register(this);
        load();
        http.start();
    }

    /**
     * The server of this class loader, started on a free port of 127.0.0.1 on the first call; it runs
     * until the JVM ends. {@code dataDir} holds the data files (stubs/apistub/data).
     */
    public static synchronized ApiStubServer start(File dataDir) throws IOException {
        if (running == null) running = new ApiStubServer(dataDir);
        return running;
    }

    /** The address to point the app at, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets what was posted and the recorded requests, and reads the data files again. */
    public synchronized void reset() {
        requests.clear();
        store.clear();
        smsCodes.clear();
        nextId = 1000;
        load();
    }

    // ---------------------------------------------------------------- for tests

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests to {@code path} (e.g. "Consult/Login/login"), oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) if (r.path.equals(path)) out.add(r);
        return out;
    }

    /** The last request to {@code path}, or null. */
    public Request last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The code the SMS flow handed out for {@code phone}, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A test's own call: marks the order {@code orderNo} paid (as the payment provider would). */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = find("orders", "orderID", orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        order.addProperty("payStatus", "1");
        for (Handler h : paidListeners) {
            try {
                h.handle(new Call(new Request("POST", "paid", Collections.<String, String>emptyMap(),
                        Collections.<String, String>emptyMap(), "", Collections.singletonMap("orderID", orderNo),
                        Collections.<String>emptyList()), this));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private final List<Handler> paidListeners = new ArrayList<>();

    // ---------------------------------------------------------------- for the areas

    /** Answers {@code method} ("GET", "POST" or "*") requests to {@code path} with {@code handler}. */
    public void on(String method, String path, Handler handler) {
        handlers.put(method.toUpperCase(Locale.ROOT) + " " + path, handler);
    }

    /** Runs {@code handler} when a test marks an order paid (param orderID). */
    public void onPaid(Handler handler) {
        paidListeners.add(handler);
    }

    /** The section of data file {@code area}.json (an empty object when there is none). */
    public synchronized JsonObject data(String area) {
        JsonObject o = data.get(area);
        return o == null ? new JsonObject() : o;
    }

    /** The records of collection {@code name} (what the app posted), oldest first; the list itself. */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> list = store.get(name);
        if (list == null) {
            list = new ArrayList<>();
            store.put(name, list);
        }
        return list;
    }

    /** Adds a record to collection {@code name}; returns it. */
    public synchronized JsonObject add(String name, JsonObject record) {
        list(name).add(record);
        return record;
    }

    /** The first record of collection {@code name} whose {@code key} is {@code value}, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list(name)) if (value.equals(str(o, key))) return o;
        return null;
    }

    /** The records of collection {@code name} whose {@code key} is {@code value}. */
    public synchronized List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (value != null && value.equals(str(o, key))) out.add(o);
        return out;
    }

    /** Removes the records of collection {@code name} whose {@code key} is {@code value}; how many. */
    public synchronized int remove(String name, String key, String value) {
        int n = 0;
        for (JsonObject o : new ArrayList<>(list(name))) {
            if (value != null && value.equals(str(o, key))) {
                list(name).remove(o);
                n++;
            }
        }
        return n;
    }

    /** A new id, unique in this server. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Remembers the SMS code handed out for {@code phone} and returns it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    /** A page of {@code items} in the app's list shape: {pages, count, list}; page and pagesize from the call. */
    public JsonObject page(Call call, List<JsonObject> items) {
        int size = toInt(call.param("pagesize", call.param("pageSize", call.param("limit", "20"))), 20);
        int page = toInt(call.param("page", call.param("p", "1")), 1);
        if (size <= 0) size = 20;
        if (page <= 0) page = 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) list.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("pages", Math.max(1, (items.size() + size - 1) / size));
        o.addProperty("count", items.size());
        o.add("list", list);
        return o;
    }

    public JsonElement json(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return gson.toJsonTree(o);
    }

    public static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String firstNonEmpty(String... values) {
        for (String v : values) if (v != null && !v.trim().isEmpty()) return v.trim();
        return null;
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = ex.getRequestURI().getRawPath();
        String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("^/+", "");
        if (path.startsWith("index.php/")) path = path.substring("index.php/".length());
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = headers.getOrDefault("content-type", "");
        Map<String, String> params = new LinkedHashMap<>(query);
        List<String> files = new ArrayList<>();
        Map<String, byte[]> fileData = new LinkedHashMap<>();
        String body;
        if (contentType.startsWith("multipart/") && contentType.contains("boundary=")) {
            body = parseMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), params, files, fileData);
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            String t = body.trim();
            if (t.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(t).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: kept as body only
                }
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(body));
            }
        }
        Request request = new Request(method, path, query, headers, body, params, files);
        request.fileData.putAll(fileData);
        requests.add(request);
        // the files the data files point at (data/files/*: documents, pages, media), served as they are
        File served = new File(dataDir, path);
        if ("GET".equals(method) && path.startsWith("files/") && !path.contains("..") && served.isFile()) {
            sendFile(ex, request, Files.readAllBytes(served.toPath()), java.net.URLConnection.guessContentTypeFromName(served.getName()));
            return;
        }

        JsonObject answer = new JsonObject();
        int status = 200;
        Handler handler = handlers.get(method + " " + path);
        if (handler == null) handler = handlers.get("* " + path);
        // a handler for a whole folder ("GET Uploads/*") answers the paths in it
        if (handler == null && path.contains("/")) handler = handlers.get(method + " " + path.substring(0, path.lastIndexOf('/')) + "/*");
        // a picture path no area answers: the picture of that path under data/files/, else one plain placeholder
        if (handler == null && "GET".equals(method) && path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
            File picture = new File(dataDir, "files/" + path);
            if (path.contains("..") || !picture.isFile()) picture = new File(dataDir, "files/placeholder.png");
            sendFile(ex, request, Files.readAllBytes(picture.toPath()), java.net.URLConnection.guessContentTypeFromName(picture.getName()));
            return;
        }
        try {
            Object result;
            if (handler != null) {
                synchronized (this) {
                    result = handler.handle(new Call(request, this));
                }
                // an answer with nothing to say: an empty object, which the app reads as EmptyBean
                if (result == null) result = new JsonObject();
                // a file the server keeps (an uploaded picture) is answered as itself
                if (result instanceof byte[]) {
                    byte[] file = (byte[]) result;
                    sendFile(ex, request, file, java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(file)));
                    return;
                }
            } else {
                result = defaultAnswer(path);
                if (result == JsonNull.INSTANCE && "POST".equals(method)) result = new JsonObject();
            }
            answer.addProperty("errcode", OK);
            answer.addProperty("errmsg", "");
            answer.add("data", json(result));
        } catch (Fail f) {
            answer.addProperty("errcode", f.code);
            answer.addProperty("errmsg", f.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            status = 500;
            answer.addProperty("errcode", "500");
            answer.addProperty("errmsg", String.valueOf(e));
            answer.add("data", JsonNull.INSTANCE);
        }
        answer.addProperty("C-API-Status", answer.get("errcode").getAsString());
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        request.answered = true;
    }

    /** The data a data file names for an endpoint no area answers ("answers": {"Path/To/x": ...}). */
    private synchronized JsonElement defaultAnswer(String path) {
        for (JsonObject section : data.values()) {
            JsonElement answers = section.get("answers");
            if (answers != null && answers.isJsonObject() && answers.getAsJsonObject().has(path)) {
                return answers.getAsJsonObject().get(path).deepCopy();
            }
        }
        return JsonNull.INSTANCE;
    }

    private void load() {
        data.clear();
        File[] files = dataDir == null ? null : dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            try {
                // "{stub}/" in a data file stands for this server's own address (its port is picked at start)
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{stub}/", url());
                data.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseString(text).getAsJsonObject());
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("bad data file " + f, e);
            }
        }
        // records the data files start with: "records": {"collection": [ ... ]}
        for (JsonObject section : data.values()) {
            JsonElement records = section.get("records");
            if (records == null || !records.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : records.getAsJsonObject().entrySet()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) list(e.getKey()).add(r.getAsJsonObject().deepCopy());
            }
        }
    }

    /** The area classes: every class of package apistub.area that implements {@link Area}. */
    private static List<Area> areas() {
        List<Area> out = new ArrayList<>();
        ClassLoader loader = ApiStubServer.class.getClassLoader();
        URL dir = loader.getResource("apistub/area");
        if (dir == null || !"file".equals(dir.getProtocol())) return out;
        String[] names = new File(dir.getPath()).list();
        if (names == null) return out;
        java.util.Arrays.sort(names);
        for (String n : names) {
            if (!n.endsWith(".class") || n.contains("$")) continue;
            try {
                Class<?> c = Class.forName("apistub.area." + n.substring(0, n.length() - 6), true, loader);
                if (Area.class.isAssignableFrom(c)) out.add((Area) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("area " + n, e);
            }
        }
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                out.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /** Answers [request] with the bytes of a file as they are, of the given content type (or none known). */
    private static void sendFile(HttpExchange ex, Request request, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        request.answered = true;
    }

    /** Reads the text parts into {@code params}, the names of the file parts into {@code files} and their content into {@code fileData}. */
    private static String parseMultipart(byte[] raw, String boundary, Map<String, String> params, List<String> files,
                                         Map<String, byte[]> fileData) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                files.add(name.group(1));
                fileData.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JsonPrimitive p(String s) {
        return new JsonPrimitive(s);
    }
}
