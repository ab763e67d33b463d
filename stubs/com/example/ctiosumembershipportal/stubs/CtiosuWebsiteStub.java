package com.example.ctiosumembershipportal.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the CTIOSU union website's sign-in, which cannot be had here (sign-in services are
 * not rebuilt). A small HTTP server on 127.0.0.1 that knows only the accounts its starter adds:
 * POST /api/login with a form-encoded username and password answers a right password with the
 * member's full name and id as JSON and a session cookie, and refuses anything else with 401 and
 * a message. The app reaches it through the system property ctiosu.portal.url = url().
 */
public class CtiosuWebsiteStub {

    private final HttpServer server;
    // username -> {password, full name, member id}
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();

    public CtiosuWebsiteStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/login", this::login);
        server.start();
    }

    public void addAccount(String username, String password, String fullName, int memberId) {
        accounts.put(username, new String[]{password, fullName, String.valueOf(memberId)});
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }

        String[] account = accounts.get(String.valueOf(form.get("username")));
        JSONObject reply = new JSONObject();
        int status;
        try {
            if (account != null && account[0].equals(form.get("password"))) {
                reply.put("fullName", account[1]);
                reply.put("memberId", Integer.parseInt(account[2]));
                exchange.getResponseHeaders().add("Set-Cookie",
                        "CTIOSU_SESSION=" + UUID.randomUUID() + "; Path=/");
                status = 200;
            } else {
                reply.put("message", "Invalid username or password.");
                status = 401;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }

        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
