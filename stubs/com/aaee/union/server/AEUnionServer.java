// Stand-in for the AE union server (a game's server): union login and orders over HTTP on
// localhost, at the port of the ae_server setting. Start it with main(), or with start() in-process.
package com.aaee.union.server;

import com.aaee.union.common.CHParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AEUnionServer {
    /** Union uid of each channel account. */
    private static final Map<String, String> sUids = new HashMap<>();
    private static final Set<String> sTokens = new HashSet<>();
    private static long sLastOrderId;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("AE union server stand-in at " + CHParams.getParams("ae_server"));
    }

    public static HttpServer start() throws IOException {
        int port = URI.create(CHParams.getParams("ae_server")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        HttpHandler handler = AEUnionServer::handle;
        server.createContext("/login", handler);
        server.createContext("/order", handler);
        server.start();
        return server;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String answer = null;
        String refusal;
        if (exchange.getRequestURI().getPath().equals("/login")) {
            String account = form.get("release_user_id");
            refusal = "release_user_id and release_token are required";
            if (!isEmpty(account) && !isEmpty(form.get("release_token"))) {
                String uid = sUids.computeIfAbsent(account, a -> String.valueOf(10001 + sUids.size()));
                String token = UUID.randomUUID().toString();
                sTokens.add(token);
                answer = "{\"uid\":\"" + uid + "\",\"token\":\"" + token + "\"}";
            }
        } else {
            String amount = form.get("product_amount");
            boolean valid = sTokens.contains(form.get("token")) && amount != null && amount.matches("[1-9][0-9]*");
            refusal = "unknown token or product_amount not a whole positive number of fen";
            if (valid) {
                answer = "{\"oid\":\"AE" + (++sLastOrderId) + "\"}";
            }
        }
        byte[] body = (answer != null ? answer : "{\"message\":\"" + refusal + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer != null ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
