/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on the JDK's
 * HttpServer, on loopback.
 *   GET /time    {"code":2000,"time":"<this machine's epoch seconds>"}
 *   GET /groups  the channel groups (a GroudBean as JSON) read from groups.json
 * Start from the repository's root:  java stubs/server/BackendServer.java 8099 [groups.json path]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path groups = Paths.get(args.length > 1 ? args[1] : "stubs/server/groups.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/time", exchange ->
                send(exchange, "{\"code\":2000,\"time\":\"" + System.currentTimeMillis() / 1000 + "\"}"));
        server.createContext("/groups", exchange ->
                send(exchange, new String(Files.readAllBytes(groups), StandardCharsets.UTF_8)));
        server.start();
        System.out.println("app server stand-in on http://127.0.0.1:" + port + "/");
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
