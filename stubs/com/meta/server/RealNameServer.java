package com.meta.server;

import com.meta.android.mpg.common.api.service.RealNameService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 233 game server's real-name check, on 127.0.0.1 and a free port. It answers
 * RealNameService's form with {"return_code":..,"return_msg":..}: 200 when the name is not empty and
 * the ID number is well formed (15 digits, or 17 digits and their GB 11643 check character), else 400.
 * start() points RealNameService at it through the system property "mpg.root_url".
 */
public final class RealNameServer {
    private final HttpServer server;

    private RealNameServer(HttpServer server) {
        this.server = server;
    }

    public static RealNameServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + RealNameService.PATH_VERIFY, exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String name = form.getOrDefault("real_name", "");
            String number = form.getOrDefault("card_no", "");
            boolean valid = !name.isEmpty() && isIdNumber(number);
            String json = valid ? "{\"return_code\":200,\"return_msg\":\"ok\"}"
                    : "{\"return_code\":400,\"return_msg\":\"" + (name.isEmpty() ? "name is empty" : "ID number is invalid") + "\"}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("mpg.root_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return new RealNameServer(server);
    }

    static boolean isIdNumber(String number) {
        if (number.matches("\\d{15}")) {
            return true;
        }
        if (!number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return Character.toUpperCase(number.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("mpg.root_url");
    }
}
