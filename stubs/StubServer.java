// StubServer: a stand-in for the survey server of the app (ua.jalveria.dev.demolemur), for tests
// and local runs. It is not the real server: users, task sets, questionnaires and media come from a
// data folder, and what the app sends (session answers, audio, files, logs) is stored under
// <data>/received/. Endpoints and JSON follow shared/reference/server-contract.md.
//
// Run with JDK 17, no build step: java stubs/StubServer.java [dataDir] [httpPort] [probePort]
// Defaults: stubs/data, 80, 443. HTTP is served on 127.0.0.1:httpPort; 127.0.0.1:probePort only
// accepts and closes TCP connections (the app's reachability probe).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StubServer {
    private static final Pattern PROJECT = Pattern.compile("/projects/(\\d+)\\.json");
    private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)/([^/]+)");
    private static final Pattern APK = Pattern.compile("/app/([^/]+\\.apk)");
    private static final Pattern ID = Pattern.compile("[0-9A-Za-z-]+");
    private static final Pattern PART_NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static Path data;
    private static Path tokensFile;
    /** token -> user ID; kept in <data>/tokens.properties so a restart keeps logged-in devices. */
    private static final Properties tokens = new Properties();

    public static void main(String[] args) throws IOException {
        data = Paths.get(args.length > 0 ? args[0] : "stubs/data").toAbsolutePath().normalize();
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        int probePort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tokensFile = data.resolve("tokens.properties");
        if (Files.exists(tokensFile)) {
            try (Reader r = Files.newBufferedReader(tokensFile)) {
                tokens.load(r);
            }
        }
        ServerSocket probe = new ServerSocket(probePort, 50, local);
        Thread prober = new Thread(() -> {
            while (true) {
                try {
                    probe.accept().close();
                } catch (IOException ignored) {
                }
            }
        });
        prober.setDaemon(true);
        prober.start();
        HttpServer server = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("StubServer listening on http://127.0.0.1:" + httpPort
                + " (TCP probe on " + probePort + "), data " + data);
    }

    /** A reply that ends a handler early: an error object or an HTTP status. */
    private static final class Reply extends RuntimeException {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private static Reply error(String text) {
        return new Reply(200, obj("error", text));
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            Matcher project = PROJECT.matcher(path);
            Matcher media = MEDIA.matcher(path);
            Matcher apk = APK.matcher(path);
            Object body;
            switch (path) {
                case "/api/device/login": body = login(expect(x, "POST")); break;
                case "/api/device/logout": body = logout(q, expect(x, "GET")); break;
                case "/api/device/cyclic_query": body = tasks(expect(x, "GET"), q); break;
                case "/api/project/user_answer": body = answers(expect(x, "POST"), q); break;
                case "/save_audio.php": body = upload(expect(x, "POST"), q, "audio", "Error save Audio"); break;
                case "/save_files.php": body = upload(expect(x, "POST"), q, "files", "Error save files"); break;
                case "/api/device/send_log_device_info": body = logStart(q, expect(x, "GET")); break;
                case "/api/device/send_log_files": body = logs(expect(x, "POST"), q); break;
                case "/privacy": body = privacy(expect(x, "GET")); break;
                default:
                    if (project.matches()) body = questionnaire(expect(x, "GET"), project.group(1));
                    else if (media.matches()) body = media(expect(x, "GET"), media.group(1), media.group(2));
                    else if (apk.matches()) body = apk(expect(x, "GET"), apk.group(1));
                    else throw new Reply(404, obj("error", "Not found: " + path));
            }
            if (body != null) send(x, 200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
        } catch (Reply r) {
            send(x, r.code, "application/json; charset=utf-8", Json.write(r.body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "application/json; charset=utf-8", Json.write(obj("error", "Code500 " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** The exchange itself, once its method is the expected one. */
    private static HttpExchange expect(HttpExchange x, String method) {
        if (!x.getRequestMethod().equals(method)) throw new Reply(405, obj("error", "Use " + method));
        return x;
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Really-proxy", "true");
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- E1, E2: login and logout

    private static Object login(HttpExchange x) throws IOException {
        Map<String, Object> body = map(parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "wrongLoginOrPassword"));
        for (Object o : list(readJson(data.resolve("users.json")))) {
            Map<String, Object> u = map(o);
            if (str(u.get("LOGIN")).equals(str(body.get("user_login"))) && str(u.get("PASSWORD")).equals(str(body.get("password")))) {
                byte[] raw = new byte[16];
                RANDOM.nextBytes(raw);
                String token = HexFormat.of().formatHex(raw);
                synchronized (tokens) {
                    tokens.setProperty(token, str(u.get("ID")));
                    saveTokens();
                }
                return obj("ID", str(u.get("ID")), "LOGIN", u.get("LOGIN"), "token", token,
                        "GOOGLE_PLAY_ACCOUNT_EMAIL", body.get("account_email"), "DEVICE", body.get("device"),
                        "MANUFACTURER", body.get("manufakturer"), "MODEL", body.get("device_model"),
                        "DEVICE_DESCRIPTION", "", "LAST_LOGIN", Instant.now().getEpochSecond(),
                        "REGISTER_DEVICE_ID", body.get("device_id"));
            }
        }
        throw error("wrongLoginOrPassword");
    }

    private static Object logout(Map<String, String> q, HttpExchange x) throws IOException {
        user(q);
        synchronized (tokens) {
            tokens.remove(q.get("token"));
            saveTokens();
        }
        return obj("success", 1);
    }

    private static void saveTokens() throws IOException {
        try (Writer w = Files.newBufferedWriter(tokensFile)) {
            tokens.store(w, "StubServer tokens: token=user ID");
        }
    }

    /** The user a request's token belongs to, or the contract's token errors. */
    private static Map<String, Object> user(Map<String, String> q) throws IOException {
        String token = q.get("token");
        if (token == null || token.isEmpty()) throw error("Required param token is missing");
        String id;
        synchronized (tokens) {
            id = tokens.getProperty(token);
        }
        for (Object o : list(readJson(data.resolve("users.json")))) {
            if (id != null && id.equals(str(map(o).get("ID")))) return map(o);
        }
        throw error("wrongToken");
    }

    // ---- E3: task poll, built from the user's task set, the questionnaires and the received sessions

    private static Object tasks(HttpExchange x, Map<String, String> q) throws IOException {
        Map<String, Object> user = user(q);
        String userId = str(user.get("ID"));
        String taskSet = str(user.get("TASK_SET"));
        Path setFile = data.resolve("tasks").resolve(taskSet + ".json");
        if (!ID.matcher(taskSet).matches() || !Files.exists(setFile)) throw error("noTasks");
        Map<String, Object> set = map(readJson(setFile));
        long lastUpdate = Files.getLastModifiedTime(setFile).toMillis();
        List<Object> polls = new ArrayList<>();
        for (Object po : list(set.get("polls"))) {
            Map<String, Object> p = map(po);
            String id = str(p.get("ID"));
            Path file = data.resolve("projects").resolve(id + ".json");
            // A poll whose questionnaire is gone from the data folder is gone from the task list.
            if (!ID.matcher(id).matches() || !Files.exists(file)) continue;
            lastUpdate = Math.max(lastUpdate, Files.getLastModifiedTime(file).toMillis());
            Map<String, Object> project = map(map(readJson(file)).get("project"));
            String name = str(project.get("TITLE"));
            List<Map<String, Object>> done = completedSessions(id);
            List<Object> groups = new ArrayList<>();
            for (Object go : list(p.get("groups"))) {
                Map<String, Object> g = map(go);
                List<Object> locations = new ArrayList<>();
                for (Object lo : list(g.get("locations"))) {
                    Map<String, Object> l = map(lo);
                    List<Map<String, Object>> atLoc = new ArrayList<>();
                    for (Map<String, Object> s : done) if (str(s.get("loc_id")).equals(str(l.get("LOC_ID")))) atLoc.add(s);
                    List<Object> quotas = new ArrayList<>();
                    for (Object qo : list(l.get("quotas"))) {
                        Map<String, Object> quota = map(qo);
                        int all = 0, mine = 0;
                        for (Map<String, Object> s : atLoc) {
                            if (!hasAnyAnswer(s, list(quota.get("VARIANTS")))) continue;
                            all++;
                            if (userId.equals(str(s.get("user_answer_id")))) mine++;
                        }
                        quotas.add(obj("ID", str(quota.get("ID")), "REMAIN", Math.max(0, num(quota.get("LIMIT")) - all),
                                "COMPLETED_LOGIN", mine, "SORT_ORDER", num(quota.get("SORT_ORDER")),
                                "ROOT_QUOTA_\u0421AT", str(quota.get("CATEGORY")), "VARIANTS", list(quota.get("VARIANTS"))));
                    }
                    long mineAtLoc = atLoc.stream().filter(s -> userId.equals(str(s.get("user_answer_id")))).count();
                    locations.add(obj("LOC_ID", num(l.get("LOC_ID")), "LOC_NAME", str(l.get("LOC_NAME")),
                            "PARENT_ID", num(l.get("PARENT_ID")), "TOTAL_REMAIN", Math.max(0, num(l.get("TOTAL_LIMIT")) - atLoc.size()),
                            "TOTAL_COMPLETED_LOGIN", mineAtLoc, "quotas", quotas));
                }
                groups.add(obj("GROUP_ID", str(g.get("GROUP_ID")), "GROUP_NAME", str(g.get("GROUP_NAME")),
                        "POLL_ID", id, "POLL_NAME", name, "locations", locations));
            }
            polls.add(obj("ID", id, "NAME", name, "LINK", base(x) + "/projects/" + id + ".json",
                    "VERSION", str(project.get("VERSION")), "MIN_APP_VERSION", str(p.get("MIN_APP_VERSION")), "groups", groups));
        }
        if (polls.isEmpty()) throw error("noTasks");
        // A download URL given as a path ("/app/<file>.apk") is served here, so it gets this server's base.
        String download = str(set.get("app_download_url"));
        if (download.startsWith("/")) download = base(x) + download;
        return obj("app_last_version", str(set.get("app_last_version")), "app_download_url", download,
                "auto_send", List.of(), "resend_err_audio", 0, "not_refresh", 0,
                "tasks", obj("last_update", lastUpdate / 1000, "polls", polls));
    }

    /** Received sessions of a poll with STATUS_POLL "1" (completed), as parsed JSON. */
    private static List<Map<String, Object>> completedSessions(String pollId) throws IOException {
        List<Map<String, Object>> result = new ArrayList<>();
        Path dir = data.resolve("received/answers").resolve(pollId);
        if (!Files.isDirectory(dir)) return result;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                Map<String, Object> s = map(readJson(f));
                if ("1".equals(str(map(s.get("poll")).get("STATUS_POLL")))) result.add(s);
            }
        }
        return result;
    }

    private static boolean hasAnyAnswer(Map<String, Object> session, List<Object> variants) {
        for (Object vo : variants) {
            for (Object ao : list(session.get("answers"))) {
                Map<String, Object> a = map(ao), v = map(vo);
                if (str(a.get("ANSWER_ID")).equals(str(v.get("VARIANT_ID"))) && str(a.get("QUEST_ID")).equals(str(v.get("QUESTION_ID")))) return true;
            }
        }
        return false;
    }

    // ---- E4, E5: questionnaire and media downloads

    private static Object questionnaire(HttpExchange x, String id) throws Exception {
        long start = System.nanoTime();
        Path file = data.resolve("projects").resolve(id + ".json");
        if (!Files.exists(file)) throw error("Can't load project");
        byte[] raw = Files.readAllBytes(file);
        Map<String, Object> anketa = map(Json.parse(new String(raw, StandardCharsets.UTF_8)));
        anketa.remove("error");
        anketa.put("host", base(x) + "/media/" + id + "/");
        anketa.put("hash", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(raw)));
        anketa.put("time_exec", String.format(Locale.ROOT, "%.3f", (System.nanoTime() - start) / 1e9));
        return anketa;
    }

    private static Object media(HttpExchange x, String project, String name) throws IOException {
        Path file = data.resolve("media").resolve(project).resolve(name).normalize();
        if (!file.getParent().equals(data.resolve("media").resolve(project)) || !Files.isRegularFile(file))
            throw new Reply(404, obj("error", "No media " + project + "/" + name));
        String type = Files.probeContentType(file);
        send(x, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
        return null;
    }

    /** The app's own update: the APK that cyclic_query's app_download_url names, from <data>/app/. */
    private static Object apk(HttpExchange x, String name) throws IOException {
        Path file = data.resolve("app").resolve(name).normalize();
        if (!file.getParent().equals(data.resolve("app")) || !Files.isRegularFile(file))
            throw new Reply(404, obj("error", "No app " + name));
        send(x, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
        return null;
    }

    /** The privacy policy page that the app's drawer opens (privacy_policy_url), from <data>/privacy.html. */
    private static Object privacy(HttpExchange x) throws IOException {
        send(x, 200, "text/html; charset=utf-8", Files.readAllBytes(data.resolve("privacy.html")));
        return null;
    }

    // ---- E6: session answers

    private static Object answers(HttpExchange x, Map<String, String> q) throws IOException {
        user(q);
        String constructor = x.getRequestHeaders().getFirst("Proxy-constructor-id");
        if (constructor == null || constructor.isEmpty()) throw error("Proxy-constructor-id header is missing");
        String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> body = map(parse(text, "Error add answer: the body is not a JSON object"));
        if (body.get("poll") == null) throw error("Missing param 'poll'");
        if (body.get("answers") == null) throw error("Missing param 'answers'");
        Map<String, Object> poll = map(body.get("poll"));
        String pollId = q.getOrDefault("project_id", str(poll.get("POLL_ID")));
        String session = q.getOrDefault("questionnaire_id", str(poll.get("QUID")));
        if (pollId == null || !ID.matcher(pollId).matches() || !Files.exists(data.resolve("projects").resolve(pollId + ".json")))
            throw error("Poll doesn't exist");
        if (session == null || !ID.matcher(session).matches()) throw error("Error add answer: no questionnaire_id");
        Path dir = Files.createDirectories(data.resolve("received/answers").resolve(pollId));
        Path tmp = dir.resolve(session + ".json." + Thread.currentThread().getId() + ".tmp");
        Files.writeString(tmp, text);
        Files.move(tmp, dir.resolve(session + ".json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return obj("success", 1);
    }

    // ---- E7 to E10: multipart uploads and the log start

    private static Object upload(HttpExchange x, Map<String, String> q, String kind, String failure) throws IOException {
        user(q);
        String pollId = q.get("project_id"), session = q.get("questionnaire_id");
        if (pollId == null || session == null || !ID.matcher(pollId).matches() || !ID.matcher(session).matches())
            throw error(failure + ": project_id and questionnaire_id are needed");
        int stored = storeParts(x, data.resolve("received").resolve(kind).resolve(pollId).resolve(session));
        if (stored == 0) throw error(failure + ": no file parts");
        return obj("success", 1);
    }

    private static Object logStart(Map<String, String> q, HttpExchange x) throws IOException {
        Map<String, Object> user = user(q);
        Path dir = Files.createDirectories(data.resolve("received/logs").resolve(device(q)));
        Files.writeString(dir.resolve("device_info.log"), Instant.now() + " user " + str(user.get("ID"))
                + " app_version " + q.get("app_version") + " device_info " + q.get("device_info") + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return obj("success", 1);
    }

    private static Object logs(HttpExchange x, Map<String, String> q) throws IOException {
        user(q);
        if (storeParts(x, data.resolve("received/logs").resolve(device(q))) == 0) throw error("Error save logs: no file parts");
        return obj("success", 1);
    }

    private static String device(Map<String, String> q) {
        String id = q.get("register_device_id");
        return id != null && ID.matcher(id).matches() ? id : "unknown-device";
    }

    /** Stores each multipart part as <dir>/<part name>/<file name>; returns how many were stored. */
    private static int storeParts(HttpExchange x, Path dir) throws IOException {
        String type = x.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!b.find()) return 0;
        byte[] body = x.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int count = 0;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = PART_NAME.matcher(head), file = PART_FILE.matcher(head);
            String partName = name.find() ? name.group(1) : "part" + count;
            String fileName = file.find() ? file.group(1) : partName;
            Path partDir = Files.createDirectories(dir.resolve(safeName(partName)));
            Files.write(partDir.resolve(safeName(fileName)), java.util.Arrays.copyOfRange(body, headEnd + 4, end));
            count++;
            pos = end + 2;
        }
        return count;
    }

    private static String safeName(String name) {
        String s = name.replaceAll("[^A-Za-z0-9._\\[\\]-]", "_");
        return s.isEmpty() || s.startsWith(".") ? "_" + s : s;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- small helpers

    /** Query parameters, first value wins; a bare name such as "token" maps to null. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            if (!q.containsKey(name)) q.put(name, eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String base(HttpExchange x) {
        String host = x.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort());
    }

    private static Object readJson(Path file) throws IOException {
        return Json.parse(Files.readString(file));
    }

    private static Object parse(String text, String failure) {
        try {
            return Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw error(failure);
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        if (o == null) return new LinkedHashMap<>();
        throw error("Expected a JSON object");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** JSON scalar as text ("" for null); numbers keep their plain form, e.g. 101 gives "101". */
    private static String str(Object o) {
        return o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
    }

    private static int num(Object o) {
        return o == null || str(o).isEmpty() ? 0 : new BigDecimal(str(o)).intValue();
    }

    /** A tiny JSON reader and writer: objects keep their key order, numbers are BigDecimal. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw j.fail();
            return v;
        }

        private IllegalArgumentException fail() {
            return new IllegalArgumentException("Bad JSON at " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw fail();
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw fail();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    ws();
                    String key = string();
                    expect(':');
                    m.put(key, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            // Any run of sign, digit, dot and exponent characters is handed to BigDecimal, so
            // forms that standard JSON rejects, such as +1, 01, .5 or 1., are read here as
            // numbers.
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            try {
                return new BigDecimal(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw fail();
            }
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw fail();
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw fail();
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                // Raw control characters inside the quotes, such as a tab, are kept as they are,
                // though standard JSON requires them to be escaped.
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (i >= s.length()) throw fail();
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw fail();
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    // This branch gives the escaped quote, backslash and slash their plain
                    // characters, and it also keeps the character after any other backslash as it
                    // stands (\x gives x), where standard JSON rejects such an escape.
                    default: b.append(e);
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object v : (Collection<?>) o) {
                    b.append(sep);
                    write(b, v);
                    sep = ",";
                }
                b.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                b.append(o);
            } else {
                quote(b, o.toString());
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
