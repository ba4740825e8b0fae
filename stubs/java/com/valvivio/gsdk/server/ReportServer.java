package com.valvivio.gsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's report server (not to be had here): a small HTTP server on 127.0.0.1 that
 * takes the apply and finish reports, gives each apply a new server_eid, answers an error for a
 * finish whose server_eid it never gave, and keeps every report it received (with its "path").
 * Answers are {"code": 0 or an error, "msg", "data"}.
 */
public class ReportServer {
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Set<String> givenEids = ConcurrentHashMap.newKeySet();
    private final AtomicInteger lastEid = new AtomicInteger();

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The address prefix to give InitParam's host.
     */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject report = new JSONObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            report.put("path", path);
            received.add(report);
            if (path.endsWith("/reportApplyResult")) {
                String eid = "eid-" + lastEid.incrementAndGet();
                givenEids.add(eid);
                answer = new JSONObject().put("code", 0).put("msg", "ok")
                        .put("data", new JSONObject().put("server_eid", eid)).toString();
            } else if (!path.endsWith("/reportFinishAdVideo")) {
                answer = "{\"code\":404,\"msg\":\"unknown api\"}";
            } else if (givenEids.contains(report.optString("server_eid"))) {
                answer = "{\"code\":0,\"msg\":\"ok\"}";
            } else {
                answer = "{\"code\":1001,\"msg\":\"unknown server_eid\"}";
            }
        } catch (JSONException e) {
            answer = "{\"code\":400,\"msg\":\"bad report\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
