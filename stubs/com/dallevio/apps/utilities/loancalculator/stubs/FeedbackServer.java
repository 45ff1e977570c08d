// Stand-in for the feedback web API that Utilities.SendMailToAPi calls through ApiConfig: a small
// HTTP server on this machine that keeps each feedback it accepts and answers as ResponseModel
// reads ({"uv": {"success": ..., "data": ...}}).
package com.dallevio.apps.utilities.loancalculator.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackServer {

    public static final String PATH = "/v1/firebase/feedback/json/post";

    /** One feedback as received. */
    public static class Feedback {
        public final String appname;
        public final String email;
        public final String message;

        Feedback(String appname, String email, String message) {
            this.appname = appname;
            this.email = email;
            this.message = message;
        }
    }

    private final HttpServer server;
    private final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at this port, 0 for any free one. */
    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The feedbacks accepted so far, oldest first. */
    public List<Feedback> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject uv = new JsonObject();
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            status = 404;
            uv.addProperty("success", false);
            uv.addProperty("data", "not found");
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            uv.addProperty("success", false);
            uv.addProperty("data", "only GET is served");
        } else {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String message = query.get("message");
            if (message == null || message.trim().isEmpty()) {
                uv.addProperty("success", false);
                uv.addProperty("data", "message is missing");
            } else {
                feedbacks.add(new Feedback(query.get("appname"), query.get("email"), message));
                uv.addProperty("success", true);
                uv.addProperty("data", "feedback received");
            }
        }
        JsonObject json = new JsonObject();
        json.add("uv", uv);
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
