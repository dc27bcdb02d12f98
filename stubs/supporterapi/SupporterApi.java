// Stand-in for the supporter API (a web service): serves a links file of Minecraft UUID to Discord ID on 127.0.0.1.
package supporterapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

public class SupporterApi {
    public static HttpServer start(int port, Path linksFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            JsonObject links = JsonParser.parseString(Files.readString(linksFile)).getAsJsonObject();
            JsonObject answer = new JsonObject();
            int status = 200;
            if (uri.getPath().equals("/links.json")) {
                answer = links;
            } else if (uri.getPath().equals("/") && uri.getQuery() != null && uri.getQuery().startsWith("uuid=")) {
                answer.addProperty("supporter", links.has(uri.getQuery().substring(5)));
            } else {
                status = 404;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Supporter API on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
    }
}
