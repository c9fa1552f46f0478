package com.ixvalio.myapplication;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import livescore.ScoreFeedServer;

/**
 * A score feed on a slow network, for the tests of late answers: each link's requests wait until
 * release(link) lets them go with the link's record, as the feed replacement would answer it, and
 * drop() closes every waiting request unanswered, as a lost connection.
 */
final class HeldFeed {

    private final HttpServer server;
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> gates = new ConcurrentHashMap<>();
    private final Map<String, Integer> answered = new ConcurrentHashMap<>();
    private volatile boolean dropped;

    /** Starts the feed and points the app's Alink setting at it. */
    HeldFeed() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        AppHarness.put("ipl2022/Alink", "http://127.0.0.1:" + server.getAddress().getPort() + "/cri.php?url=");
    }

    void record(String link, JsonObject record) {
        records.put(link, record);
    }

    void release(String link) {
        gate(link).countDown();
    }

    /** How many answers the link's requests have had. */
    int answered(String link) {
        return answered.getOrDefault(link, 0);
    }

    void drop() {
        dropped = true;
        gates.values().forEach(CountDownLatch::countDown);
        server.stop(0);
    }

    private CountDownLatch gate(String link) {
        return gates.computeIfAbsent(link, key -> new CountDownLatch(1));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String link = exchange.getRequestURI().getQuery().substring("url=".length());
        try {
            gate(link).await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (dropped) {
            exchange.close();
            return;
        }
        JsonObject record = records.getOrDefault(link, new JsonObject());
        JsonObject score = new JsonObject();
        for (String key : ScoreFeedServer.KEYS) {
            score.addProperty(key, record.has(key) ? record.get(key).getAsString() : ScoreFeedServer.NOT_FOUND);
        }
        JsonObject response = new JsonObject();
        response.add("livescore", score);
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        answered.merge(link, 1, Integer::sum);
    }
}
