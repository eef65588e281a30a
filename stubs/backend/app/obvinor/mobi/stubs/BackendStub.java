/*
 * Stand-in for the app's backend and for the offer networks' feeds (see ../shared/API.md): a small
 * HTTP server on localhost:8080 working on backend-data.json beside it, with the placeholder images
 * in images/. Spins are credited in memory. The tests and the start run it in-process.
 */
package app.obvinor.mobi.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves every request from one handler: /api/ paths take a form field named data holding Base64
 * JSON and reply with JSON, itself Base64-encoded inside a data field; the feed paths return the
 * matching array from the loaded file with {user_id} replaced by the user query parameter; /web/
 * gives a fixed page, /images/ a file by its name, and anything else 404. The JSON read at
 * construction is the only store; spin calls change it in place under the object's lock, which
 * balance also takes. Unreadable input gives error 999, an unknown username 699, and a missing
 * file, bad JSON or busy port makes the constructor throw.
 */
public class BackendStub {

    public static final int PORT = 8080;
    static final Path HOME = Paths.get("stubs", "backend");

    private final HttpServer server;
    private final JSONObject data;
    private int nextTransactionId = 1000;

    public BackendStub() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("backend-data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int balance(String username) throws JSONException {
        return data.getJSONObject("users").getJSONObject(username).getInt("balance");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String user = params(exchange.getRequestURI().getRawQuery()).getOrDefault("user", "");
        try {
            if (path.startsWith("/api/")) {
                JSONObject reply;
                synchronized (this) {
                    reply = answer(path, params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                if (reply != null) {
                    String encoded = Base64.getEncoder().encodeToString(reply.toString().getBytes(StandardCharsets.UTF_8));
                    send(exchange, 200, "application/json", new JSONObject().put("data", encoded).toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.equals("/ogads/offers") || path.equals("/cpabuild/offers")) {
                JSONArray offers = new JSONArray(data.getJSONArray(path.split("/")[1]).toString().replace("{user_id}", user));
                send(exchange, 200, "application/json", new JSONObject().put("offers", offers).toString().getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html", ("<html><body><h1>Offers for " + user + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("/images/")) {
                Path image = HOME.resolve("images").resolve(Paths.get(path).getFileName());
                if (Files.isRegularFile(image)) {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The reply of an api/ call, or null where there is no such call. */
    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/api/ptc":
                return reply().put("ptc", data.getJSONArray("ptc"));
            case "/api/offerwalls":
                return reply().put("offerwalls", data.getJSONArray("offerwalls"));
            case "/api/account/balance":
            case "/api/account/transactions":
            case "/api/account/spin":
                break;
            default:
                return null;
        }
        JSONObject request;
        try {
            request = new JSONObject(new String(Base64.getDecoder().decode(form.get("data")), StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            return error(999, "data missing or unreadable");
        }
        JSONObject user = data.getJSONObject("users").optJSONObject(request.optString("username"));
        if (user == null) {
            return error(699, "no such user");
        }
        if (path.equals("/api/account/transactions")) {
            return reply().put("transactions", user.getJSONArray("transactions"));
        }
        if (path.equals("/api/account/spin")) {
            int points;
            try {
                points = Integer.parseInt(request.optString("points"));
            } catch (NumberFormatException e) {
                return error(999, "points must be a whole number");
            }
            user.put("balance", user.getInt("balance") + points);
            JSONArray transactions = new JSONArray().put(new JSONObject()
                    .put("tn_id", String.valueOf(nextTransactionId++))
                    .put("tn_name", request.optString("type"))
                    .put("tn_type", "cr")
                    .put("tn_amount", String.valueOf(points))
                    .put("tn_status", "1")
                    .put("tn_date", LocalDate.now().toString()));
            JSONArray older = user.getJSONArray("transactions");
            for (int i = 0; i < older.length(); i++) {
                transactions.put(older.get(i));
            }
            user.put("transactions", transactions);
        }
        return reply().put("balance", user.getInt("balance"));
    }

    private static JSONObject reply() throws JSONException {
        return new JSONObject().put("error", false).put("error_code", 0);
    }

    private static JSONObject error(int code, String description) throws JSONException {
        return new JSONObject().put("error", true).put("error_code", code).put("error_description", description);
    }

    /** Decodes form or query text, a=1&b=2. */
    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
