/*
 * Replacement for the live-score feed server (the app's "<prefix>cri.php?url=<link>", which cannot
 * be had here): a small HTTP server on 127.0.0.1 that answers GET .../cri.php?url=<link> with
 * {"livescore": {...}}, the 32 string keys the app reads, taken from the record a JSON data file
 * holds for <link> (an object mapping link -> record). A key the record lacks, and every key when
 * the file holds no record for the link, is "Data Not Found". The file is read on each request, so
 * it can be changed while the server runs.
 *
 * On its own: java -cp <classes>:<gson jar> livescore.ScoreFeedServer <data file> <port>
 * In process: ScoreFeedServer.start(dataFile, port) (port 0 picks a free one), getPort(), stop().
 */
package livescore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ScoreFeedServer {

    public static final String NOT_FOUND = "Data Not Found";

    public static final String[] KEYS = {
            "title", "current", "batsman", "batsmanrun", "ballsfaced", "fours", "sixes", "sr",
            "batsmantwo", "batsmantworun", "batsmantwoballsfaced", "batsmantwofours", "batsmantwosixes",
            "batsmantwosr", "bowler", "bowlerover", "bowlerruns", "bowlerwickets", "bowlermaiden",
            "bowlertwo", "bowlertwoover", "bowlertworuns", "bowlertwowickets", "bowlertwomaiden",
            "partnership", "recentballs", "lastwicket", "runrate", "commentary", "teamone", "teamtwo",
            "update"
    };

    private final HttpServer server;
    private final File data;

    private ScoreFeedServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ScoreFeedServer start(File data, int port) throws IOException {
        return new ScoreFeedServer(data, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("GET") || !exchange.getRequestURI().getPath().endsWith("cri.php")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = livescore(link(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The decoded value of the query's "url" parameter, or "" when it has none. */
    private static String link(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("url=")) {
                    return URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private JsonObject livescore(String link) throws IOException {
        JsonElement records = JsonParser.parseString(Files.readString(data.toPath(), StandardCharsets.UTF_8));
        JsonObject record = records.getAsJsonObject().has(link) ? records.getAsJsonObject().getAsJsonObject(link) : new JsonObject();
        JsonObject score = new JsonObject();
        for (String key : KEYS) {
            boolean has = record.has(key) && !record.get(key).isJsonNull();
            score.addProperty(key, has ? record.get(key).getAsString() : NOT_FOUND);
        }
        JsonObject response = new JsonObject();
        response.add("livescore", score);
        return response;
    }

    public static void main(String[] args) throws IOException {
        ScoreFeedServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Score feed on http://127.0.0.1:" + server.getPort() + "/cri.php?url=<link>");
    }
}
