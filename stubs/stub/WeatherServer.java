/*
 * Stand-in for AMap's weather service, for the tests and the start command only. With the app's
 * targetSdkVersion the AMap SDK asks https://dualstack-arestapi.amap.com, so this serves HTTPS on
 * port 443 with the certificate in stubs/weather.jks; the JVM properties
 * jdk.net.hosts.file=stubs/hosts and javax.net.ssl.trustStore=stubs/weather.jks point the SDK here.
 * POST /v3/weather/weatherInfo answers the form field city's forecast from stubs/data/weather.json
 * in AMap's JSON shape; a city it doesn't know gets AMap's error shape.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherServer {

    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            char[] password = "stubpass".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(new FileInputStream("stubs/weather.jks"), password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("localhost", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/v3/weather/weatherInfo", WeatherServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String city = AppServer.form(exchange).get("city");
        JsonObject all = AppServer.json("stubs/data/weather.json");
        JsonObject reply = new JsonObject();
        if (city != null && all.has(city)) {
            JsonArray forecasts = new JsonArray();
            forecasts.add(all.get(city));
            reply.addProperty("status", "1");
            reply.addProperty("count", "1");
            reply.addProperty("info", "OK");
            reply.addProperty("infocode", "10000");
            reply.add("forecasts", forecasts);
        } else {
            reply.addProperty("status", "0");
            reply.addProperty("info", "INVALID_PARAMS");
            reply.addProperty("infocode", "20000");
        }
        AppServer.send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
