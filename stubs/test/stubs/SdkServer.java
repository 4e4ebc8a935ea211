// Stand-in for the SDK's server, test side: a loopback HTTP server whose bind endpoint binds each
// WeChat code once.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class SdkServer {
    public static final String ALREADY_BOUND = "该微信已绑定其他账号";
    private final HttpServer server;
    private final Set<String> bound = new HashSet<>();

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wx/bind", this::bind);
        server.start();
    }

    private void bind(HttpExchange exchange) throws IOException {
        String code = null;
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
            if (field.startsWith("code="))
                code = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
        boolean first;
        synchronized (bound) {
            first = code != null && bound.add(code);
        }
        byte[] body = (first ? "{\"status\":\"ok\"}" : "{\"status\":\"fail\",\"errmsg\":\"" + ALREADY_BOUND + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
