package org.fenratia.srpaas.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the conference server's REST side (not available here), on 127.0.0.1 only: the
 * version lookup, the client-configuration path and its properties file, and the meeting list,
 * password and detail calls of the SDK, over the meetings a run gives it. A server made with a
 * null version is an old one: it has no version lookup (404) and serves /api/v2.
 */
public class ConfRestServer implements Closeable {

    /** A meeting the server holds. */
    public static class Meeting {
        public final String confId, subject, confName, confPwd, nickname;

        public Meeting(String confId, String subject, String confName, String confPwd, String nickname) {
            this.confId = confId;
            this.subject = subject;
            this.confName = confName;
            this.confPwd = confPwd;
            this.nickname = nickname;
        }
    }

    private final String version;
    private final String token;
    private final String properties;
    private final List<Meeting> meetings = new ArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public ConfRestServer(String version, String token, String properties) {
        this.version = version;
        this.token = token;
        this.properties = properties;
    }

    /** Binds a free port of at most four digits (the module accepts no longer ports in a domain). */
    public ConfRestServer start() throws IOException {
        java.util.Random random = new java.util.Random();
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 2000 + random.nextInt(8000)), 0);
            } catch (IOException e) {
                if (i == 50) throw e;
            }
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addMeeting(Meeting meeting) {
        meetings.add(meeting);
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestBody());
            String api = "/api/" + (version == null ? "v2" : version) + "/conference/";
            if (path.equals("/api/version/get") && version != null) {
                send(ex, 200, ok(map("version", version)));
            } else if (path.endsWith("/huijian4/v1/clientconf/path")) {
                // The file's address on the server's own host; the client puts in the domain it uses.
                send(ex, 200, gson.toJson(map("url", "http://127.0.0.1/conf/videoSetting.properties")));
            } else if (path.equals("/conf/videoSetting.properties") && properties != null) {
                send(ex, 200, properties);
            } else if (path.startsWith(api)) {
                send(ex, 200, conference(path.substring(api.length()), p));
            } else {
                send(ex, 404, "");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    private synchronized String conference(String call, Map<String, String> p) {
        if (!token.equals(p.get("token"))) {
            return fail("401", "token invalid");
        }
        boolean v3 = "v3".equals(version);
        switch (call) {
            case "list": {
                int start = p.containsKey("start") ? Integer.parseInt(p.get("start")) : 0;
                int count = p.containsKey("itemNumPerPage") ? Integer.parseInt(p.get("itemNumPerPage")) : meetings.size();
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = start; i < meetings.size() && list.size() < count; i++) {
                    list.add(json(meetings.get(i), v3));
                }
                return ok(map("list", list));
            }
            case "hasPwd": {
                Meeting m = find(p.get(v3 ? "thirdConfId" : "subject"), false);
                return m == null ? fail("404", "meeting not exist")
                        : ok(map("hasPwd", m.confPwd != null && !m.confPwd.isEmpty()));
            }
            case "info": {
                Meeting m = find(p.get("confId"), true);
                return m == null ? fail("404", "meeting not exist") : ok(json(m, v3));
            }
            default:
                return fail("404", "no such call");
        }
    }

    private Meeting find(String id, boolean byConfId) {
        for (Meeting m : meetings) {
            if ((byConfId ? m.confId : m.subject).equals(id)) return m;
        }
        return null;
    }

    private Map<String, Object> json(Meeting m, boolean v3) {
        Map<String, Object> o = map("confId", m.confId);
        o.put(v3 ? "thirdConfId" : "subject", m.subject);
        o.put("confName", m.confName);
        o.put("confPwd", m.confPwd);
        o.put("nickname", m.nickname);
        return o;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private String ok(Object data) {
        Map<String, Object> m = map("code", "200");
        m.put("data", data);
        return gson.toJson(m);
    }

    private String fail(String code, String msg) {
        Map<String, Object> m = map("code", code);
        m.put("msg", msg);
        return gson.toJson(m);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String kv : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
