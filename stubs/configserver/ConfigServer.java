// Stand-in for the maker's config server: a loopback HTTP server answering api/<name> from the
// entry <name> of a JSON data file, read again on every request. Under api/queryConfigByKey the
// entry maps each "key" to its reply; an unknown key gets code 404.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer {
    public static final File DATA = new File("stubs/configserver/config.json");
    private final HttpServer server;

    private ConfigServer(File data) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/m/api/", exchange -> answer(exchange, data));
        server.start();
    }

    public static ConfigServer start(File data) throws IOException {
        return new ConfigServer(data);
    }

    /** The base URL that the app's request paths are resolved against. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/m/api/".length());
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement reply = all.get(name);
        if (reply != null && name.equals("queryConfigByKey")) {
            reply = reply.getAsJsonObject().get(param(exchange.getRequestURI().getRawQuery(), "key"));
        }
        String body = reply != null ? reply.toString() : "{\"code\":404,\"msg\":\"not found\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String key) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(key)) return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
        }
        return "";
    }
}
