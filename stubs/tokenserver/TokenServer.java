// Stand-in: the token server (POST http://tokens.example/posttoken.php), which cannot be had here.
// It keeps one token per package: cmd=add stores token, cmd=update replaces token with newtoken when
// token is the stored one; each answers "success", anything else "error". start() points Java's
// http.proxyHost / http.proxyPort at it, so that the app's requests to that address come here.
package tokenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TokenServer {
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger requestCount = new AtomicInteger();
    private final HttpServer server;

    public TokenServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/posttoken.php", this::handle);
    }

    public void start() {
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** The token stored for a package, or null. */
    public String getToken(String pkg) {
        return tokens.get(pkg);
    }

    /** How many requests have come in. */
    public int getRequestCount() {
        return requestCount.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestCount.incrementAndGet();
        Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
        byte[] answer = answer(params).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(Map<String, String> params) {
        String pkg = params.get("pkg");
        String token = params.get("token");
        if (pkg != null && token != null) {
            if ("add".equals(params.get("cmd"))) {
                tokens.put(pkg, token);
                return "success";
            }
            String newToken = params.get("newtoken");
            if ("update".equals(params.get("cmd")) && newToken != null && tokens.replace(pkg, token, newToken)) {
                return "success";
            }
        }
        return "error";
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }
}
