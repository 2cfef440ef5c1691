// Stand-in for the app's backend server (the HealthRetrofitApis paths and the H5 pages), used by the
// tests and the host start command. It listens on 127.0.0.1 at a free port and points the app at
// itself through the system property tidalhealth.server, which NetWorkConfig puts in place of the
// scheme, host and port of its URLs: the API under /service/api/v1/, the pages and images at the root.
package com.telrolin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {
    public static final String PROPERTY = "tidalhealth.server";
    private static final String API_PREFIX = "/service/api/v1/";

    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private Backend backend;

    private StandInServer(HttpServer http) {
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.backend = new Backend(base);
    }

    /** Binds 127.0.0.1 at a free port, starts serving and sets the tidalhealth.server property. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        System.setProperty(PROPERTY, server.base);
        return server;
    }

    public String baseUrl() {
        return base;
    }

    /** Forgets every user, token, record, feedback and setting. */
    public synchronized void reset() {
        backend = new Backend(base);
    }

    /** The app/version answer: force, versionName, versionCode, title, content. It is offered to
     *  clients whose versionCode header is lower than versionCode. */
    public synchronized void setVersion(Map<String, String> version) {
        backend.version = version;
    }

    /** The app/operate answer: popups with operationPopId, isSkip, icon, linkUrl, title. */
    public synchronized void setOperations(List<Map<String, String>> operations) {
        backend.operations = operations;
    }

    /** The feedback received so far: userId, msg, phone. */
    public synchronized List<Map<String, String>> feedback() {
        return List.copyOf(backend.feedback);
    }

    /** The habits as set by the users: habitId, count, cycle, pushTime. */
    public synchronized List<Map<String, String>> habitSettings() {
        List<Map<String, String>> out = new java.util.ArrayList<>();
        for (Backend.User u : new java.util.LinkedHashSet<>(backend.devices.values()))
            u.habits.forEach((id, h) -> out.add(Map.of("habitId", id, "count", String.valueOf(h.count),
                    "cycle", String.valueOf(h.cycle), "pushTime", h.pushTime)));
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(API_PREFIX)) {
                path = path.substring(1);
                if (path.endsWith(".html")) {
                    String[] page;
                    synchronized (this) {
                        page = backend.page(path);
                    }
                    int code = page == null ? 404 : 200;
                    if (page == null) page = backend.page("route_error.html");
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0]
                            + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
                    send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("img/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", image(path));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
                return;
            }
            path = path.substring(API_PREFIX.length());
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            JsonObject reply = new JsonObject();
            try {
                Object data;
                synchronized (this) {
                    data = backend.call(path, form, ex.getRequestHeaders());
                }
                if (data == Backend.NO_SUCH_PATH) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                reply.addProperty("status", 200);
                reply.addProperty("msg", "成功");
                reply.add(path.endsWith("2") && path.startsWith("upload/") ? "datas" : "data", gson.toJsonTree(data));
            } catch (Backend.Fail f) {
                reply.addProperty("status", f.status);
                reply.addProperty("msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A small square of one colour chosen from the image's name, for covers and icons. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        float hue = (path.hashCode() & 0xff) / 255f;
        int rgb = Color.HSBtoRGB(hue, 0.35f, 0.95f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
