package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server, which can't be had here: the JDK's HTTP server over an
 * in-memory Store, answering as BaseModel reads (200 success, 401 no session). Paths outside
 * /api/ are file requests (the app's image hosts are proxied to it).
 */
public class ApiServer {

    /** Path prefix of every endpoint, as in the app's base URL. */
    public static final String PREFIX = "/api/";

    public final Store store = new Store();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    /** One endpoint: returns the response's data, or throws ApiError for a refusal. */
    public interface Endpoint {
        Object handle(Req req) throws ApiError;
    }

    public ApiServer() {
        Modules.registerAll(this);
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    /** The base URL the app's api.base.url setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path == null || !path.startsWith(PREFIX)) {
            serveFile(exchange, path == null ? "" : path);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        Endpoint endpoint = routes.get(path.substring(PREFIX.length()));
        int status = 200;
        if (endpoint == null) {
            status = 404;
            body.put("code", 404);
            body.put("message", "no such endpoint: " + path);
        } else {
            try {
                Req req = new Req(exchange, store);
                Object data;
                synchronized (store) {
                    data = endpoint.handle(req);
                }
                body.put("code", 200);
                body.put("message", "成功");
                body.put("data", data);
            } catch (ApiError e) {
                body.put("code", e.code);
                body.put("message", e.getMessage());
                body.put("data", e.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body.put("code", 500);
                body.put("message", String.valueOf(e));
            }
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file request: the stored bytes, else 404; every /imageUploadPathN size variant answers the original. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        path = path.replaceFirst("^/imageUploadPath\\d*/", "/");
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(path);
            for (Store.Picture picture : store.pictures.values()) {
                if (bytes == null && path.equals(picture.picPath)) {
                    bytes = picture.bytes;
                }
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = path.toLowerCase();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("API stand-in at " + server.baseUrl());
    }
}
