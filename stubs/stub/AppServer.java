/*
 * Stand-in for the app's server, for the tests and the start command only, at the address in
 * res/values/strings.xml. A POST with the form fields code and start answers that code's items
 * from stubs/data/app.json, from index start on, as {"ret":1,"data":{"appModuleInfos":[...]}}; an
 * unknown code answers {"ret":0}. A GET serves the file of that path below stubs/ (pictures in
 * stubs/img), 404 where there is none.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    // The codes asked for, in order.
    public static final List<String> CODES = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
            server.createContext("/", AppServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            Path file = Path.of("stubs", exchange.getRequestURI().getPath());
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
            return;
        }
        Map<String, String> form = form(exchange);
        String code = form.get("code");
        CODES.add(code);
        JsonObject all = json("stubs/data/app.json");
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", all.has(code) ? 1 : 0);
        if (all.has(code)) {
            JsonArray items = all.getAsJsonArray(code);
            JsonArray from = new JsonArray();
            for (int i = Integer.parseInt(form.get("start")); i < items.size(); i++) {
                from.add(items.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("appModuleInfos", from);
            reply.add("data", data);
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject json(String file) throws IOException {
        return JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[kv.length - 1], StandardCharsets.UTF_8));
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
